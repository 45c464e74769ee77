/*
 * Binds the info layout, whose root is typed only as View, with two required RecyclerViews and two
 * optional header TextViews. bind looks up the headers without checks, so either may be null, then
 * requires recyclerView and recyclerView2 in that order. swipeRefresh is the root itself.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * bind stores whatever the lookup returns, so callers must check this for null before use.
   */
  @Nullable
  public final TextView infoSubHeader;

  @Nullable
  public final TextView infoTabHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Points at the same view as rootView, with no narrower type.
   */
  @NonNull
  public final View swipeRefresh;

  private FragmentInfoBinding(@NonNull View rootView, @Nullable TextView infoSubHeader,
      @Nullable TextView infoTabHeader, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView2, @NonNull View swipeRefresh) {
    this.rootView = rootView;
    this.infoSubHeader = infoSubHeader;
    this.infoTabHeader = infoTabHeader;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a parent is needed for addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The headers are optional and may be absent in some layout variants.
      TextView infoSubHeader = ViewBindings.findChildViewById(rootView, R.id.infoSubHeader);
      // These lookups do not set id, so a missing header never reaches the error path.
      TextView infoTabHeader = ViewBindings.findChildViewById(rootView, R.id.infoTabHeader);
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // Because the root is typed as View, no cast is done here or in the constructor call, and
      // any root view type is accepted.
      View swipeRefresh = rootView;

      return new FragmentInfoBinding(rootView, infoSubHeader, infoTabHeader, recyclerView, recyclerView2, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
