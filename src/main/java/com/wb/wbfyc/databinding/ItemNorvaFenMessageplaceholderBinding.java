/*
 * Binds the item_title_synopsis_messageplaceholder layout, a single TextView reachable only as the
 * root.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNorvaFenMessageplaceholderBinding implements ViewBinding {
  private final TextView rootView;

  private ItemNorvaFenMessageplaceholderBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException for null and ClassCastException for a root that is not a TextView;
   * no child lookup is done.
   */
  public static ItemNorvaFenMessageplaceholderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNorvaFenMessageplaceholderBinding((TextView) rootView);
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no parent layout params.
   */
  public static ItemNorvaFenMessageplaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNorvaFenMessageplaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params here, but the view is added only by the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_title_synopsis_messageplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
