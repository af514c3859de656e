/*
 * Binds one row position to a delegate, so that a click selects that position and then reports the
 * delegate's source payload for tracking.
 */
package app.clicks;

import android.view.View;

import app.main.services.background.BackgroundService;

import items.ItemDelegate;

import app.text.Strings;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemDelegate target;
    public final int position;

    public ItemClickListener(ItemDelegate target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Reading the static field makes sure the service class is initialized first.
        int status = BackgroundService.status;
        this.target.select(this.position, Strings.decode(new byte[]{}));
        // Tracking runs after select has returned, so it reads the payload as it stands after the
        // selection.
        ClickTracker.track(this.target.source.payload);
    }
}
