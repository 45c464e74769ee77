/*
 * Binds the tv_item_title_extra_list_item layout to typed fields for a name label, a progress bar,
 * a runtime label and a thumbnail under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind looks up the four children by ID in field order and throws if any is missing. Callers
 * that already have a view inflated from this layout can call bind on it directly, without
 * inflating again.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TvItemTitleExtraListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView displayName;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView runtime;

    @NonNull
    public final ImageView thumbnail;

    private TvItemTitleExtraListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView displayName, @NonNull ProgressBar progressBar, @NonNull TextView runtime,
        @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.displayName = displayName;
        this.progressBar = progressBar;
        this.runtime = runtime;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvItemTitleExtraListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a container: there are no parent layout params and no
        // attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvItemTitleExtraListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done only by the addView below and only
        // on request. That path needs a non-null parent.
        View root = inflater.inflate(R.layout.tv_item_title_extra_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvItemTitleExtraListItemBinding bind(@NonNull View rootView) {
        int id;
        // Because id is overwritten before every lookup, a break carries the ID of the first child
        // that was not found. The order is displayName, progressBar, runtime, thumbnail, so with
        // progressBar and thumbnail both absent, progressBar is reported.
        missingId: {
            id = R.id.displayName;
            TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.runtime;
            TextView runtime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (runtime == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // All four children were found at this point. The cast of the root to ConstraintLayout
            // throws ClassCastException if the layout's root is of another type.
            return new TvItemTitleExtraListItemBinding((ConstraintLayout) rootView, displayName,
                progressBar, runtime, thumbnail);
        }
        // The numeric ID is resolved to its resource name so the message reads, for example, with
        // a suffix of id/progressBar instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
