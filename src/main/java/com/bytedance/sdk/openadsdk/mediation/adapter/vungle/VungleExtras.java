/*
 * Builds the Bundle of extras whose ad-options position getAdOptionsPosition reads back, and holds
 * the key names.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

import android.os.Bundle;

public class VungleExtras {

    public static class Builder {

        private final Bundle bundle = new Bundle();

        /**
         * Sets position of the AdChoices icon.
         */
        public Builder setAdOptionsPosition(int position) {
            bundle.putInt(Keys.KEY_AD_OPTIONS_POSITION, position);
            return this;
        }

        /**
         * Returns the builder's own Bundle each time, so setter calls made after build still
         * change it.
         */
        public Bundle build() {
            return bundle;
        }


    }

    public static class Keys {

        public static final String KEY_AD_OPTIONS_POSITION = "ad_options_position";

        public static final String KEY_MUTE_AUDIO = "vungle_mute_audio";

        public static final String KEY_DISABLE_FEED_MANAGEMENT = "disable_feed_management";

    }

}
