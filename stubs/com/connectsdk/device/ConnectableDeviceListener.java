// Stand-in for the Connect SDK (com.connectsdk, a TV control library): connection events of a TV.
package com.connectsdk.device;

import com.connectsdk.service.command.ServiceCommandError;

public interface ConnectableDeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
