// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads), with only the members the SDK-internal copies in src/main/java use.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class qo {
    private qo() {
    }

    public static qo c(Context context) {
        return new qo();
    }

    public void a(Throwable error, String tag) {
        Log.e("Ads", tag, error);
    }
}
