/*
 * Gives typed access to the item_sheet_pair layout: a LinearLayout root with two TextViews, one
 * under sheet_item_key and one under sheet_item_value. inflate creates the layout and hands its
 * root to bind. bind finds both children by id and builds an instance only when both are present.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemSheetPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sheetItemKey;

  /**
   * Shown next to sheetItemKey in the same row; both are required for a binding to be built.
   */
  @NonNull
  public final TextView sheetItemValue;

  private ItemSheetPairBinding(@NonNull LinearLayout rootView, @NonNull TextView sheetItemKey,
      @NonNull TextView sheetItemValue) {
    this.rootView = rootView;
    this.sheetItemKey = sheetItemKey;
    this.sheetItemValue = sheetItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSheetPairBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSheetPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes the layout params; if
    // attachToParent is true, parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.item_sheet_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSheetPairBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The field name sheetItemKey maps to the snake_case id sheet_item_key.
      id = R.id.sheet_item_key;
      TextView sheetItemKey = ViewBindings.findChildViewById(rootView, id);
      if (sheetItemKey == null) {
        break missingId;
      }

      id = R.id.sheet_item_value;
      TextView sheetItemValue = ViewBindings.findChildViewById(rootView, id);
      if (sheetItemValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemSheetPairBinding((LinearLayout) rootView, sheetItemKey, sheetItemValue);
    }
    // If sheet_item_key is missing, the error names it even when sheet_item_value is also missing,
    // because the break skips the second lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
