/*
 * Single-method callback that is notified when an ad has finished loading.
 */
package B;

public interface AdLoadListener {
  void onAdLoaded();
}
