/*
 * Binds the view_preference_support_settings layout, whose ConstraintLayout root contains a title
 * and a summary text. The inflate overloads inflate the layout and hand its root to bind. bind
 * exposes the root both as getRoot and as linearLayout4. It finds the two text views by the
 * framework IDs android.R.id.summary and android.R.id.title rather than by app IDs.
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

public final class ViewPreferenceSupportSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout linearLayout4;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    private ViewPreferenceSupportSettingsBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout linearLayout4, @NonNull TextView summary,
        @NonNull TextView title) {
        this.rootView = rootView;
        this.linearLayout4 = linearLayout4;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPreferenceSupportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPreferenceSupportSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout params, and attached
        // afterwards on request. That case requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_preference_support_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreferenceSupportSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // linearLayout4 is the root cast to ConstraintLayout, so it needs no lookup and is
            // never reported as missing. A root of another type throws ClassCastException.
            ConstraintLayout linearLayout4 = (ConstraintLayout) rootView;

            // These lookups use platform IDs, so the layout must declare its children with the
            // android:id/summary and android:id/title resources.
            id = android.R.id.summary;
            TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            // Reached only after summary is found. If both text views are missing, summary is
            // reported, not title.
            id = android.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ViewPreferenceSupportSettingsBinding((ConstraintLayout) rootView,
                linearLayout4, summary, title);
        }
        // Because the IDs are framework resources, the resolved name belongs to the android
        // package. A missing title, for example, produces a message ending in android:id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
