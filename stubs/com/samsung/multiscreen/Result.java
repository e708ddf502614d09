// Stand-in for Samsung's SmartView SDK (com.samsung.multiscreen, TV discovery and playback): the
// outcome of a request.
package com.samsung.multiscreen;

public interface Result<T> {
    void onSuccess(T result);

    void onError(Error error);
}
