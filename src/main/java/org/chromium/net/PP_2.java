/*
 * Orders Cronet providers so that the fallback provider sorts last and the rest sort by descending
 * version, newest first.
 */
package org.chromium.net;

import java.util.Comparator;

public final class PP_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        CronetProvider cronetProvider = (CronetProvider) obj;
        CronetProvider cronetProvider2 = (CronetProvider) obj2;
        if ("Fallback-Cronet-Provider".equals(cronetProvider.getName())) {
            return 1;
        }
        if ("Fallback-Cronet-Provider".equals(cronetProvider2.getName())) {
            return -1;
        }
        // Negating compareVersions turns ascending version order into descending.
        return -CronetEngine.Builder.compareVersions(cronetProvider.getVersion(), cronetProvider2.getVersion());
    }
}
