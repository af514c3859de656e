/*
 * Groups a ConstraintLayout root with a Domesmanc view and a RecyclerView, all required to be
 * non-null, and getRoot returns the layout. There is no inflate method, so whoever creates the
 * binding must already hold all three views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class ListItemBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Domesmanc stateView;

    @NonNull
    public final RecyclerView recyclerView;

    public ListItemBinding2(@NonNull ConstraintLayout rootView, @NonNull Domesmanc view, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.stateView = view;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
