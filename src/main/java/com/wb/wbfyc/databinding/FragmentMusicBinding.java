/*
 * Binds the fragment_music layout, a FrameLayout root holding one RecyclerView found by id.
 * inflate passes the inflated root to bind. bind throws a NullPointerException naming musicRecycle
 * if that view is absent.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView musicRecycle;

  /**
   * The same object as rootView: bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout swipeRefresh;

  private FragmentMusicBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView musicRecycle, @NonNull FrameLayout swipeRefresh) {
    this.rootView = rootView;
    this.musicRecycle = musicRecycle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root for bind, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.musicRecycle;
      RecyclerView musicRecycle = ViewBindings.findChildViewById(rootView, id);
      if (musicRecycle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a FrameLayout.
      FrameLayout swipeRefresh = (FrameLayout) rootView;

      return new FragmentMusicBinding((FrameLayout) rootView, musicRecycle, swipeRefresh);
    }
    // With only one lookup, id can only be R.id.musicRecycle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
