/*
 * Binds the view_preference_logout layout, whose root is itself a MaterialButton. The inflate
 * overloads inflate the layout and pass the root to bind. bind does no child lookups; it exposes
 * the same button both through getRoot and through button1.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ViewPreferenceLogoutBinding implements ViewBinding {
    @NonNull
    private final MaterialButton rootView;

    @NonNull
    public final MaterialButton button1;

    private ViewPreferenceLogoutBinding(@NonNull MaterialButton rootView,
        @NonNull MaterialButton button1) {
        this.rootView = rootView;
        this.button1 = button1;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPreferenceLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPreferenceLogoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach on its own; addView attaches only when asked, and a non-null
        // parent is needed then.
        View root = inflater.inflate(R.layout.view_preference_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreferenceLogoutBinding bind(@NonNull View rootView) {
        // Fails fast, naming the parameter "rootView", because nothing later in this method would
        // report a missing view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // button1 is the root view itself, not a child, so it cannot be missing and is the same
        // object getRoot() returns. A root that is not a MaterialButton throws ClassCastException.
        MaterialButton button1 = (MaterialButton) rootView;

        return new ViewPreferenceLogoutBinding((MaterialButton) rootView, button1);
    }
}
