/*
 * Binds the tutorial_single_screen layout to typed fields for its done button, header text and
 * image, so callers can use them without looking up IDs. Either inflate overload builds the view
 * tree from the layout and passes its root to bind. bind finds each child by ID and builds the
 * binding. bind can also be called directly on a view that was already inflated from this layout.
 * The fields are final, so a binding always refers to the views it was built with.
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

import com.google.android.material.button.MaterialButton;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialSingleScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final TextView tutorialHeader;

    @NonNull
    public final ImageView tutorialImage;

    private TutorialSingleScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton doneButton,
        @NonNull TextView tutorialHeader, @NonNull ImageView tutorialImage) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.tutorialHeader = tutorialHeader;
        this.tutorialImage = tutorialImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSingleScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and it comes back
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSingleScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means the parent still supplies layout
        // params during inflation but attachment happens only on request. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.tutorial_single_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSingleScreenBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID last looked up, so breaking out of this block leaves the ID of
        // the first missing view for the error below. Lookups run in field order: if the header
        // and image are both absent, the header is the one reported.
        missingId: {
            id = R.id.doneButton;
            MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.tutorialHeader;
            TextView tutorialHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tutorialHeader == null) {
                break missingId;
            }

            id = R.id.tutorialImage;
            ImageView tutorialImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tutorialImage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // raises ClassCastException.
            return new TutorialSingleScreenBinding((ConstraintLayout) rootView, doneButton,
                tutorialHeader, tutorialImage);
        }
        // Turns the numeric ID into its resource name for the message. For example, a missing
        // image gives a message ending in id/tutorialImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
