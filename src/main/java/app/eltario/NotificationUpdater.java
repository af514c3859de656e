/*
 * Fills notification RemoteViews from a drama item: title, episode label, counters, a progress bar
 * and a cover icon. Icons are cached in static fields, one for the expanded layout and one for the
 * collapsed layout. On a cache miss, a background icon load is launched and its job is kept, so
 * repeated binds start no second load, and a completion handler is attached to the job. A bind
 * that misses the cache leaves the image view untouched, so the icon is set only by a later bind
 * that finds a cached icon.
 */
package app.eltario;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.core.AppUtils;
import app.data.DramaItem;
import app.text.Strings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public abstract class NotificationUpdater {
    /**
     * Non-null while an icon load for that layout is pending. bindViews launches a new load only
     * when the matching field is null.
     */
    public static Job collapsedJob;
    public static Job expandedJob;
    public static Bitmap expandedIcon = null;
    public static Bitmap collapsedIcon = null;
    public static String placeholder = "";
    public static String lastSourceId; // the drama the cached icons belong to (app.notify.NotificationHelper)

    public static void bindViews(RemoteViews views, DramaItem progress, boolean isExpanded) {
        views.setTextViewText(2131230976, Strings.decode(new byte[]{}) + progress.getTitle());
        views.setTextViewText(2131231527, AppUtils.getFormattedString(2131820765) + Strings.decode(new byte[]{}) + progress.getEpisodeIndex());
        String coverUrl = progress.resolveCoverUrl();
        String duration = progress.resolveCover();
        Bitmap cachedIcon = isExpanded ? expandedIcon : collapsedIcon;
        if (cachedIcon == null) {
            // Load the icon in the background unless a load is already pending
            Job currentJob = isExpanded ? expandedJob : collapsedJob;
            if (currentJob == null) {
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(new SwallowErrorHandler(CoroutineExceptionHandler.Key)));
                // The two sizes passed are 48 and 48 dp for the expanded layout and 72 and 108 dp
                // for the collapsed one, converted to pixels.
                int width = isExpanded ? AppUtils.dpToPx(48) : AppUtils.dpToPx(72);
                Job smallSize = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IconLoadTask(coverUrl, duration, width, isExpanded ? AppUtils.dpToPx(48) : AppUtils.dpToPx(108), isExpanded, null));
                if (isExpanded) {
                    // Storing the job marks this layout's load as pending, so binds made in the
                    // meantime skip the launch.
                    expandedJob = smallSize;
                } else {
                    collapsedJob = smallSize;
                }
                smallSize.invokeOnCompletion(new ClearJobOnCompletion(isExpanded));
            }
        } else {
            views.setImageViewBitmap(2131230905, cachedIcon);
        }
        views.setTextViewText(2131231609, AppUtils.formatCount(progress.getEpisodeIndex()));
        views.setTextViewText(2131231715, AppUtils.formatCount(progress.resolveEpisodeCount()));
        // The bar's maximum is the episode count and its value is the current episode index, drawn
        // as determinate. For example, episode 3 of 20 fills 15 percent.
        views.setProgressBar(2131231713, progress.resolveEpisodeCount(), progress.getEpisodeIndex(), false);
    }
}
