// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads), with only the members the SDK-internal copies in src/main/java use.
package com.google.android.gms.internal.ads;

public final class qj {
    public static final qj o = new qj();

    private qj() {
    }
}
