/*
 * Static helpers that each forward one call to a platform API: creating and configuring HttpEngine
 * URL requests, setting an audio track builder's context, creating a device context and getting
 * the ad id manager. Builders are changed in place; the helpers that return one allow chaining.
 */
package androidx.media3.datasource;

import android.adservices.adid.AdIdManager;
import android.content.Context;
import android.media.AudioTrack;
import android.net.http.HttpEngine;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

public abstract class PPOPO_2 {

  public static UrlRequest.Builder O9OOO(UrlRequest.Builder builder) {
    // Permits a direct executor for this request on the returned builder.
    return builder.setDirectExecutorAllowed(true);
  }

  public static UrlRequest.Builder OOPOO(UrlRequest.Builder builder) {
    return builder.setPriority(0);
  }

  public static UrlRequest.Builder OOPPP(HttpEngine httpEngine, String url, UrlRequest.Callback callback) {
    // Starts a new request builder for the URL with the given callback; nothing is sent until it
    // is built and started.
    return httpEngine.newUrlRequestBuilder(url, null, callback);
  }

  public static void OP9P9(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider) {
    builder.setUploadDataProvider(uploadDataProvider, null);
  }

  public static AdIdManager OP9PP() {
    return AdIdManager.get(null);
  }

  public static void P999O(UrlRequest.Builder builder, String range) {
    // The caller's string is sent as-is, so it must already be a full value such as bytes=0-99.
    builder.addHeader("Range", range);
  }

  public static void POP(UrlRequest.Builder builder, String method) {
    builder.setHttpMethod(method);
  }

  public static void POPO(AudioTrack.Builder builder, Context context) {
    builder.setContext(context);
  }

  public static Context OOOO9(int i, Context context) {
    // Returns a new context bound to the given device id; the passed context is unchanged.
    return context.createDeviceContext(i);
  }

  public static void PPPP(UrlRequest.Builder builder, String name, String value) {
    // General form of the header helper above, with both name and value supplied.
    builder.addHeader(name, value);
  }
}
