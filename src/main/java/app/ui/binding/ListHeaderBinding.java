package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar;

public final class ListHeaderBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final AppCompatTextView countText;

  public final Turbimbar headerView;

  public final RecyclerView itemList;

  public final AppCompatTextView titleText;

  public ListHeaderBinding(LinearLayout rootLayout, Turbimbar headerView,
      AppCompatTextView titleText, AppCompatTextView countText, RecyclerView itemList) {
    this.rootLayout = rootLayout;
    this.countText = countText;
    this.headerView = headerView;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
