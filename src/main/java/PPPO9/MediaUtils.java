/*
 * Static helpers for a playback-style screen. percent turns a position and a total into a whole
 * percent clamped to 0..100. formatTime renders milliseconds as minutes:seconds. applySystemBars
 * shows or hides the status and navigation bars on a decor view. sdkLevel is read once when the
 * class loads, and applySystemBars uses it to choose which flag set the running API level
 * supports.
 */
package PPPO9;

import android.os.Build;
import android.view.View;

/**
 * 工具类
 * 提供系统版本检测、进度百分比计算、时间格式化、系统栏控制
 */
public abstract class MediaUtils {

    /** 当前系统 API 版本 */
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    /** 计算百分比进度（0~100） */
    public static int percent(long curr, long total) {
        int res = 0;
        if (total > 0) {
            // The cast to int truncates toward zero, so curr 1 and total 3 give 33. A total of 0
            // or below skips the division and leaves 0.
            res = (int)(((double)curr / (double)total) * 100);
        }
        // The clamp turns curr beyond total into 100 (150 of 100 gives 150 before clamping) and
        // negative curr into 0.
        res = Math.max(0, res);
        res = Math.min(res, 100);
        return res;
    }

    /** 毫秒转 分:秒 格式字符串 */
    public static String formatTime(long millis) {
        StringBuilder sb = new StringBuilder();
        // Minutes are not wrapped at the hour. For example, 3,725,000 ms gives 62 minutes and 5
        // seconds, which prints as 62:05. Values of 100 minutes or more print three digits.
        long minute = (millis / 1000) / 60;
        // 计算秒
        long second = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        // 补零输出
        if (minute >= 10) sb.append(minute);
        else if (minute > 0) {
            sb.append(0);
            sb.append(minute);
        } else sb.append("00");
        sb.append(":");
        if (second >= 10) sb.append(second);
        else if (second > 0) {
            sb.append(0);
            sb.append(second);
        } else sb.append("00");
        return sb.toString();
    }

    /** 沉浸式全屏 / 恢复系统栏 */
    public static void applySystemBars(View decorView, boolean showBars) {
        // A null decor view is ignored.
        if (decorView == null) return;
        if (showBars) {
            // 恢复系统状态栏 & 导航栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // 全屏沉浸式隐藏
            if (sdkLevel >= 19) {
                // On API 19 and up, both bars are hidden and the layout extends beneath them. With
                // IMMERSIVE, the view keeps receiving touches until an edge swipe brings the bars
                // back.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            } else if (sdkLevel >= 16) {
                // On API 16 to 18, the status bar is hidden and the navigation bar is only dimmed.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                );
            } else {
                // Below API 16, the bars are only dimmed.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
