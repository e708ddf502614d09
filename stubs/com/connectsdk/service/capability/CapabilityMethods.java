// Stand-in for the Connect SDK (com.connectsdk, a TV control library): base of the capabilities
// a device offers.
package com.connectsdk.service.capability;

public interface CapabilityMethods {
}
