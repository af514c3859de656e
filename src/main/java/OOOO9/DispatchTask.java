/*
 * Packs one of three deferred actions into a Runnable so it can be posted to a Handler or
 * executor. Each constructor records a kind code: 0 for a result delivery, 1 for a bottom sheet
 * call, and 2 for a locale change. run() switches on that code and casts target and data back to
 * the types that constructor stored.
 */
package OOOO9;

import app.core.AppUtils;
import viewModel.EventKind;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Locale;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object data;

    public DispatchTask(ResultReceiver resultReceiver, int i, Bundle bundle) {
        this.kind = 0;
        this.target = resultReceiver;
        this.index = i;
        this.data = bundle;
    }

    public DispatchTask(BottomSheetBehavior bottomSheetBehavior, View view, int i){
        this.kind = 1;
        this.target = bottomSheetBehavior;
        this.data = view;
        this.index = i;
    }

    public DispatchTask(Locale locale, int i, EventKind eventKind){
        this.kind = 2;
        this.data = locale;
        this.index = i;
        this.target = eventKind;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                ((ResultReceiver)this.target).onReceiveResult(this.index, (Bundle)this.data);
                break;
            case 1:
                ((BottomSheetBehavior) this.target).PO999((View) this.data, this.index, false);
                break;
            default:
                Locale locale = (Locale) data;

                // The stored index is shifted by one before use, so a task built with 0 passes 1
                // to applyLocale.
                AppUtils.applyLocale(locale,index+1,(EventKind) target);
                break;
        }
    }
}
