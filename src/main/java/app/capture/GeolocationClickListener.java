/*
 * Dialog button listener that holds a WebView geolocation permission callback and the requesting
 * origin, and forwards them with the clicked dialog and button index to Xb.a or Xb.b.
 */
package app.capture;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Xb;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    public final int opcode;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationClickListener(GeolocationPermissions.Callback callback, String origin, int opcode) {
        this.opcode = opcode;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opcode 0 reaches Xb.a and any other value reaches Xb.b; which is passed on unchanged as
        // the raw button constant supplied by the dialog.
        switch (opcode) {
            case 0:
                Xb.a(callback, origin, dialog, which);
                break;
            default:
                Xb.b(callback, origin, dialog, which);
                break;
        }
    }
}
