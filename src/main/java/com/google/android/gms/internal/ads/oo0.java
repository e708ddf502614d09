/*
 * A thread-local holder. Each thread's first get builds an AES/GCM-SIV Cipher through Et0.b and
 * keeps it only if po0.c accepts it, otherwise null. A GeneralSecurityException is rethrown as
 * IllegalStateException.
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class oo0 extends ThreadLocal {
    public static final Cipher a() {
        try {
            Et0 cipherFactory = Et0.b;
            Cipher cipher = (Cipher) cipherFactory.a("AES/GCM-SIV/NoPadding");
            if (po0.c(cipher)) {
                return cipher;
            }
            return null;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object initialValue() {
        return a();
    }
}
