/*
 * Gives typed access to the views of the dialog_message layout: a ConstraintLayout root holding a
 * title, a message, two MaterialButtons and a Space. inflate creates the layout and passes its
 * root to bind, and bind can also be called alone on a view that already exists. bind looks up all
 * five children by id and builds an instance only when every one is found, so no public field of a
 * built binding is null.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space buttonSpace;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView title;

  private DialogMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Space buttonSpace,
      @NonNull MaterialButton firstButton, @NonNull TextView message,
      @NonNull MaterialButton secondButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonSpace = buttonSpace;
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
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching is done below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.buttonSpace;
      Space buttonSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpace == null) {
        break missingId;
      }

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

      // This cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new DialogMessageBinding((ConstraintLayout) rootView, buttonSpace, firstButton,
          message, secondButton, title);
    }
    // Only reached by a break, so id is the first lookup that failed, checked in the order
    // buttonSpace, firstButton, message, secondButton, title.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
