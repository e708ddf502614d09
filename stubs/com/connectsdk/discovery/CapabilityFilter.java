// Stand-in for the Connect SDK (com.connectsdk, a TV control library): capabilities a device must
// have to be listed.
package com.connectsdk.discovery;

import java.util.Arrays;
import java.util.List;

public class CapabilityFilter {
    private final List<String> capabilities;

    public CapabilityFilter(String... capabilities) {
        this.capabilities = Arrays.asList(capabilities);
    }
}
