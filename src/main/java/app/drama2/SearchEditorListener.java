/*
 * Keyboard action listener for the search field that calls the activity's submitSearch on the
 * search action or an Enter key-down, and consumes only those events.
 */
package app.drama2;

import android.view.KeyEvent;
import android.widget.TextView;

import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SwallvadActivity activity;

    public SearchEditorListener(SwallvadActivity swallvadActivity) {
        this.activity = swallvadActivity;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Search action of the keyboard, or Enter pressed down
        if (actionId == 3 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) {
            this.activity.submitSearch();
            // Returning true marks the event handled; all other actions return false and keep
            // their default handling.
            return true;
        }
        return false;
    }
}
