/*
 * Binds the custom_textview_settings layout, exposing an ImageView and a TextView found under the
 * platform ids android.R.id.icon and android.R.id.title rather than app ids. bind checks both in
 * that order and throws if either is missing, so both fields are non-null on any instance.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomTextviewSettingsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    public final TextView title;

    private CustomTextviewSettingsBinding(ConstraintLayout rootView, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTextviewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTextviewSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the inflated root, not parent, is returned; parent is used
        // only for layout params and, when attachToParent is true, must be non-null for addView.
        View root = inflater.inflate(R.layout.custom_textview_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTextviewSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // These are platform ids, so a missing view is reported by getResourceName in the
            // android package, for example android:id/icon.
            id = android.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            return new CustomTextviewSettingsBinding((ConstraintLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
