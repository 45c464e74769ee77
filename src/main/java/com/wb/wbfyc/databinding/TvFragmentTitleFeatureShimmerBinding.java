/*
 * Binds the tv_fragment_title_feature_shimmer layout to typed fields for two text views and a
 * thumbnail image under a ConstraintLayout root. The inflate overloads create the layout and
 * delegate to bind. bind resolves each child by ID in turn and throws if any of them is absent, so
 * a binding that is returned always has all three fields set.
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

public final class TvFragmentTitleFeatureShimmerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView runtime;

    @NonNull
    public final TextView runtimeLabel;

    @NonNull
    public final ImageView thumbnail;

    private TvFragmentTitleFeatureShimmerBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView runtime, @NonNull TextView runtimeLabel, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.runtime = runtime;
        this.runtimeLabel = runtimeLabel;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvFragmentTitleFeatureShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root has no container-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvFragmentTitleFeatureShimmerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; the root is added to parent afterwards only when
        // attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.tv_fragment_title_feature_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvFragmentTitleFeatureShimmerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so the first failed lookup decides the
        // reported ID. For example, if runtime is found but runtimeLabel is not, the error names
        // runtimeLabel even when thumbnail is also missing.
        missingId: {
            id = R.id.runtime;
            TextView runtime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (runtime == null) {
                break missingId;
            }

            id = R.id.runtimeLabel;
            TextView runtimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (runtimeLabel == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a layout with a different root type fails here
            // with ClassCastException.
            return new TvFragmentTitleFeatureShimmerBinding((ConstraintLayout) rootView, runtime,
                runtimeLabel, thumbnail);
        }
        // getResourceName converts the int ID to a readable name, such as one ending in
        // id/thumbnail, so the exception identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
