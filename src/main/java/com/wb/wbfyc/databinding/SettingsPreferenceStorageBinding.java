/*
 * Binds the storage preference layout. It exposes a RelativeLayout header, a title, a LinearLayout
 * bar holding three segment views named Free, Other and Wbfyc, a legend TextView for each segment
 * and a storageRemoveAll text. inflate builds the tree and hands it to bind. bind treats the root
 * itself as the parent container and searches the other ten children by id in a fixed order. It
 * then stores them in a binding with final fields, or throws a NullPointerException naming the
 * first child it could not find.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPreferenceStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the cast root here, so this field and rootView refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutParent;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout linearStorageBar;

  /**
   * The three segments are plain View fields. This class never sizes them, so any proportions
   * shown in the bar are set by the caller.
   */
  @NonNull
  public final View storageBarFree;

  @NonNull
  public final View storageBarOther;

  @NonNull
  public final View storageBarWbfyc;

  @NonNull
  public final TextView storageLegendFree;

  @NonNull
  public final TextView storageLegendOther;

  @NonNull
  public final TextView storageLegendWbfyc;

  @NonNull
  public final TextView storageRemoveAll;

  /**
   * Located by the platform id android.R.id.title, so the layout must use that id rather than one
   * from the app's R class.
   */
  @NonNull
  public final TextView title;

  private SettingsPreferenceStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutParent, @NonNull RelativeLayout header,
      @NonNull LinearLayout linearStorageBar, @NonNull View storageBarFree,
      @NonNull View storageBarOther, @NonNull View storageBarWbfyc,
      @NonNull TextView storageLegendFree, @NonNull TextView storageLegendOther,
      @NonNull TextView storageLegendWbfyc, @NonNull TextView storageRemoveAll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.constraintLayoutParent = constraintLayoutParent;
    this.header = header;
    this.linearStorageBar = linearStorageBar;
    this.storageBarFree = storageBarFree;
    this.storageBarOther = storageBarOther;
    this.storageBarWbfyc = storageBarWbfyc;
    this.storageLegendFree = storageLegendFree;
    this.storageLegendOther = storageLegendOther;
    this.storageLegendWbfyc = storageLegendWbfyc;
    this.storageRemoveAll = storageRemoveAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPreferenceStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPreferenceStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation. The view joins parent only through the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_preference_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPreferenceStorageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // The root is cast to ConstraintLayout first, so a root of another type fails with
    // ClassCastException before any lookup. The later lookups each set id before searching.
    missingId: {
      ConstraintLayout constraintLayoutParent = (ConstraintLayout) rootView;

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linearStorageBar;
      LinearLayout linearStorageBar = ViewBindings.findChildViewById(rootView, id);
      if (linearStorageBar == null) {
        break missingId;
      }

      id = R.id.storageBarFree;
      View storageBarFree = ViewBindings.findChildViewById(rootView, id);
      if (storageBarFree == null) {
        break missingId;
      }

      id = R.id.storageBarOther;
      View storageBarOther = ViewBindings.findChildViewById(rootView, id);
      if (storageBarOther == null) {
        break missingId;
      }

      id = R.id.storageBarWbfyc;
      View storageBarWbfyc = ViewBindings.findChildViewById(rootView, id);
      if (storageBarWbfyc == null) {
        break missingId;
      }

      id = R.id.storageLegendFree;
      TextView storageLegendFree = ViewBindings.findChildViewById(rootView, id);
      if (storageLegendFree == null) {
        break missingId;
      }

      id = R.id.storageLegendOther;
      TextView storageLegendOther = ViewBindings.findChildViewById(rootView, id);
      if (storageLegendOther == null) {
        break missingId;
      }

      id = R.id.storageLegendWbfyc;
      TextView storageLegendWbfyc = ViewBindings.findChildViewById(rootView, id);
      if (storageLegendWbfyc == null) {
        break missingId;
      }

      id = R.id.storageRemoveAll;
      TextView storageRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (storageRemoveAll == null) {
        break missingId;
      }

      // A missing title is reported with the android package prefix, since the id comes from the
      // platform R class.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten searches succeed. The root appears twice in the arguments, once
      // as rootView and once as constraintLayoutParent.
      return new SettingsPreferenceStorageBinding((ConstraintLayout) rootView, constraintLayoutParent,
          header, linearStorageBar, storageBarFree, storageBarOther, storageBarWbfyc,
          storageLegendFree, storageLegendOther, storageLegendWbfyc, storageRemoveAll, title);
    }
    // Example: if storageLegendOther is absent, the break happens with id equal to
    // R.id.storageLegendOther, and storageLegendWbfyc, storageRemoveAll and title are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
