/*
 * Deferred call that asks the host fragment's callbacks, when they are set, to reset the player.
 */
package app.drama.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerResetAction implements Function0 {
    public final int caseIndex;
    public final DramaPlayerFragment host;

    public PlayerResetAction(DramaPlayerFragment dramaPlayerFragment, int i) {
        this.caseIndex = i;
        this.host = dramaPlayerFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the same call, so caseIndex does not change the outcome. A null
        // callbacks field makes the call a no-op that still returns Unit.
        switch (this.caseIndex) {
            case 0:
                PlayerCallbacks playerCallbacks = this.host.callbacks;
                if (playerCallbacks != null) {
                    playerCallbacks.onResetPlayer();
                }
                return Unit.INSTANCE;
            default:
                PlayerCallbacks playerCallbacks2 = this.host.callbacks;
                if (playerCallbacks2 != null) {
                    playerCallbacks2.onResetPlayer();
                }
                return Unit.INSTANCE;
        }
    }
}
