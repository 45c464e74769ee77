/*
 * Gives typed access to the fifteen views of the dialog_mfa layout under a ConstraintLayout root:
 * a title, a message, a timer text, two images, a circular progress indicator, three
 * MaterialButtons, and three Group and Space pairs. inflate creates the layout and passes its root
 * to bind, which looks up each child by id in a fixed order. An instance is built only when all
 * fifteen are found, so a built binding has no null fields. Any one missing view fails the whole
 * bind with a NullPointerException that names it.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogMfaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView circleLogo;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView mfaLogo;

  /**
   * A material CircularProgressIndicator, not a platform ProgressBar, so the type must match the
   * view in the layout.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialButton resetOktaButton;

  /**
   * A ConstraintLayout Group: visibility or elevation set on it is applied to every view it
   * references in the layout.
   */
  @NonNull
  public final Group resetOktaGroup;

  @NonNull
  public final Space resetOktaSpace;

  @NonNull
  public final TextView timer;

  /**
   * Like the other Group fields, changing its visibility changes the visibility of the views it
   * lists.
   */
  @NonNull
  public final Group timerGroup;

  @NonNull
  public final Space timerSpace;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton yesButton;

  /**
   * One of three Group fields; each has its own Button or text and Space beside it in this
   * binding.
   */
  @NonNull
  public final Group yesGroup;

  @NonNull
  public final Space yesSpace;

  /**
   * All sixteen arguments come from bind after every lookup has succeeded; the order here must
   * match the order of the arguments at the call site in bind.
   */
  private DialogMfaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ImageView circleLogo,
      @NonNull TextView message, @NonNull ImageView mfaLogo,
      @NonNull CircularProgressIndicator progressBar, @NonNull MaterialButton resetOktaButton,
      @NonNull Group resetOktaGroup, @NonNull Space resetOktaSpace, @NonNull TextView timer,
      @NonNull Group timerGroup, @NonNull Space timerSpace, @NonNull TextView title,
      @NonNull MaterialButton yesButton, @NonNull Group yesGroup, @NonNull Space yesSpace) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.circleLogo = circleLogo;
    this.message = message;
    this.mfaLogo = mfaLogo;
    this.progressBar = progressBar;
    this.resetOktaButton = resetOktaButton;
    this.resetOktaGroup = resetOktaGroup;
    this.resetOktaSpace = resetOktaSpace;
    this.timer = timer;
    this.timerGroup = timerGroup;
    this.timerSpace = timerSpace;
    this.title = title;
    this.yesButton = yesButton;
    this.yesGroup = yesGroup;
    this.yesSpace = yesSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMfaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only provides layout params, and attaching
    // happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mfa, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMfaBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each step stores the id first and then looks it up, so after a break id still holds the id
    // that failed.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.circleLogo;
      ImageView circleLogo = ViewBindings.findChildViewById(rootView, id);
      if (circleLogo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mfaLogo;
      ImageView mfaLogo = ViewBindings.findChildViewById(rootView, id);
      if (mfaLogo == null) {
        break missingId;
      }

      // The lookup result is assigned to a CircularProgressIndicator, so a view of another type
      // under this id fails with ClassCastException.
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetOktaButton;
      MaterialButton resetOktaButton = ViewBindings.findChildViewById(rootView, id);
      if (resetOktaButton == null) {
        break missingId;
      }

      id = R.id.resetOktaGroup;
      Group resetOktaGroup = ViewBindings.findChildViewById(rootView, id);
      if (resetOktaGroup == null) {
        break missingId;
      }

      id = R.id.resetOktaSpace;
      Space resetOktaSpace = ViewBindings.findChildViewById(rootView, id);
      if (resetOktaSpace == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      Group timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      id = R.id.timerSpace;
      Space timerSpace = ViewBindings.findChildViewById(rootView, id);
      if (timerSpace == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesButton;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yesGroup;
      Group yesGroup = ViewBindings.findChildViewById(rootView, id);
      if (yesGroup == null) {
        break missingId;
      }

      id = R.id.yesSpace;
      Space yesSpace = ViewBindings.findChildViewById(rootView, id);
      if (yesSpace == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root view is of another
      // type.
      return new DialogMfaBinding((ConstraintLayout) rootView, cancelButton, circleLogo, message,
          mfaLogo, progressBar, resetOktaButton, resetOktaGroup, resetOktaSpace, timer, timerGroup,
          timerSpace, title, yesButton, yesGroup, yesSpace);
    }
    // If cancelButton and timer were both missing, the message would name cancelButton, since it
    // is looked up first and the break skips every later lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
