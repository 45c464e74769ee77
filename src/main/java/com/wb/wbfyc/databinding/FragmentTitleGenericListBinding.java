/*
 * Exposes the fragment_title_generic_list layout as typed fields: inflate creates the views, and
 * bind fetches the list RecyclerView and its title TextView from a LinearLayout root, passing them
 * to the private constructor. A binding exists only after both lookups succeed; otherwise bind
 * throws.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTitleGenericListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerGenericList;

  @NonNull
  public final TextView titleGenericList;

  private FragmentTitleGenericListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerGenericList, @NonNull TextView titleGenericList) {
    this.rootView = rootView;
    this.recyclerGenericList = recyclerGenericList;
    this.titleGenericList = titleGenericList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleGenericListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleGenericListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment is left to the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_title_generic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleGenericListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: recyclerGenericList is checked first, so if both views are
    // missing the exception names recyclerGenericList.
    missingId: {
      id = R.id.recyclerGenericList;
      RecyclerView recyclerGenericList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerGenericList == null) {
        break missingId;
      }

      id = R.id.titleGenericList;
      TextView titleGenericList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleGenericList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the getRoot return type.
      return new FragmentTitleGenericListBinding((LinearLayout) rootView, recyclerGenericList,
          titleGenericList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing title, the message is "Missing required view with ID: " followed by the
    // resource name of titleGenericList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
