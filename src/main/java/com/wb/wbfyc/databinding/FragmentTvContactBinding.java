/*
 * Holds typed references to every view of the fragment_tv_contact layout: a form with text inputs,
 * a topic button, a submit button and several TextViews. inflate builds the tree, and bind looks
 * up fourteen required children under a LinearLayout root, in field order, before the private
 * constructor stores them. Binding is all or nothing: the first missing child aborts with an
 * exception naming it, so a returned instance has every field set.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView androidVersion;

  @NonNull
  public final TextView appVersion;

  /**
   * Declared as a plain Button. bind casts the found view to Button, so any Button subclass in the
   * layout also fits.
   */
  @NonNull
  public final Button chooseTopic;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText message;

  @NonNull
  public final TextInputEditText subject;

  /**
   * submit is typed MaterialButton, which is narrower than chooseTopic's Button, so the cast in
   * bind fails if the layout uses a plain Button for it.
   */
  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView userID;

  /**
   * Only bind calls this constructor, after all fourteen lookups succeed, so each parameter is
   * non-null.
   */
  private FragmentTvContactBinding(@NonNull LinearLayout rootView, @NonNull TextView androidVersion,
      @NonNull TextView appVersion, @NonNull Button chooseTopic, @NonNull TextView copyright,
      @NonNull TextView deviceModel, @NonNull TextInputEditText email,
      @NonNull TextInputEditText message, @NonNull TextInputEditText subject,
      @NonNull MaterialButton submit, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView8, @NonNull TextView userID) {
    this.rootView = rootView;
    this.androidVersion = androidVersion;
    this.appVersion = appVersion;
    this.chooseTopic = chooseTopic;
    this.copyright = copyright;
    this.deviceModel = deviceModel;
    this.email = email;
    this.message = message;
    this.subject = subject;
    this.submit = submit;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.userID = userID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params but never attaches the root. The addView below
    // does that, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tv_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvContactBinding bind(@NonNull View rootView) {
    // Reassigned before each of the fourteen lookups, so the failure path knows which one broke.
    int id;
    // Lookups run from androidVersion to userID, and the first null breaks here. For example, if
    // textView5 and userID are both absent, the first eleven succeed and the exception names
    // textView5.
    missingId: {
      id = R.id.androidVersion;
      TextView androidVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (androidVersion == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.chooseTopic;
      Button chooseTopic = (Button) ViewBindings.findChildViewById(rootView, id);
      if (chooseTopic == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.deviceModel;
      TextView deviceModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.email;
      // Each cast assumes the layout's view type. A view with this id but another type fails with
      // ClassCastException, not the missing-view exception.
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputEditText message = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subject;
      TextInputEditText subject = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.userID;
      TextView userID = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userID == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several share the TextView type,
      // so a swap would compile but bind the wrong views.
      return new FragmentTvContactBinding((LinearLayout) rootView, androidVersion, appVersion,
          chooseTopic, copyright, deviceModel, email, message, subject, submit, textView3,
          textView4, textView5, textView8, userID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full name so the message identifies the view,
    // for example one ending in id/userID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
