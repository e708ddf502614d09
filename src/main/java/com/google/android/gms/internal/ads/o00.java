/*
 * Writes a pvid string and its pvid_s integer into the "pii" sub-bundle of a given Bundle, and
 * does nothing when the string is null or empty or the integer is -1.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.text.TextUtils;

public final class o00 implements N20 {
    public final String a;
    public final int b;

    public o00(String a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void c(Object obj) {
        String str = this.a;
        int pvidS = this.b;
        Bundle bundle = (Bundle) obj;
        if (TextUtils.isEmpty(str) || pvidS == -1) {
            return;
        }
        Bundle piiBundle = f80.a(bundle, "pii");
        // The sub-bundle returned by f80.a is stored back under "pii" before the two values are
        // written, so they end up in the bundle kept under that key.
        bundle.putBundle("pii", piiBundle);
        piiBundle.putString("pvid", str);
        piiBundle.putInt("pvid_s", pvidS);
    }
}
