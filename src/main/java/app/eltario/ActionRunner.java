/*
 * Zero-argument callback for PlayFragmentHolder that acts on the fragment from
 * currentFragment.get(). Selector 0 reports the fragment's play item, state and two indexes to its
 * play listener and returns TRUE; any other selector hides the binding's content layout and
 * returns Unit.
 */
package app.eltario;

import android.widget.LinearLayout;

import app.core.ViewExtensions;
import app.ui.binding.TextFrameBinding;

import listener.PlayStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int selector;
    public final PlayFragmentHolder owner;

    public ActionRunner(PlayFragmentHolder playFragmentHolder, int i) {
        this.selector = i;
        this.owner = playFragmentHolder;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                DramaPlayFragment dramaPlayFragment = (DramaPlayFragment) this.owner.currentFragment.get();
                // The fragment, its ixdaTra and its listener must all be non-null or nothing is
                // reported; TRUE is returned either way.
                if (dramaPlayFragment != null && dramaPlayFragment.ixdaTra != null) {
                    PlayStateListener playListener = dramaPlayFragment.playListener;
                    if (playListener != null) {
                        playListener.invoke(dramaPlayFragment.playItem, dramaPlayFragment.playState, dramaPlayFragment.ixdaTraIndex, dramaPlayFragment.mediaIndex);
                    }
                }
                return Boolean.TRUE;
            default:
                DramaPlayFragment dramaPlayFragment2 = (DramaPlayFragment) this.owner.currentFragment.get();
                // A null fragment, binding or layout makes this branch do nothing.
                TextFrameBinding textFrameBinding = (TextFrameBinding) (dramaPlayFragment2 != null ? dramaPlayFragment2.getBinding() : null);
                if (textFrameBinding != null) {
                    LinearLayout linearLayout = textFrameBinding.contentLayout;
                    if (linearLayout != null) {
                        ViewExtensions.hide(linearLayout);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
