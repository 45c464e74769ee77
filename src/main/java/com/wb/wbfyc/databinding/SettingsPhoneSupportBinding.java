/*
 * Binds the phone support settings layout. It exposes a title, an ImageView named imgdropdwn, six
 * city and number text pairs (city1 to city6, number1 to number6), an additionalNumber text and a
 * ConstraintLayout Group named additionalGroup. inflate creates the tree and passes it to bind.
 * bind resolves each child id in turn and then either builds the binding, whose fields are final,
 * or throws naming the first child not found. The root is cast to ConstraintLayout in bind, so the
 * layout's top element has to be one.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPhoneSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group is found by id like any other child. It is a ConstraintLayout helper that refers to
   * other views by id, not a container that holds them as children.
   */
  @NonNull
  public final Group additionalGroup;

  @NonNull
  public final TextView additionalNumber;

  @NonNull
  public final TextView city1;

  @NonNull
  public final TextView city2;

  @NonNull
  public final TextView city3;

  @NonNull
  public final TextView city4;

  @NonNull
  public final TextView city5;

  @NonNull
  public final TextView city6;

  @NonNull
  public final ImageView imgdropdwn;

  @NonNull
  public final TextView number1;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView number3;

  @NonNull
  public final TextView number4;

  @NonNull
  public final TextView number5;

  @NonNull
  public final TextView number6;

  /**
   * Unlike every other child here, this one is located by the platform id android.R.id.title
   * rather than an id from the app's own R class.
   */
  @NonNull
  public final TextView title;

  /**
   * All but three arguments after the root are TextViews, so the compiler cannot catch a
   * reordering among the city and number parameters. The order here must match the call in bind.
   */
  private SettingsPhoneSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group additionalGroup, @NonNull TextView additionalNumber, @NonNull TextView city1,
      @NonNull TextView city2, @NonNull TextView city3, @NonNull TextView city4,
      @NonNull TextView city5, @NonNull TextView city6, @NonNull ImageView imgdropdwn,
      @NonNull TextView number1, @NonNull TextView number2, @NonNull TextView number3,
      @NonNull TextView number4, @NonNull TextView number5, @NonNull TextView number6,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalGroup = additionalGroup;
    this.additionalNumber = additionalNumber;
    this.city1 = city1;
    this.city2 = city2;
    this.city3 = city3;
    this.city4 = city4;
    this.city5 = city5;
    this.city6 = city6;
    this.imgdropdwn = imgdropdwn;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.number6 = number6;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPhoneSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPhoneSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so parent affects only layout parameters. The explicit
    // addView below runs only for a true flag and needs parent to be non-null.
    View root = inflater.inflate(R.layout.settings_phone_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPhoneSupportBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // Sixteen lookups run top to bottom. Because id is reassigned before each one, the error names
    // the first view that is missing, not a later one.
    missingId: {
      id = R.id.additionalGroup;
      Group additionalGroup = ViewBindings.findChildViewById(rootView, id);
      if (additionalGroup == null) {
        break missingId;
      }

      id = R.id.additionalNumber;
      TextView additionalNumber = ViewBindings.findChildViewById(rootView, id);
      if (additionalNumber == null) {
        break missingId;
      }

      id = R.id.city1;
      TextView city1 = ViewBindings.findChildViewById(rootView, id);
      if (city1 == null) {
        break missingId;
      }

      id = R.id.city2;
      TextView city2 = ViewBindings.findChildViewById(rootView, id);
      if (city2 == null) {
        break missingId;
      }

      id = R.id.city3;
      TextView city3 = ViewBindings.findChildViewById(rootView, id);
      if (city3 == null) {
        break missingId;
      }

      id = R.id.city4;
      TextView city4 = ViewBindings.findChildViewById(rootView, id);
      if (city4 == null) {
        break missingId;
      }

      id = R.id.city5;
      TextView city5 = ViewBindings.findChildViewById(rootView, id);
      if (city5 == null) {
        break missingId;
      }

      id = R.id.city6;
      TextView city6 = ViewBindings.findChildViewById(rootView, id);
      if (city6 == null) {
        break missingId;
      }

      id = R.id.imgdropdwn;
      ImageView imgdropdwn = ViewBindings.findChildViewById(rootView, id);
      if (imgdropdwn == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      TextView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number5;
      TextView number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number6;
      TextView number6 = ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }

      // Because the platform id is used, the layout must declare the title with that id. A missing
      // title is reported with the android package prefix, as in android:id/title.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new SettingsPhoneSupportBinding((ConstraintLayout) rootView, additionalGroup,
          additionalNumber, city1, city2, city3, city4, city5, city6, imgdropdwn, number1, number2,
          number3, number4, number5, number6, title);
    }
    // getResourceName converts the failing numeric id into its package:type/name form for the
    // message. The error type is NullPointerException, not a resource or layout exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
