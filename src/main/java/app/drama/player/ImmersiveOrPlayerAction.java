/*
 * Deferred call into a static EpisodePager method picked by caseIndex: 0 calls onImmersiveModeExit
 * and any other value calls createPlayerView. The called method's return value is passed back as
 * the result.
 */
package app.drama.player;

import ixdatra.app.core.play.EpisodePager;

import kotlin.jvm.functions.Function0;

public final class ImmersiveOrPlayerAction implements Function0 {
    public final int caseIndex;
    public final EpisodePager host;

    public ImmersiveOrPlayerAction(EpisodePager episodePager, int i) {
        this.caseIndex = i;
        this.host = episodePager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return EpisodePager.onImmersiveModeExit(this.host);
            default:
                return EpisodePager.createPlayerView(this.host);
        }
    }
}
