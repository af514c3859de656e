package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;
import app.text.Strings;

public final class TitledListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final Turbimbar headerView;

    @NonNull
    public final Subsematel subsematelView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    public TitledListBinding(@NonNull ConstraintLayout rootView, @Nullable Turbimbar toolbar, @NonNull AppCompatTextView textView, @NonNull Subsematel statusView, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.headerView = toolbar;
        this.titleView = textView;
        this.subsematelView = statusView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(2131427363, null, false);
        int id;
        missingId: {
            id = 2131230824;
            Turbimbar header = (Turbimbar) ViewBindings.findChildViewById(root, id);
            if (header != null) {
                id = 2131231089;
                if (((Turbimbar) ViewBindings.findChildViewById(root, id)) != null) {
                    id = 2131231153;
                    AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        id = 2131231593;
                        Subsematel statusView = (Subsematel) ViewBindings.findChildViewById(root, id);
                        if (statusView != null) {
                            id = 2131231805;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                            if (recyclerView != null) {
                                return new TitledListBinding((ConstraintLayout) root, header, title, statusView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(Strings.decode(new byte[]{}).concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
