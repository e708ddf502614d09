// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads), with only the members the SDK-internal copies in src/main/java use.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class Et0 {
    public static final Et0 b = new Et0();

    private Et0() {
    }

    public Object a(String transformation) throws GeneralSecurityException {
        return Cipher.getInstance(transformation);
    }
}
