/*
 * Binds the admin home item layout, whose root is a ConstraintLayout holding a TextView with the
 * ID homeScreenItemText. Inflation always goes through bind, which looks up that text view beneath
 * the root and throws if it is absent. mainLayout is not looked up by ID; it is the root itself.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTvAdminHomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView homeScreenItemText;

  public final ConstraintLayout mainLayout;

  private ItemTvAdminHomeBinding(ConstraintLayout rootView, TextView homeScreenItemText,
      ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.homeScreenItemText = homeScreenItemText;
    this.mainLayout = mainLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTvAdminHomeBinding bind(View view) {
    TextView homeScreenItemText = ViewBindings.findChildViewById(view, R.id.homeScreenItemText);
    if (homeScreenItemText == null) {
      // getResourceName gives the full resource name in package:type/entry form, so the exception
      // names the ID that the layout lacks, e.g. one ending in "id/homeScreenItemText".
      String missingId = view.getResources().getResourceName(R.id.homeScreenItemText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // mainLayout and rootView end up as the same object, so a change made through either field
    // affects one and the same view.
    ConstraintLayout mainLayout = (ConstraintLayout) view;
    return new ItemTvAdminHomeBinding((ConstraintLayout) view, homeScreenItemText, mainLayout);
  }

  public static ItemTvAdminHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvAdminHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_admin_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
