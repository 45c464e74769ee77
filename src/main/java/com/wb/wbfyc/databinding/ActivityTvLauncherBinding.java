/*
 * Wraps the activity_tv_launcher layout, whose ConstraintLayout root is the only view it exposes;
 * no child is looked up, so bind succeeds for any non-null ConstraintLayout.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTvLauncherBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityTvLauncherBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTvLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTvLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here makes inflate return the new root, not parent; parent only supplies layout
        // params, and addView below attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tv_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTvLauncherBinding bind(@NonNull View rootView) {
        // With no children to find, this is the only check; a root of another type fails at the
        // cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityTvLauncherBinding((ConstraintLayout) rootView);
    }
}
