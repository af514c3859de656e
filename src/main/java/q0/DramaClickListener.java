/*
 * A click handler that passes the stored DramaInfo to the control's title-click callback. Every
 * type value, whether 0 or another, leads to the same invoke call.
 */
package q0;

import android.view.View;

import j.drama.play.jowosdk.entity.response.DramaInfo;

public final class DramaClickListener implements View.OnClickListener {
    /**
     * Set by the creator; selects the switch branch in onClick.
     */
    public final int type;
    /**
     * Supplies the getClickTitle callback that each click invokes.
     */
    public final SeekBarControl drama;
    public final DramaInfo dramaInfo;

    public DramaClickListener(SeekBarControl drama, DramaInfo dramaInfo, int type) {
        this.type = type;
        this.drama = drama;
        this.dramaInfo = dramaInfo;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                drama.getClickTitle().invoke(dramaInfo);
                return;
            }
            default: {
                drama.getClickTitle().invoke(dramaInfo);
                return;
            }
        }
    }
}
