/*
 * Binds the fragment_tv_main_choice layout: inflate creates the tree and passes its root to bind,
 * which looks up two children by id and stores them with the root in final fields. swipeRefresh is
 * not a separate child but the root view itself, so it and getRoot return the same object. A
 * missing child stops binding with a NullPointerException that names its resource.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvMainChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout choiceList;

  @NonNull
  public final ConstraintLayout swipeRefresh;

  @NonNull
  public final TextView textView4;

  private FragmentTvMainChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout choiceList, @NonNull ConstraintLayout swipeRefresh,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.choiceList = choiceList;
    this.swipeRefresh = swipeRefresh;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvMainChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvMainChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root that bind casts. If attachToParent is
    // true with a null parent, the call throws at addView.
    View root = inflater.inflate(R.layout.fragment_tv_main_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvMainChoiceBinding bind(@NonNull View rootView) {
    // Each required child that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.choiceList;
      ConstraintLayout choiceList = ViewBindings.findChildViewById(rootView, id);
      if (choiceList == null) {
        break missingId;
      }

      // This casts the root itself with no id lookup, so id still holds R.id.choiceList here. A
      // root that is not a ConstraintLayout throws ClassCastException before textView4 is checked.
      ConstraintLayout swipeRefresh = (ConstraintLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new FragmentTvMainChoiceBinding((ConstraintLayout) rootView, choiceList, swipeRefresh,
          textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
