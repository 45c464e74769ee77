/*
 * Gives typed access to the views of the dialog_message_vertical layout: a ConstraintLayout root
 * with a title, a message and two MaterialButtons. It has the same children as
 * DialogMessageBinding except that it has no Space. inflate creates the layout and hands its root
 * to bind. bind returns an instance only when all four children are found.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogMessageVerticalBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView title;

  private DialogMessageVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull TextView message,
      @NonNull MaterialButton secondButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.message = message;
    this.secondButton = secondButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so it has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is only used for layout params, and
    // the next step attaches when asked.
    View root = inflater.inflate(R.layout.dialog_message_vertical, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageVerticalBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogMessageVerticalBinding((ConstraintLayout) rootView, firstButton, message,
          secondButton, title);
    }
    // For example, if both message and title are missing, the error names message, because it is
    // looked up first and the break skips the rest.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
