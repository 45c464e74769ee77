/*
 * Binds the item_title_extras_itemplaceholder layout, a ConstraintLayout root with a displayName
 * text and a thumbnail image. bind finds the two children by id, displayName first, and throws a
 * NullPointerException naming the first missing one; inflate builds the view and routes it through
 * bind.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTitleExtrasItemplaceholderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView displayName;

  public final ImageView thumbnail;

  private ItemTitleExtrasItemplaceholderBinding(ConstraintLayout rootView, TextView displayName,
      ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.thumbnail = thumbnail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTitleExtrasItemplaceholderBinding bind(View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      // Reached only once displayName was found, so a miss here reports thumbnail.
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is of
      // another type.
      return new ItemTitleExtrasItemplaceholderBinding((ConstraintLayout) rootView, displayName,
          thumbnail);
    }
    // The id left in place by the break is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemTitleExtrasItemplaceholderBinding inflate(LayoutInflater inflater) {
    // No parent: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  public static ItemTitleExtrasItemplaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only the addView below attaches, and only when asked.
    View root = inflater.inflate(R.layout.item_title_extras_itemplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
