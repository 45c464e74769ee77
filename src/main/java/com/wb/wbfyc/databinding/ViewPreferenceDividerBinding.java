/*
 * Binds the view_preference_divider layout, whose only bound view is its LinearLayout root. The
 * inflate overloads inflate the layout and pass the root to bind. bind just wraps that root,
 * because the layout has no child fields to look up.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ViewPreferenceDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewPreferenceDividerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPreferenceDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPreferenceDividerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached by addView only when requested.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_preference_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreferenceDividerBinding bind(@NonNull View rootView) {
        // With no children to look up, this explicit check is the only null guard. It fails with
        // the parameter name "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout; any other type throws ClassCastException here.
        return new ViewPreferenceDividerBinding((LinearLayout) rootView);
    }
}
