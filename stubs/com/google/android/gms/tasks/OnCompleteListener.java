// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), used by the Firebase and Play Review stand-ins.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
