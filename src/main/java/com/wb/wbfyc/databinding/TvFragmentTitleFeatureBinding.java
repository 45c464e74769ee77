/*
 * Binds the tv_fragment_title_feature layout, whose FrameLayout root holds a RecyclerView. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the RecyclerView
 * by ID and exposes the root twice, once through getRoot and once through swipeRefresh.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TvFragmentTitleFeatureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout swipeRefresh;

    private TvFragmentTitleFeatureBinding(@NonNull FrameLayout rootView,
        @NonNull RecyclerView recyclerView, @NonNull FrameLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvFragmentTitleFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvFragmentTitleFeatureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout params, and attached
        // by addView if requested. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.tv_fragment_title_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvFragmentTitleFeatureBinding bind(@NonNull View rootView) {
        int id;
        // id records the lookup in progress, so a break leaves behind the ID that could not be
        // found.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // swipeRefresh is the root itself, not a child, so it needs no lookup and cannot be
            // missing. Changes made through swipeRefresh and through getRoot() affect the same
            // FrameLayout.
            FrameLayout swipeRefresh = (FrameLayout) rootView;

            return new TvFragmentTitleFeatureBinding((FrameLayout) rootView, recyclerView,
                swipeRefresh);
        }
        // The RecyclerView is the only lookup that can fail here, so the message always names
        // recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
