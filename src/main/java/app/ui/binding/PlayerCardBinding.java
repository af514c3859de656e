/*
 * Inflates layout fragment_ixdatra_detail_host and binds ten required children under its
 * ConstraintLayout root: a card layout, a Turbimbar, a cover image, title, subtitle and time
 * texts, a header text, an icon, an IndicatorView and a FrameLayout container. inflate looks them
 * up in a fixed order and returns the binding only when all are found. Otherwise it throws and
 * names the first missing id. Every field is non-null once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;

import fenteren.surgenc.advanndin.R;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;

public final class PlayerCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ShapeableImageView coverView;

    @NonNull
    public final ConstraintLayout clickLayout;

    @NonNull
    public final AppCompatTextView actionView;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final Turbimbar turbimbarView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final TextView timeView;

    /**
     * Parameter order differs from field order. Many parameters share a type, so a swapped
     * argument still compiles, which means callers must follow this signature exactly, as inflate
     * does.
     */
    public PlayerCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clickLayout, @NonNull Turbimbar turbimbarView, @NonNull ShapeableImageView coverView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView, @NonNull TextView timeView, @NonNull AppCompatTextView actionView, @NonNull AppCompatImageView iconView, @NonNull IndicatorView indicatorView, @NonNull FrameLayout container) {
        this.rootLayout = rootView;
        this.clickLayout = clickLayout;
        this.turbimbarView = turbimbarView;
        this.coverView = coverView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.indicatorView = indicatorView;
        this.container = container;
    }

    @NonNull
    public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the caller places getRoot() in its own parent.
        View root = inflater.inflate(R.layout.fragment_ixdatra_detail_host, null, false);
        int id;
        // Each lookup sets id first and breaks out of the labelled block on null, so the throw
        // below names exactly the missing view. Once one lookup fails, the later ids are not
        // checked.
        missingId: {
            id = R.id.card_content;
            ConstraintLayout clickLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (clickLayout == null) break missingId;
            // The view with id help_layout_view is stored as turbimbarView.
            id = R.id.help_layout_view;
            Turbimbar turbimbarView = (Turbimbar) ViewBindings.findChildViewById(root, id);
            if (turbimbarView == null) break missingId;
            id = R.id.cover_view;
            ShapeableImageView coverView = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (coverView == null) break missingId;
            id = R.id.title_view;
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (titleView == null) break missingId;
            id = R.id.subtitle_view;
            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (subtitleView == null) break missingId;
            // This lookup casts to plain TextView, so any TextView subclass in the layout is
            // accepted.
            id = R.id.timestamp;
            TextView timeView = (TextView) ViewBindings.findChildViewById(root, id);
            if (timeView == null) break missingId;
            // The view with id tv_header is stored as actionView.
            id = R.id.tv_header;
            AppCompatTextView actionView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (actionView == null) break missingId;
            id = R.id.icon_view;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconView == null) break missingId;
            id = R.id.indicator_view;
            IndicatorView indicatorView = (IndicatorView) ViewBindings.findChildViewById(root, id);
            if (indicatorView == null) break missingId;
            id = R.id.fragment_container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (container == null) break missingId;
            // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException,
            // not the NullPointerException below.
            return new PlayerCardBinding((ConstraintLayout) root, clickLayout, turbimbarView, coverView, titleView, subtitleView, timeView, actionView, iconView, indicatorView, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
