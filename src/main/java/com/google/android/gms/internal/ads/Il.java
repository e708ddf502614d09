/*
 * Function that calls b on the given pl object with the stored string and rj value, then returns
 * that same object.
 */
package com.google.android.gms.internal.ads;

public final class Il implements Lf0 {
    public final String a;
    public final rj b;

    public Il(String a, rj b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object apply(Object obj) {
        ((pl) obj).b(this.a, this.b);
        return obj;
    }
}
