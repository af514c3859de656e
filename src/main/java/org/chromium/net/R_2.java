/*
 * Holds a single raw resource id constant; neither class can be instantiated.
 */
package org.chromium.net;

public final class R_2 {
    private R_2() {
    }

    public static final class raw {
        public static int keep_cronet_api = 2131755012;

        private raw() {
        }
    }
}
