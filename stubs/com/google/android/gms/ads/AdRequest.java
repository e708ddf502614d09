// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public Object getInternalRequest() {
        return this;
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
