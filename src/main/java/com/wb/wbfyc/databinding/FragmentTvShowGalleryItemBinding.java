/*
 * Binds the gallery-item layout, whose root is a ConstraintLayout, to typed final fields for its
 * ViewPager and two ImageViews. Both inflate overloads lead to bind, which looks up each required
 * child by id in a fixed order. It then either returns a fully populated, immutable binding or
 * throws, naming the first id it could not find.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvShowGalleryItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager galleryViewPager;

    @NonNull
    public final ImageView leftImg;

    @NonNull
    public final ImageView rightImg;

    private FragmentTvShowGalleryItemBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ViewPager galleryViewPager, @NonNull ImageView leftImg,
                                             @NonNull ImageView rightImg) {
        this.rootView = rootView;
        this.galleryViewPager = galleryViewPager;
        this.leftImg = leftImg;
        this.rightImg = rightImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTvShowGalleryItemBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent is given, so the inflated root gets no layout params from a container and
        // stays detached until the caller adds it.
        return FragmentTvShowGalleryItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTvShowGalleryItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent is passed with attachToRoot false, so the inflater can create layout params
        // suited to parent without adding the view. Attaching is done by hand below, so
        // attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.fragment_tv_show_gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTvShowGalleryItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.galleryViewPager;
            ViewPager galleryViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (galleryViewPager == null) {
                break missingId;
            }

            id = R.id.leftImg;
            ImageView leftImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImg == null) {
                break missingId;
            }

            id = R.id.rightImg;
            ImageView rightImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightImg == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast assumes the layout's top
            // element is a ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentTvShowGalleryItemBinding((ConstraintLayout) rootView, galleryViewPager,
                    leftImg, rightImg);
        }
        // Reached only through a break, so id is the first id not found and the later lookups
        // never ran. With leftImg missing, the message ends in a name of the form
        // package:id/leftImg, and rightImg is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
