/*
 * Adapts a four-argument item callback (item, flag, two ints) for several hosts. For activity
 * hosts it reports the chosen item, starts RudeendActivity with the item's source id and the
 * remaining values, then finishes the current activity. For a PagerDialog host it closes the
 * dialog and forwards the same values to the dialog's own selectCallback.
 */
package app.dialog;

import app.data.DramaItem;
import common.CommonExt;
import app.eltario.PagerDialog;
import app.text.Strings;

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity;
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;
import fenteren.surgenc.advanndin.timatter.ManseeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ResultHandler implements Function4 {
    public final int kind;
    public final Object host;

    public ResultHandler(Object target, int i) {
        kind = i;
        host = target;
    }

    // IxdaTraLauncher.start is RudeendActivity.start's default-argument call (the varying flag is autoPlay)
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        Object target = host;
        int i = kind;
        // Kind 0 expects a ManseeActivity, 1 a FrigcipatActivity, 2 a PagerDialog, and any other
        // value a RudeendActivity; a mismatch throws ClassCastException.
        switch (i) {
            case 0:
                DramaItem dramaItem = (DramaItem) p1;
                boolean booleanValue = ((Boolean) p2).booleanValue();
                int intValue = ((Integer) p3).intValue();
                int intValue2 = ((Integer) p4).intValue();
                // A null item makes this call a no-op, but the boxed arguments are still unboxed
                // first, so a null flag or int throws NullPointerException.
                if (dramaItem != null) {
                    CommonExt.INSTANCE.report(Strings.decode(new byte[]{}), dramaItem, 8, null);
                    // Starting the next screen before finish keeps this activity alive as the
                    // context for the launch.
                    RudeendActivity.start((ManseeActivity) target, dramaItem.getSourceId(), intValue, intValue2, booleanValue);
                    ((ManseeActivity) target).finish();
                }
                return Unit.INSTANCE;
            case 1:
                DramaItem dramaItem2 = (DramaItem) p1;
                boolean booleanValue2 = ((Boolean) p2).booleanValue();
                int intValue3 = ((Integer) p3).intValue();
                int intValue4 = ((Integer) p4).intValue();
                Object tag = FrigcipatActivity.Companion;
                if (dramaItem2 != null) {
                    CommonExt.INSTANCE.report(Strings.decode(new byte[]{}), dramaItem2, 8, null);
                    RudeendActivity.start((FrigcipatActivity) target, dramaItem2.getSourceId(), intValue3, intValue4, booleanValue2);
                    ((FrigcipatActivity) target).finish();
                }
                return Unit.INSTANCE;
            case 2:
                DramaItem dramaItem3 = (DramaItem) p1;
                Boolean bool = (Boolean) p2;
                // getClass forces a NullPointerException on a null Boolean here rather than later
                // inside the callback; the two Integers are checked the same way.
                bool.getClass();
                Boolean valueOf = Boolean.valueOf(bool.booleanValue());
                Integer num = (Integer) p3;
                num.getClass();
                Integer valueOf2 = Integer.valueOf(num.intValue());
                Integer num2 = (Integer) p4;
                num2.getClass();
                int intValue5 = num2.intValue();
                PagerDialog pagerDialog = (PagerDialog) target;
                // The dialog is dismissed before the callback runs, so whatever the callback opens
                // is not covered by it. A null item is forwarded unchanged.
                pagerDialog.dismiss();
                pagerDialog.selectCallback.invoke(dramaItem3, valueOf, valueOf2, Integer.valueOf(intValue5));
                return Unit.INSTANCE;
            default:
                DramaItem dramaItem4 = (DramaItem) p1;
                boolean booleanValue3 = ((Boolean) p2).booleanValue();
                int intValue6 = ((Integer) p3).intValue();
                int intValue7 = ((Integer) p4).intValue();
                Object ixdaTraLauncher = RudeendActivity.Companion;
                if (dramaItem4 != null) {
                    CommonExt.INSTANCE.report(Strings.decode(new byte[]{}), dramaItem4, 8, null);
                    String str = dramaItem4.getSourceId();
                    // The RudeendActivity launches a new instance of itself and then finishes, so
                    // the new instance takes its place.
                    RudeendActivity.start((RudeendActivity) target, str, intValue6, intValue7, booleanValue3);
                    ((RudeendActivity) target).finish();
                }
                return Unit.INSTANCE;
        }
    }
}
