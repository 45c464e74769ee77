/*
 * Binds a locale list row: a ConstraintLayout root holding a languageName text, an inner
 * ConstraintLayout and a rightIcon image. bind looks up languageName, mainLayout and rightIcon in
 * that order beneath the root and throws on the first missing ID. Both inflate overloads inflate
 * detached and pass the result to bind.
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

public final class LocaleListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView languageName;

  /**
   * In the admin home binding mainLayout is the root itself; here it is a separate child found by
   * ID, so rootView and mainLayout are different views.
   */
  public final ConstraintLayout mainLayout;

  public final ImageView rightIcon;

  private LocaleListItemBinding(ConstraintLayout rootView, TextView languageName,
      ConstraintLayout mainLayout, ImageView rightIcon) {
    this.rootView = rootView;
    this.languageName = languageName;
    this.mainLayout = mainLayout;
    this.rightIcon = rightIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LocaleListItemBinding bind(View view) {
    TextView languageName = ViewBindings.findChildViewById(view, R.id.languageName);
    if (languageName == null) {
      String missingId = view.getResources().getResourceName(R.id.languageName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // findChildViewById searches only beneath the root, so this lookup does not match the root
    // even if the root also carries the mainLayout ID.
    ConstraintLayout mainLayout = ViewBindings.findChildViewById(view, R.id.mainLayout);
    if (mainLayout == null) {
      String missingId = view.getResources().getResourceName(R.id.mainLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView rightIcon = ViewBindings.findChildViewById(view, R.id.rightIcon);
    if (rightIcon == null) {
      String missingId = view.getResources().getResourceName(R.id.rightIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LocaleListItemBinding((ConstraintLayout) view, languageName, mainLayout, rightIcon);
  }

  public static LocaleListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocaleListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.locale_list_item, parent, false);
    // Needs a non-null parent when attachToParent is true; the single-argument inflate passes null
    // with false and never reaches this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
