/*
 * Forwards long clicks to the holder's optional title callback; with no callback it returns false
 * and the click is not consumed, and a callback must return a non-null Boolean.
 */
package app.ui2;

import android.view.View;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;

import kotlin.jvm.functions.Function0;

public final class TitleLongClickListener implements View.OnLongClickListener {
    public final Subsematel holder;

    public TitleLongClickListener(Subsematel holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        Function0 function = holder.getOnTitleLongClickListener();
        return function != null && (Boolean) function.invoke();
    }
}
