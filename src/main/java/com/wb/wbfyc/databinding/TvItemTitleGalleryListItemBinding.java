/*
 * Binds the tv_item_title_gallery_list_item layout to typed fields for an image and its caption
 * text under a ConstraintLayout root. The inflate overloads inflate the layout and hand its root
 * to bind. bind finds both children by ID and returns a binding only when both exist; otherwise it
 * throws, naming the missing ID.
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

public final class TvItemTitleGalleryListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView galleryImage;

    @NonNull
    public final TextView imageComment;

    private TvItemTitleGalleryListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView galleryImage, @NonNull TextView imageComment) {
        this.rootView = rootView;
        this.galleryImage = galleryImage;
        this.imageComment = imageComment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvItemTitleGalleryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, so the caller must place the
        // returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvItemTitleGalleryListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation; parent only supplies layout params. When
        // attachToParent is true, addView attaches the root, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.tv_item_title_gallery_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvItemTitleGalleryListItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so that leaving the block by break reports the right view.
        // galleryImage is checked first, so it is the one named if both children are absent.
        missingId: {
            id = R.id.galleryImage;
            ImageView galleryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (galleryImage == null) {
                break missingId;
            }

            id = R.id.imageComment;
            TextView imageComment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageComment == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. The root must be a ConstraintLayout or this
            // cast throws ClassCastException.
            return new TvItemTitleGalleryListItemBinding((ConstraintLayout) rootView, galleryImage,
                imageComment);
        }
        // Turns the ID into its resource name for the exception text. For example, a missing
        // caption yields a message ending in id/imageComment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
