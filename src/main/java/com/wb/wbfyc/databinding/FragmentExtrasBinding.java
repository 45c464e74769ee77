/*
 * Binds the extras layout, a LinearLayout root with one required RecyclerView. inflate inflates
 * the layout and passes the root to bind, which finds the list by ID and throws if it is absent.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExtrasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guaranteed non-null, since bind throws before construction when the view is missing.
   */
  @NonNull
  public final RecyclerView extraRecycle;

  private FragmentExtrasBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView extraRecycle) {
    this.rootView = rootView;
    this.extraRecycle = extraRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added manually, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtrasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id records the ID being looked up so that a failed lookup can be reported by name.
      id = R.id.extraRecycle;
      RecyclerView extraRecycle = ViewBindings.findChildViewById(rootView, id);
      if (extraRecycle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new FragmentExtrasBinding((LinearLayout) rootView, extraRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
