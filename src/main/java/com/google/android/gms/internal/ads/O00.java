/*
 * Each call to b() builds a new M00 around the shared static Or.a value, after first passing that
 * value to Iy0.b.
 */
package com.google.android.gms.internal.ads;

public final class O00 implements Ay0 {
    public final Qy0 a;

    public O00(Qy0 a) {
        this.a = a;
    }

    public static final M00 a() {
        lk0 dependency = Or.a;
        Iy0.b(dependency);
        return new M00(dependency);
    }

    @Override
    public final Object b() {
        return a();
    }
}
