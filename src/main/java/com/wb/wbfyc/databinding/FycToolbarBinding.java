/*
 * Binds the fyc_toolbar layout, whose FrameLayout root also serves as the mainToolbar field and
 * contains a title text, a logo image and a Toolbar. bind casts the root first, then requires the
 * three children by ID, throwing with the missing ID's name if any is absent.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FycToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind assigns the root cast to FrameLayout instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout mainToolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toolbarFycLogo;

  /**
   * An AppCompat Toolbar; a platform android.widget.Toolbar under this ID would fail the cast in
   * bind, since it is not a subclass.
   */
  @NonNull
  public final Toolbar toolbarHome;

  private FycToolbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainToolbar,
      @NonNull TextView title, @NonNull ImageView toolbarFycLogo, @NonNull Toolbar toolbarHome) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.title = title;
    this.toolbarFycLogo = toolbarFycLogo;
    this.toolbarHome = toolbarHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FycToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FycToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the FrameLayout root remains the return value; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fyc_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FycToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-ID exception.
      FrameLayout mainToolbar = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarFycLogo;
      ImageView toolbarFycLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFycLogo == null) {
        break missingId;
      }

      // The ID is toolbar_home while the field is toolbarHome; the exception message shows the ID
      // form.
      id = R.id.toolbar_home;
      Toolbar toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      return new FycToolbarBinding((FrameLayout) rootView, mainToolbar, title, toolbarFycLogo,
          toolbarHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
