/*
 * Inflates layout fragment_links and binds its ConstraintLayout root, a title text, a summary text
 * and three LinearLayout rows with ids first_row, link_row and settings_row. inflate returns a
 * binding only when all five children exist. Otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenteren.surgenc.advanndin.R;

public final class SummaryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout linkRow;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final LinearLayout settingsRow;

    /**
     * The order is title, first row, link row, summary, settings row. inflate passes its views in
     * this same order.
     */
    public SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull LinearLayout firstRow, @NonNull LinearLayout linkRow, @NonNull AppCompatTextView summaryText, @NonNull LinearLayout settingsRow) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.linkRow = linkRow;
        this.summaryText = summaryText;
        this.settingsRow = settingsRow;
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached. The caller adds getRoot() where it is needed.
        View root = inflater.inflate(R.layout.fragment_links, null, false);
        int id;
        // Each id is set before its lookup, and a null result breaks to the throw, so the message
        // names the view that failed. For example, a missing link_row stops the checks before
        // summary_text.
        missingId: {
            id = R.id.tv_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingId;
            id = R.id.first_row;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (firstRow == null) break missingId;
            id = R.id.link_row;
            LinearLayout linkRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (linkRow == null) break missingId;
            id = R.id.summary_text;
            AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (summaryText == null) break missingId;
            id = R.id.settings_row;
            LinearLayout settingsRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (settingsRow == null) break missingId;
            // The root must be a ConstraintLayout, or this cast fails.
            return new SummaryBinding((ConstraintLayout) root, titleText, firstRow, linkRow, summaryText, settingsRow);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
