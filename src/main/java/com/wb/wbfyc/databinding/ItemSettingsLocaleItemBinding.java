/*
 * Gives locale rows typed access to their three child views. inflate builds the row and hands it
 * to bind, which looks up each child by id and throws with the resource name of the first one it
 * cannot find.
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

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_settings_locale_item: a locale's name, its code and the tick of the chosen one.
 */
public final class ItemSettingsLocaleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView tick;

  private ItemSettingsLocaleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView code,
      @NonNull TextView displayName, @NonNull ImageView tick) {
    this.rootView = rootView;
    this.code = code;
    this.displayName = displayName;
    this.tick = tick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsLocaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the row's layout params without attaching
    // it; attaching happens just below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_locale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsLocaleItemBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the missing child, e.g.
    // R.id.displayName when code was found but displayName was not.
    int id;
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      // The root must be the layout's ConstraintLayout; any other view type fails this cast.
      return new ItemSettingsLocaleItemBinding((ConstraintLayout) rootView, code, displayName, tick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
