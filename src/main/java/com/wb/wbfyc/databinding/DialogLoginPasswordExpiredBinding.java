/*
 * Binds the dialog_login_password_expired layout, a ScrollView root with one LinearLayout child
 * found by R.id.linearLayout. Every path to an instance runs through bind, which throws if that
 * child is missing, so both the root and linearLayout are set once a binding exists.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLoginPasswordExpiredBinding implements ViewBinding {
    private final ScrollView rootView;

    public final LinearLayout linearLayout;

    private DialogLoginPasswordExpiredBinding(ScrollView rootView, LinearLayout linearLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginPasswordExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginPasswordExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here returns the inflated root rather than parent, with parent used only for
        // layout params; a true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_login_password_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginPasswordExpiredBinding bind(@NonNull View rootView) {
        int id = R.id.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout == null) {
            // getResourceName yields the package:type/entry name that identifies the missing view
            // in the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException unless the layout root is a ScrollView.
        return new DialogLoginPasswordExpiredBinding((ScrollView) rootView, linearLayout);
    }
}
