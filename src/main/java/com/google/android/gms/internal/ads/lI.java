/*
 * Each call to b() reads a TC from the Qy0 provider, passes it to ZH.f to get a Set, hands that
 * set to Iy0.b and returns it.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class lI implements Ay0 {
    public final ZH a;
    public final Qy0 b;

    public lI(ZH a, Qy0 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object b() {
        Set set = this.a.f((TC) this.b.b());
        Iy0.b(set);
        return set;
    }
}
