// Stand-in for the Connect SDK (com.connectsdk, a TV control library): what a TV is asked to play.
package com.connectsdk.core;

public class MediaInfo {
    private final String url;

    private MediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final String url;

        public Builder(String url, String mimeType) {
            this.url = url;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setIcon(String icon) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(url);
        }
    }
}
