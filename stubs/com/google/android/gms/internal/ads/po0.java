// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads), with only the members the SDK-internal copies in src/main/java use.
package com.google.android.gms.internal.ads;

import javax.crypto.Cipher;

public final class po0 {
    private po0() {
    }

    public static boolean c(Cipher cipher) {
        return cipher != null;
    }
}
