/*
 * Wraps the view_watermark layout so that its single text view is exposed as a typed field. bind
 * finds that view either under a given root or under a parent that inflate has just attached the
 * layout to.
 */
package com.wb.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.player.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewWatermarkBinding implements ViewBinding {

  private final View rootView;

  public final TextView watermarkText;

  private ViewWatermarkBinding(View rootView, TextView watermarkText) {
    this.rootView = rootView;
    this.watermarkText = watermarkText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewWatermarkBinding bind(View rootView) {
    int id;
    // A null lookup skips the constructor and reaches the exception below, whose message names
    // watermarkText as the missing view.
    missingId: {
      id = R.id.watermarkText;
      TextView watermarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (watermarkText == null) {
        break missingId;
      }

      return new ViewWatermarkBinding(rootView, watermarkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewWatermarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected up front because the layout is inflated into it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_watermark, parent);
    return bind(parent);
  }
}
