// Stand-in for the Connect SDK (com.connectsdk, a TV control library): capabilities a device must
// have to be listed.
package com.connectsdk.discovery;

public class CapabilityFilter {
    public CapabilityFilter(String... capabilities) {
    }
}
