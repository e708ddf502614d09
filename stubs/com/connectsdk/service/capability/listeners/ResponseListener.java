// Stand-in for the Connect SDK (com.connectsdk, a TV control library): result callback.
package com.connectsdk.service.capability.listeners;

public interface ResponseListener<T> extends ErrorListener {
    void onSuccess(T object);
}
