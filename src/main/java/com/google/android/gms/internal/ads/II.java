/*
 * Callback whose a() calls c1 on the stored WD with a null argument, while b() does nothing.
 */
package com.google.android.gms.internal.ads;

public final class II implements kH {
    public final WD a;

    public II(WD a) {
        this.a = a;
    }

    @Override
    public final void a() {
        this.a.c1(null);
    }

    @Override
    public final void b() {
    }
}
