package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class ListItemBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final Domesmanc errorView;

    @Nullable
    public final RecyclerView recyclerView;

    public ListItemBinding2(@NonNull ConstraintLayout rootView, @Nullable Domesmanc view, @Nullable RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.errorView = view;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
