/*
 * Typed access to the player screen's views: inflate builds the layout and hands it to bind, which
 * finds every required view by id and fails at once when one is missing.
 */
package com.wb.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.player.R;
import com.wb.player.view.LoadingView;
import com.wb.player.view.UpNextView;
import com.wb.player.view.WatermarkView;

/**
 * Views of the player screen (layout activity_player).
 */
public final class ActivityPlayerBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout playerActivityRoot;
  @NonNull
  public final TextView mfaText;
  @NonNull
  public final WatermarkView watermarkView;
  @NonNull
  public final UpNextView upNextView;
  @NonNull
  public final Toolbar toolbarHome;
  @NonNull
  public final TextView toolbarTitle;
  @NonNull
  public final LoadingView playerLoadingView;
  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // The root doubles as playerActivityRoot, so the constructor reads the found views from index
    // 1 on.
    this.playerActivityRoot = rootView;
    this.mfaText = (TextView) views[1];
    this.watermarkView = (WatermarkView) views[2];
    this.upNextView = (UpNextView) views[3];
    this.toolbarHome = (Toolbar) views[4];
    this.toolbarTitle = (TextView) views[5];
    this.playerLoadingView = (LoadingView) views[6];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int[] ids = {
      R.id.mfaText,
      R.id.watermarkView,
      R.id.upNextView,
      R.id.toolbarHome,
      R.id.toolbarTitle,
      R.id.playerLoadingView
    };
    // One slot larger than ids, which leaves index 0 for the root and puts each found view at i +
    // 1.
    View[] views = new View[ids.length + 1];
    for (int i = 0; i < ids.length; i++) {
      views[i + 1] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A missing id throws with its full resource name instead of producing a binding with a null
      // field.
      if (views[i + 1] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The cast requires the layout's root view to be a FrameLayout.
    return new ActivityPlayerBinding((FrameLayout) rootView, views);
  }
}
