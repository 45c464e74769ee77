/*
 * Binds the view_preference_textview layout, whose ConstraintLayout root contains a single title
 * text. The inflate overloads inflate the layout and pass the root to bind. bind exposes the root
 * both as getRoot and as relativeLayout2. It locates the text by the framework ID
 * android.R.id.title and throws if that view is absent.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPreferenceTextviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout relativeLayout2;

    @NonNull
    public final TextView title;

    private ViewPreferenceTextviewBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout relativeLayout2, @NonNull TextView title) {
        this.rootView = rootView;
        this.relativeLayout2 = relativeLayout2;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPreferenceTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, returning a detached root without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPreferenceTextviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the addView below when attachToParent is true, and that
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_preference_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreferenceTextviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // relativeLayout2 is the root itself under another field name; its declared type is
            // ConstraintLayout, so a root of another type throws ClassCastException.
            ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

            // The title is looked up by a platform ID, so the layout's text view must use
            // android:id/title for this lookup to succeed.
            id = android.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ViewPreferenceTextviewBinding((ConstraintLayout) rootView, relativeLayout2,
                title);
        }
        // title is the only lookup that can fail, so the message always names the framework ID and
        // ends in android:id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
