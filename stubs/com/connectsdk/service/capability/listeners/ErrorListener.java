// Stand-in for the Connect SDK (com.connectsdk, a TV control library): error callback.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ErrorListener {
    void onError(ServiceCommandError error);
}
