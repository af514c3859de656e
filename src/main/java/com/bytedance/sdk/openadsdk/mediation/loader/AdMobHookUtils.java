/*
 * Reads a count and a label out of an ad object by following chains of field names through
 * reflection. The chain depends on the ad type and comes from an AdapterConfig. getHookResult
 * appends the count and label field names to the type's base path, and readFieldPath follows each
 * path with readField, which searches the class hierarchy. A missing piece anywhere yields null
 * rather than an exception.
 */
package com.bytedance.sdk.openadsdk.mediation.loader;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.tools.LogUtils;

import java.lang.reflect.Field;
import java.util.Arrays;

public class AdMobHookUtils {

    /**
     * Returns null when the config is null, when the ad type has no path (any type other than 1,
     * 3, 5, 7 or 8), when a field name is missing, when either value can't be read, or when the
     * count isn't an int.
     */
    public static HookResult getHookResult(Object object, AdapterConfig adapterConfig, int adType) {
        if (adapterConfig == null) {
            return null;
        }
        try {
            String countFieldName;
            String labelFieldName;
            String[] paths = null;
            countFieldName = adapterConfig.getCountFieldName();
            labelFieldName = adapterConfig.getLabelFieldName();
            switch (adType) {
                case 8:
                    paths = adapterConfig.getFullVideoFieldPath();
                    break;
                case 5:
                    paths = adapterConfig.getNativeFieldPath();
                    break;
                case 7:
                    paths = adapterConfig.getRewardFieldPath();
                    break;
                case 1:
                    paths = adapterConfig.getBannerFieldPath();
                    break;
                case 3:
                    paths = adapterConfig.getSplashFieldPath();
                    break;
                default:
                    break;
            }
            if (paths == null || countFieldName == null || labelFieldName == null) {
                return null;
            }
            // Example: base path [a, b] with count name c gives [a, b, c], which is read as
            // object.a.b.c.
            String[] countFieldPath = Arrays.copyOf(paths, paths.length + 1);
            countFieldPath[countFieldPath.length - 1] = countFieldName;

            Object countField = readFieldPath(object, countFieldPath);

            String[] labelFieldPath = Arrays.copyOf(paths, paths.length + 1);
            labelFieldPath[countFieldPath.length - 1] = labelFieldName;

            Object labelField = readFieldPath(object, labelFieldPath);

            if (countField == null || labelField == null) {
                return null;
            }

            HookResult hookResult = new HookResult();
            // The count is parsed from its string form, so a non-numeric value throws, is caught
            // below, and gives null.
            hookResult.setCount(Integer.parseInt(String.valueOf(countField)));
            hookResult.setLabel(String.valueOf(labelField));

            return hookResult;
        } catch (Throwable e) {
            LogUtils.log("AdMobHookUtils", e.getMessage());
        }
        return null;
    }

    /**
     * Looks for the field on the runtime class and then on each superclass, making it accessible
     * when found. A class without the field throws; that is logged and the search moves up.
     * Returns null when no class declares the field or the read fails.
     */
    private static final Object readField(Object object, String FieldName) {
        try {

            Class<?> clz = object.getClass();
            Field f = null;
            while (clz != null) {
                try {
                    f = clz.getDeclaredField(FieldName);
                    f.setAccessible(true);
                    break;
                } catch (Throwable e) {
                    LogUtils.log("AdMobHookUtils",e.getMessage());
                }
                clz = clz.getSuperclass();
            }
            if (f != null) {
                return f.get(object);
            }

        } catch (Throwable e) {
            LogUtils.log("AdMobHookUtils",e.getMessage());
        }
        return null;
    }

    private static Object readFieldPath(Object object, String[] fieldPath) {
        try {
            Arrays.toString(fieldPath);

            Object ob = object;
            for (String s : fieldPath) {
                // A null at any step ends the walk, since the next field can't be read from null.
                ob = readField(ob, s);
                if (ob == null) {
                    return null;
                }
            }
            return ob;

        } catch (Throwable e) {
            LogUtils.log("AdMobHookUtils",e.getMessage());
        }
        return null;
    }

    public static class HookResult {
        public int count;
        public String label;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
