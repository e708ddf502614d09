// Stand-in for Google Mobile Ads (com.google.android.gms.ads): playback control of an ad's video.
package com.google.android.gms.ads;

public final class VideoController {
}
