/*
 * Binds the screen saver activity layout, a RelativeLayout holding a logo ImageView and a
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind, which looks up
 * both children in order and either returns a binding or throws a NullPointerException naming the
 * first absent one. The root is stored twice, as the private rootView and the public rootLayout.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScreenSaverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout imageMain;

  @NonNull
  public final RelativeLayout rootLayout;

  private ActivityScreenSaverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageLogo, @NonNull LinearLayout imageMain,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageMain = imageMain;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screen_saver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenSaverBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup records its id first so the error path after the block can name it;
    // with image_logo missing, the message names image_logo and image_main is never searched.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_main;
      LinearLayout imageMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageMain == null) {
        break missingId;
      }

      // The root itself is rootLayout, so it needs no lookup and cannot be missing; a root that is
      // not a RelativeLayout fails the cast with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityScreenSaverBinding((RelativeLayout) rootView, imageLogo, imageMain,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
