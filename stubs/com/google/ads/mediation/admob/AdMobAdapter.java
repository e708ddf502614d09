// Stand-in for Google Mobile Ads' AdMob adapter (com.google.ads.mediation.admob): the key under which AdMob
// network extras are passed in an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
