/*
 * Callback that receives a WebView through onPageFinished, which must be non-null.
 */
package web;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public abstract interface PageObserver {
    public abstract void onPageFinished(@NotNull WebView webView);
}
