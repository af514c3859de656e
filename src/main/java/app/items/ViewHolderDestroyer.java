/*
 * A Consumer that casts each element to a holder and destroys it; any element that is not a holder
 * fails the cast.
 */
package app.items;

import java.util.function.Consumer;

public final class ViewHolderDestroyer implements Consumer {
    @Override
    public final void accept(Object it) {
        BaseIxdaTraViewHolder holder = (BaseIxdaTraViewHolder) it;
        holder.destroy();
    }
}
