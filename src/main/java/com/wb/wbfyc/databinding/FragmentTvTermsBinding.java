/*
 * Binds the terms layout, whose root is a ConstraintLayout, to eight typed final fields: two
 * MaterialButtons, three TextViews, an ImageView, a NestedScrollView and a FrameLayout. inflate
 * builds the hierarchy and passes its root to bind, which looks up each child by id in field
 * order. It throws with the resource name of the first one missing; otherwise it returns a binding
 * whose fields are all non-null.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvTermsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * accept and decline share the type MaterialButton, so the constructor cannot tell them apart
     * if their positional arguments in bind are swapped; keep both lists in step.
     */
    @NonNull
    public final MaterialButton accept;

    @NonNull
    public final TextView contentTerms;

    @NonNull
    public final MaterialButton decline;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView termsOfUse;

    @NonNull
    public final FrameLayout termsProgress;

    private FragmentTvTermsBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull MaterialButton accept, @NonNull TextView contentTerms,
                                   @NonNull MaterialButton decline, @NonNull ImageView logo,
                                   @NonNull NestedScrollView nestedScrollView,
                                   @NonNull TextView privacyPolicy, @NonNull TextView termsOfUse,
                                   @NonNull FrameLayout termsProgress) {
        this.rootView = rootView;
        this.accept = accept;
        this.contentTerms = contentTerms;
        this.decline = decline;
        this.logo = logo;
        this.nestedScrollView = nestedScrollView;
        this.privacyPolicy = privacyPolicy;
        this.termsOfUse = termsOfUse;
        this.termsProgress = termsProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTvTermsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent, so the root receives no container layout params and is left detached.
        return FragmentTvTermsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTvTermsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is fixed at false, so parent only supplies layout params. The addView below
        // performs the attachment and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tv_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTvTermsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Each cast fails with ClassCastException if a view with this id exists but has
            // another class. For example, a plain Button under R.id.accept fails because the field
            // requires MaterialButton.
            id = R.id.accept;
            MaterialButton accept = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.contentTerms;
            TextView contentTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTerms == null) {
                break missingId;
            }

            id = R.id.decline;
            MaterialButton decline = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (decline == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.termsOfUse;
            TextView termsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (termsOfUse == null) {
                break missingId;
            }

            id = R.id.termsProgress;
            FrameLayout termsProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (termsProgress == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; all eight children have been found by
            // this point.
            return new FragmentTvTermsBinding((ConstraintLayout) rootView, accept, contentTerms, decline,
                    logo, nestedScrollView, privacyPolicy, termsOfUse, termsProgress);
        }
        // Only a break reaches here, so id holds the missing view's id. With termsProgress absent,
        // the seven earlier lookups all succeeded and the message ends in its id/termsProgress
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
