/*
 * Wraps the item_sheet_single layout, whose root is itself a TextView, so there is no child
 * lookup. bind checks for null, casts the root and uses the one view for both the root and the
 * public field.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.brainiac.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSheetSingleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, since bind passes the one cast view for both.
   */
  @NonNull
  public final TextView singleSheetItem;

  private ItemSheetSingleBinding(@NonNull TextView rootView,
      @NonNull TextView singleSheetItem) {
    this.rootView = rootView;
    this.singleSheetItem = singleSheetItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSheetSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSheetSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; parent only gives layout params, and addView below runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sheet_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSheetSingleBinding bind(@NonNull View rootView) {
    // A null root is reported by parameter name in a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a TextView.
    TextView rootView_ = (TextView) rootView;
    // The same view is passed twice, so getRoot() and singleSheetItem refer to one object.
    return new ItemSheetSingleBinding(rootView_, rootView_);
  }
}
