// Stand-in for Google Mobile Ads (com.google.android.gms.ads): video options of a native ad request.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
