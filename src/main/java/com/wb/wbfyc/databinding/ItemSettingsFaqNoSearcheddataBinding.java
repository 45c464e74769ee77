/*
 * Binds the item_settings_faq_no_searcheddata layout, whose root is the message TextView itself.
 * The binding does no lookup and exposes that same view through both getRoot and message.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSettingsFaqNoSearcheddataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView message;

  private ItemSettingsFaqNoSearcheddataBinding(@NonNull TextView rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsFaqNoSearcheddataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsFaqNoSearcheddataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_faq_no_searcheddata, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsFaqNoSearcheddataBinding bind(@NonNull View rootView) {
    // Guards against a null root at runtime, throwing NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // message aliases the root; if the root is not a TextView, this cast throws
    // ClassCastException.
    TextView message = (TextView) rootView;

    return new ItemSettingsFaqNoSearcheddataBinding((TextView) rootView, message);
  }
}
