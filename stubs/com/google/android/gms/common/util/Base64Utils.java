// Stands in for com.google.android.gms.common.util.Base64Utils (Google Play services base, not on Maven Central).
package com.google.android.gms.common.util;

import android.util.Base64;

public final class Base64Utils {
    public static byte[] decode(String encoded) {
        return encoded == null ? null : Base64.decode(encoded, Base64.DEFAULT);
    }
}
