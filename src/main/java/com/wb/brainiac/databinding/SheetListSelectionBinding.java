/*
 * Gives typed access to the sheet_list_selection layout: a ConstraintLayout root holding a
 * MaterialDivider, a RecyclerView and a title TextView. inflate creates the layout and passes its
 * root to bind. bind looks up the three children by id and also exposes the root itself as
 * sheetRoot. An instance is built only when all three lookups succeed.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SheetListSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Always the same object as rootView: bind casts the root for both, rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout sheetRoot;

  @NonNull
  public final TextView sheetTitle;

  private SheetListSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider divider, @NonNull RecyclerView itemList,
      @NonNull ConstraintLayout sheetRoot, @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemList = itemList;
    this.sheetRoot = sheetRoot;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetListSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetListSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; parent only sets layout params, and a null parent with
    // attachToParent true makes the addView below throw.
    View root = inflater.inflate(R.layout.sheet_list_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetListSelectionBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field itemList maps to the snake_case id item_list.
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // No lookup happens for sheetRoot, so id is not changed; a cast failure here throws
      // ClassCastException instead of reaching the missing-view error.
      ConstraintLayout sheetRoot = (ConstraintLayout) rootView;

      id = R.id.sheet_title;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // The cast repeats the one made for sheetRoot, so rootView and sheetRoot end up as the same
      // ConstraintLayout.
      return new SheetListSelectionBinding((ConstraintLayout) rootView, divider, itemList,
          sheetRoot, sheetTitle);
    }
    // If divider and sheet_title are both missing, only divider is named, because it is looked up
    // first and the break skips the rest.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
