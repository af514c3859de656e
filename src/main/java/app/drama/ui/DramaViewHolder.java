/*
 * An abstract RecyclerView view holder that only passes the item view to its superclass.
 */
package app.drama.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DramaViewHolder extends RecyclerView.ViewHolder {

    public DramaViewHolder(View itemView) {
        super(itemView);
    }
}
