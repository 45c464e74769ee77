/*
 * Holds typed references to the views of the activity_title_synopsis layout: a close image, a
 * RecyclerView, a ScrollView and two included sub-layouts wrapped in their own bindings. Both
 * inflate overloads end in bind, which finds every child by id and throws if one is absent, so an
 * instance only exists with all fields set.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNorvaFenBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView close;

    /**
     * Built by binding the root of the included header layout, not this binding's root.
     */
    public final ItemNorvaFenHeaderBinding headerLayout;

    public final ItemNorvaFenMessageBinding messageLayout;

    public final RecyclerView recyclerView;

    public final ScrollView tvSynopsisView;

    private ActivityNorvaFenBinding(LinearLayout rootView, ImageView close,
            ItemNorvaFenHeaderBinding headerLayout,
            ItemNorvaFenMessageBinding messageLayout, RecyclerView recyclerView,
            ScrollView tvSynopsisView) {
        this.rootView = rootView;
        this.close = close;
        this.headerLayout = headerLayout;
        this.messageLayout = messageLayout;
        this.recyclerView = recyclerView;
        this.tvSynopsisView = tvSynopsisView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNorvaFenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNorvaFenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new root rather than parent, while
        // parent still supplies layout params; attaching, if asked for, happens separately below.
        View root = inflater.inflate(R.layout.activity_title_synopsis, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNorvaFenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Checks run in the order close, headerLayout, messageLayout, recyclerView,
            // tvSynopsisView; if both close and recyclerView are absent, the message names close.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // The header include gets its own binding as soon as it is found, before messageLayout
            // is looked up.
            ItemNorvaFenHeaderBinding binding_headerLayout = ItemNorvaFenHeaderBinding.bind(headerLayout);

            id = R.id.messageLayout;
            View messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }
            ItemNorvaFenMessageBinding binding_messageLayout = ItemNorvaFenMessageBinding.bind(messageLayout);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvSynopsisView;
            ScrollView tvSynopsisView = ViewBindings.findChildViewById(rootView, id);
            if (tvSynopsisView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, else ClassCastException.
            return new ActivityNorvaFenBinding((LinearLayout) rootView, close, binding_headerLayout,
                    binding_messageLayout, recyclerView, tvSynopsisView);
        }
        // Reached only by a break; getResourceName turns the int id into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
