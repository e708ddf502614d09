// Stand-in for Samsung's SmartView SDK (com.samsung.multiscreen, TV discovery and playback): an
// error reported to a Result.
package com.samsung.multiscreen;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
