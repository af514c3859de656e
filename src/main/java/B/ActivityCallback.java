/*
 * Callback interface that hands an Activity to the receiver once it is ready.
 */
package B;

import android.app.Activity;

public interface ActivityCallback {
  void onActivityReady(Activity activity);
}
