/*
 * Binds the tv_item_title_music_list_item layout to typed fields for a name label, an mfaLock
 * image, a progress bar and a thumbnail under a ConstraintLayout root. Each inflate overload
 * inflates the layout and passes the root to bind. bind resolves every child by ID in declaration
 * order and fails on the first one that is absent. A returned binding therefore always holds
 * non-null references to all four views.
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

public final class TvItemTitleMusicListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView displayName;

    @NonNull
    public final ImageView mfaLock;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView thumbnail;

    private TvItemTitleMusicListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView displayName, @NonNull ImageView mfaLock, @NonNull ProgressBar progressBar,
        @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.displayName = displayName;
        this.mfaLock = mfaLock;
        this.progressBar = progressBar;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvItemTitleMusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvItemTitleMusicListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches the root. If attachToParent is true, it is added to
        // parent afterwards, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.tv_item_title_music_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvItemTitleMusicListItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first writes its ID to id, so a break hands the failing ID to the error
        // path. If mfaLock and thumbnail are both missing, mfaLock is reported because it is
        // looked up earlier.
        missingId: {
            id = R.id.displayName;
            TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.mfaLock;
            ImageView mfaLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mfaLock == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // At this point all four children exist. The root is cast to ConstraintLayout, and a
            // different root type throws ClassCastException.
            return new TvItemTitleMusicListItemBinding((ConstraintLayout) rootView, displayName,
                mfaLock, progressBar, thumbnail);
        }
        // getResourceName maps the int ID to a name, so the message ends in, for example,
        // id/mfaLock instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
