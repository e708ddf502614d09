// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads), with only the members the SDK-internal copies in src/main/java use.
package com.google.android.gms.internal.ads;

import java.util.Set;

public interface ZH {
    Set f(TC config);
}
