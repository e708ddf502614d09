// Stand-in for Google User Messaging Platform (com.google.android.ump): an error of the consent flow.
// The stand-in's consent flow never fails, so there is never an instance.
package com.google.android.ump;

public abstract class FormError {
    public abstract int getErrorCode();

    public abstract String getMessage();
}
