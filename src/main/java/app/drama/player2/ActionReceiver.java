/*
 * Receives broadcast intents and sorts the action string against four action constants with a
 * switch on its hash code. Every branch returns without further effect, whether the action matched
 * or not.
 */
package app.drama.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.text.Strings;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * The four constants are decoded once when the class loads, and the equals checks in onReceive
     * compare against them.
     */
    public static final String actionFirst = Strings.decode(new byte[]{});
    public static final String actionSecond = Strings.decode(new byte[]{});
    public static final String actionThird = Strings.decode(new byte[]{});
    public static final String actionFourth = Strings.decode(new byte[]{});

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Starts empty, so a null intent reaches the switch as an empty action and falls to the
        // default case. A non-null intent with no action leaves this null, which skips the switch.
        String origin = "";
        if (intent != null) {
            origin = intent.getAction();
        }
        if (origin != null) {
            // Known actions are only matched; none triggers any work
            switch (origin.hashCode()) {
                // The hash only narrows the candidates, and the equals call confirms the match, as
                // a string switch does.
                case -1418033440:
                    origin.equals(actionFirst);
                    return;
                case -528893092:
                    origin.equals(actionSecond);
                    return;
                case -528827491:
                    origin.equals(actionThird);
                    return;
                case 785908365:
                    origin.equals(actionFourth);
                    return;
                default:
                    return;
            }
        }
    }
}
