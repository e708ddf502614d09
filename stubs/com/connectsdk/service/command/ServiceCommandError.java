// Stand-in for the Connect SDK (com.connectsdk, a TV control library): a failed TV command.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
    private final int code;

    public ServiceCommandError(int code, String desc) {
        super(desc);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ServiceCommandError " + code + ": " + getMessage();
    }
}
