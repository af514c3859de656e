package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc;

public final class SearchListBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final Domesmanc header;

  public final AppCompatImageView clearIcon;

  public final FrameLayout container;

  public final AppCompatImageView searchIcon;

  public final RecyclerView resultList;

  public final AppCompatEditText searchInput;

  public SearchListBinding(LinearLayout rootLayout, AppCompatImageView searchIcon,
      AppCompatEditText searchInput, Domesmanc header, FrameLayout container,
      RecyclerView resultList, AppCompatImageView clearIcon) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.clearIcon = clearIcon;
    this.container = container;
    this.searchIcon = searchIcon;
    this.resultList = resultList;
    this.searchInput = searchInput;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
