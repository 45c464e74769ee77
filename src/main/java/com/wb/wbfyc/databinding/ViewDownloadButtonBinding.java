/*
 * Binds the view_download_button layout after inflating it directly into a caller-supplied parent,
 * exposing an animated download icon and a progress text. Unlike the other bindings there is no
 * detached inflate: the parent is mandatory, and the parent itself becomes the binding's root.
 * bind then finds both children by ID beneath that root.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDownloadButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LottieAnimationView downloadIcon;

    @NonNull
    public final TextView downloadProgress;

    private ViewDownloadButtonBinding(@NonNull View rootView,
        @NonNull LottieAnimationView downloadIcon, @NonNull TextView downloadProgress) {
        this.rootView = rootView;
        this.downloadIcon = downloadIcon;
        this.downloadProgress = downloadProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDownloadButtonBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // parent is required because the layout is inflated straight into it. A null parent fails
        // fast with an exception named "parent" rather than failing later inside inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // This two-argument inflate attaches the inflated content to parent, so the children
        // become descendants of parent.
        inflater.inflate(R.layout.view_download_button, parent);
        // Binds against parent, not against the inflated content, so getRoot() returns the
        // caller's own ViewGroup.
        return bind(parent);
    }

    @NonNull
    public static ViewDownloadButtonBinding bind(@NonNull View rootView) {
        int id;
        // id holds the current lookup. If downloadIcon is absent it is reported first; otherwise
        // the error can only name downloadProgress.
        missingId: {
            id = R.id.downloadIcon;
            LottieAnimationView downloadIcon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (downloadIcon == null) {
                break missingId;
            }

            id = R.id.downloadProgress;
            TextView downloadProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            // The root is kept as a plain View with no cast, because here it is whatever parent
            // the caller supplied.
            return new ViewDownloadButtonBinding(rootView, downloadIcon, downloadProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
