/*
 * Function0 that looks up one child view of a Defetrack host, chosen by index, again on every
 * invocation.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack;

import kotlin.jvm.functions.Function0;

public final class ViewFinder implements Function0 {
    public final int index;
    public final Defetrack host;

    public ViewFinder(Defetrack host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        View view = host;
        // Indexes 0 and 2 are cast to TextView, and 1 returns a plain View; every other index,
        // including negatives, falls to the default lookup.
        switch (index) {
            case 0:
                int i = Defetrack.DEFAULT_INDEX;
                return (TextView) view.findViewById(2131230920);

            case 1:
                int i2 = Defetrack.DEFAULT_INDEX;
                return view.findViewById(2131231253);

            case 2:
                int i3 = Defetrack.DEFAULT_INDEX;
                return (TextView) view.findViewById(2131231410);

            default:
                int i4 = Defetrack.DEFAULT_INDEX;
                return view.findViewById(2131231102);
        }
    }
}
