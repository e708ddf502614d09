/*
 * run() calls b on the stored Ik with the "/result" key and qj.o, then calls c on the same Ik.
 */
package com.google.android.gms.internal.ads;

public final class ll implements Runnable {
    public final ml a;
    public final Ik k;

    public ll(ml a, Ik k) {
        this.a = a;
        this.k = k;
    }

    @Override
    public final void run() {
        Ik ik = this.k;
        ik.b("/result", qj.o);
        ik.c();
    }
}
