// Stand-in for the Connect SDK (com.connectsdk, a TV control library): the app a launch opened on
// the TV.
package com.connectsdk.service.sessions;

public class LaunchSession {
    private final String appName;

    public LaunchSession(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
