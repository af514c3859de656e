/*
 * Looks up a TextView inside IxdaTraControlView: selector 0 gives titleView, any other gives
 * hintPopText. findViewById searches on every call and returns null if the id is absent.
 */
package app.eltario;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class TextViewLookup implements Function0 {
    public final IxdaTraControlView view;
    public final int selector;

    public TextViewLookup(IxdaTraControlView ixdaTraControlView, int i) {
        this.selector = i;
        this.view = ixdaTraControlView;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return (TextView) this.view.findViewById(R.id.titleView);
            default:
                return (TextView) this.view.findViewById(R.id.hintPopText);
        }
    }
}
