// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization): the state of a mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
