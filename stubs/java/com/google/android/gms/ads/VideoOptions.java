// Stand-in for the ads SDK (stubs/): no network; loads complete on the main thread as a test ad unit's do.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        /**
         * The muted flag is ignored.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
