/*
 * Base type for click listeners; it adds nothing to View.OnClickListener.
 */
package app.items;

import android.view.View;

public abstract class ClickHandler implements View.OnClickListener {
}
