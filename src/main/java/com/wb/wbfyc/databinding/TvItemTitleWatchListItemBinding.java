/*
 * Binds the tv_item_title_watch_list_item layout to typed fields for six children under a
 * ConstraintLayout root: four text views, a progress bar and a thumbnail. The inflate overloads
 * create the layout and delegate to bind. bind looks up each child by ID in field order and throws
 * on the first that is missing. A binding is returned only when all six were found. Callers can
 * also bind a view they inflated themselves from this layout.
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

public final class TvItemTitleWatchListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView displayName;

    @NonNull
    public final TextView episodeNumber;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView runtime;

    @NonNull
    public final TextView synopsis;

    @NonNull
    public final ImageView thumbnail;

    private TvItemTitleWatchListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView displayName, @NonNull TextView episodeNumber,
        @NonNull ProgressBar progressBar, @NonNull TextView runtime, @NonNull TextView synopsis,
        @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.displayName = displayName;
        this.episodeNumber = episodeNumber;
        this.progressBar = progressBar;
        this.runtime = runtime;
        this.synopsis = synopsis;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvItemTitleWatchListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached inflation with no parent: the caller gets a root with no container layout
        // params and must add it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvItemTitleWatchListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so attachment happens only through the addView below when
        // attachToParent is true. That branch requires a non-null parent.
        View root = inflater.inflate(R.layout.tv_item_title_watch_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvItemTitleWatchListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the six lookups, so a break carries the ID of the first
        // missing child. The order is displayName, episodeNumber, progressBar, runtime, synopsis,
        // thumbnail: with runtime and synopsis both missing, the error names runtime. Adding a
        // view means adding its lookup here and a matching constructor argument.
        missingId: {
            id = R.id.displayName;
            TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.episodeNumber;
            TextView episodeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (episodeNumber == null) {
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

            id = R.id.synopsis;
            TextView synopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (synopsis == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // Constructor arguments follow the same order as the fields. The root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new TvItemTitleWatchListItemBinding((ConstraintLayout) rootView, displayName,
                episodeNumber, progressBar, runtime, synopsis, thumbnail);
        }
        // The missing ID becomes a resource name in the message, such as one ending in
        // id/synopsis, which makes the absent view identifiable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
