// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads), with only the members the SDK-internal copies in src/main/java use.
package com.google.android.gms.internal.ads;

public final class Or {
    public static final lk0 a = new lk0() {
    };

    private Or() {
    }
}
