/*
 * Resumes playback when the back key reaches a dialog. Kind picks how the host activity is cast
 * and how its player fragment is reached: a field on ManseeActivity, a Reference on
 * FrigcipatActivity, or a getter on RudeendActivity. Every branch returns false, so the dialog
 * still handles the key itself, typically by dismissing.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity;
import fenteren.surgenc.advanndin.invipunc.BaseActivity;
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;
import fenteren.surgenc.advanndin.timatter.ManseeActivity;

import ixdatra.app.ui.detail.DramaDetailFragment;

import java.lang.ref.Reference;

public final class PlayKeyListener implements DialogInterface.OnKeyListener {
    public final BaseActivity host;
    public final int kind;

    /**
     * The host must be of the activity type that kind expects, or the cast in onKey throws
     * ClassCastException.
     */
    public PlayKeyListener(BaseActivity activity, int i) {
        this.kind = i;
        this.host = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
        switch (kind) {
            case 0:
                // Key code 4 is KeyEvent.KEYCODE_BACK; other keys pass through untouched.
                if (i == 4) {
                    PremiumIxdaTraDetailFragment detailFragment = ((ManseeActivity) host).detailFragment;
                    if (detailFragment != null) {
                        detailFragment.startPlay();
                    }
                }
                return false;
            case 1:
                if (i == 4) {
                    // The Reference may be null or already cleared, and both cases skip startPlay.
                    Reference reference = ((FrigcipatActivity) host).getPlayerRef();
                    if (reference != null) {
                        DramaDetailFragment conllibl = (DramaDetailFragment) reference.get();
                        if (conllibl != null) {
                            conllibl.startPlay();
                        }
                    }
                }
                return false;
            default:
                if (i == 4) {
                    PremiumIxdaTraDetailFragment detailFragment = ((RudeendActivity) host).getDetailFragment();
                    if (detailFragment != null) {
                        detailFragment.startPlay();
                    }
                }
                return false;
        }
    }
}
