/*
 * Gives typed access to the views of the fragment_tv_login layout. inflate builds that layout and
 * hands its root to bind; callers that already hold the view tree can call bind directly. bind
 * looks up eight child ids in a fixed order and builds an instance only when every one is found.
 * If a child is missing, it throws, naming the first id it could not find. Every field is final
 * and is set once in the private constructor.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionView;

  @NonNull
  public final TextView changeLocale;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final EditText editText;

  @NonNull
  public final MaterialButton envButton;

  @NonNull
  public final TextView fycUrlText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton loginButton;

  /**
   * This is the same object as rootView, since bind passes the one root view for both, so getRoot
   * and root always refer to the same layout.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentTvLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionView, @NonNull TextView changeLocale,
      @NonNull TextView copyright, @NonNull EditText editText, @NonNull MaterialButton envButton,
      @NonNull TextView fycUrlText, @NonNull ImageView imageView, @NonNull MaterialButton loginButton,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.appVersionView = appVersionView;
    this.changeLocale = changeLocale;
    this.copyright = copyright;
    this.editText = editText;
    this.envButton = envButton;
    this.fycUrlText = fycUrlText;
    this.imageView = imageView;
    this.loginButton = loginButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than parent, and
    // bind needs that root to cast it. Parent is still passed so layout parameters can be built
    // for the root. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tv_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvLoginBinding bind(@NonNull View rootView) {
    // Each required child that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.appVersionView;
      TextView appVersionView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.changeLocale;
      TextView changeLocale = ViewBindings.findChildViewById(rootView, id);
      if (changeLocale == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.envButton;
      MaterialButton envButton = ViewBindings.findChildViewById(rootView, id);
      if (envButton == null) {
        break missingId;
      }

      id = R.id.fycUrlText;
      TextView fycUrlText = ViewBindings.findChildViewById(rootView, id);
      if (fycUrlText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root is not looked up by id; it is the bound view itself. It is reached only after all
      // eight children are found, so a root of another type fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentTvLoginBinding((ConstraintLayout) rootView, appVersionView, changeLocale,
          copyright, editText, envButton, fycUrlText, imageView, loginButton, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
