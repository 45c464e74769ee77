/*
 * Binds the title layout, whose root is a CoordinatorLayout, to 26 typed final fields. These are
 * the app bar, collapsing toolbar and toolbar, tabs, a BlurView, a NoSwipeViewPager and two header
 * groups prefixed normal and super. inflate builds the hierarchy and hands its root to bind, which
 * resolves each child by id in declaration order. It calls the private constructor only when all
 * 24 required views were found. testnormal is the one lookup allowed to fail and may stay null,
 * while root is not looked up but cast from the root view, so it and getRoot return one object.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.wb.wbfyc.R;
import com.wb.wbfyc.view.NoSwipeViewPager;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvTitleBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * appbar is the first required lookup, so a layout lacking it fails at once with no other view
     * resolved.
     */
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * divider is typed as plain View, so any widget with this id is accepted and no cast can fail
     * for it; the same holds for normalBottomSpacer.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView normalBackgroundImage;

    @NonNull
    public final View normalBottomSpacer;

    /**
     * The normal and super groups mirror each other only partly. normal has normalTitleImage and
     * normalBottomSpacer while super has superTitleDisplayNameArt, so code handling both cannot
     * rely on identical fields.
     */
    @NonNull
    public final ConstraintLayout normalHeader;

    @NonNull
    public final TextView normalReadMoreButton;

    @NonNull
    public final TextView normalTitleDisplayName;

    @NonNull
    public final ImageView normalTitleImage;

    @NonNull
    public final TextView normalTitleRating;

    @NonNull
    public final TextView normalTitleReleaseDate;

    @NonNull
    public final TextView normalNorvaFen;

    /**
     * Same object as rootView, exposed publicly under the name root. It comes from a cast, not an
     * id lookup.
     */
    @NonNull
    public final CoordinatorLayout root;

    /**
     * superBackgroundImage is the first lookup after the root cast, so if the normal group is
     * complete but the super group is absent entirely, its id is the one reported.
     */
    @NonNull
    public final ImageView superBackgroundImage;

    @NonNull
    public final ConstraintLayout superHeader;

    @NonNull
    public final TextView superReadMoreButton;

    @NonNull
    public final TextView superTitleDisplayName;

    @NonNull
    public final ImageView superTitleDisplayNameArt;

    @NonNull
    public final TextView superTitleRating;

    @NonNull
    public final TextView superTitleReleaseDate;

    @NonNull
    public final TextView superNorvaFen;

    @NonNull
    public final TabLayout tabs;

    // Optional view: may be absent from some layout variants.
    @Nullable
    public final TextView testnormal;

    /**
     * BlurView comes from the eightbitlab blurview library. bind checks only that the view is
     * present and of this class.
     */
    @NonNull
    public final BlurView topBlurView;

    /**
     * This is the AppCompat Toolbar, so a framework android.widget.Toolbar under this id would
     * fail the cast in bind.
     */
    @NonNull
    public final Toolbar tvtoolbar;

    /**
     * NoSwipeViewPager is declared in this app's view package. The cast in bind requires the view
     * under R.id.viewPager to be that class or a subclass of it.
     */
    @NonNull
    public final NoSwipeViewPager viewPager;

    /**
     * Private and positional, with 27 arguments, many sharing TextView or ImageView. The order
     * here and in bind's call must match exactly, since a swap compiles silently.
     */
    private FragmentTvTitleBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull AppBarLayout appbar,
                                   @NonNull CollapsingToolbarLayout collapsingToolbar,
                                   @NonNull View divider,
                                   @NonNull ImageView normalBackgroundImage,
                                   @NonNull View normalBottomSpacer,
                                   @NonNull ConstraintLayout normalHeader,
                                   @NonNull TextView normalReadMoreButton,
                                   @NonNull TextView normalTitleDisplayName,
                                   @NonNull ImageView normalTitleImage,
                                   @NonNull TextView normalTitleRating,
                                   @NonNull TextView normalTitleReleaseDate,
                                   @NonNull TextView normalNorvaFen,
                                   @NonNull CoordinatorLayout root,
                                   @NonNull ImageView superBackgroundImage,
                                   @NonNull ConstraintLayout superHeader,
                                   @NonNull TextView superReadMoreButton,
                                   @NonNull TextView superTitleDisplayName,
                                   @NonNull ImageView superTitleDisplayNameArt,
                                   @NonNull TextView superTitleRating,
                                   @NonNull TextView superTitleReleaseDate,
                                   @NonNull TextView superNorvaFen, @NonNull TabLayout tabs,
                                   @Nullable TextView testnormal, @NonNull BlurView topBlurView,
                                   @NonNull Toolbar tvtoolbar, @NonNull NoSwipeViewPager viewPager) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.divider = divider;
        this.normalBackgroundImage = normalBackgroundImage;
        this.normalBottomSpacer = normalBottomSpacer;
        this.normalHeader = normalHeader;
        this.normalReadMoreButton = normalReadMoreButton;
        this.normalTitleDisplayName = normalTitleDisplayName;
        this.normalTitleImage = normalTitleImage;
        this.normalTitleRating = normalTitleRating;
        this.normalTitleReleaseDate = normalTitleReleaseDate;
        this.normalNorvaFen = normalNorvaFen;
        this.root = root;
        this.superBackgroundImage = superBackgroundImage;
        this.superHeader = superHeader;
        this.superReadMoreButton = superReadMoreButton;
        this.superTitleDisplayName = superTitleDisplayName;
        this.superTitleDisplayNameArt = superTitleDisplayNameArt;
        this.superTitleRating = superTitleRating;
        this.superTitleReleaseDate = superTitleReleaseDate;
        this.superNorvaFen = superNorvaFen;
        this.tabs = tabs;
        this.testnormal = testnormal;
        this.topBlurView = topBlurView;
        this.tvtoolbar = tvtoolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the root CoordinatorLayout, the same object as the public root field.
        return rootView;
    }

    @NonNull
    public static FragmentTvTitleBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Parentless inflation: no container layout params, and the view stays detached.
        return FragmentTvTitleBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTvTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is fixed at false, so parent only shapes layout params. The addView below
        // does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tv_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTvTitleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups follow field order. A view found with the wrong class fails at its cast with
            // ClassCastException instead of taking the break.
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar =
                    (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.normalBackgroundImage;
            ImageView normalBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (normalBackgroundImage == null) {
                break missingId;
            }

            id = R.id.normalBottomSpacer;
            View normalBottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (normalBottomSpacer == null) {
                break missingId;
            }

            id = R.id.normalHeader;
            ConstraintLayout normalHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (normalHeader == null) {
                break missingId;
            }

            id = R.id.normalReadMoreButton;
            TextView normalReadMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (normalReadMoreButton == null) {
                break missingId;
            }

            id = R.id.normalTitleDisplayName;
            TextView normalTitleDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (normalTitleDisplayName == null) {
                break missingId;
            }

            id = R.id.normalTitleImage;
            ImageView normalTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (normalTitleImage == null) {
                break missingId;
            }

            id = R.id.normalTitleRating;
            TextView normalTitleRating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (normalTitleRating == null) {
                break missingId;
            }

            id = R.id.normalTitleReleaseDate;
            TextView normalTitleReleaseDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (normalTitleReleaseDate == null) {
                break missingId;
            }

            // normalNorvaFen closes the normal group; the root cast follows, then the super group
            // is resolved in the same pattern.
            id = R.id.normalNorvaFen;
            TextView normalNorvaFen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (normalNorvaFen == null) {
                break missingId;
            }

            // The root cast sits between lookups and leaves id unchanged. A root that is not a
            // CoordinatorLayout fails here with ClassCastException after the first twelve lookups
            // already succeeded.
            final CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.superBackgroundImage;
            ImageView superBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (superBackgroundImage == null) {
                break missingId;
            }

            id = R.id.superHeader;
            ConstraintLayout superHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (superHeader == null) {
                break missingId;
            }

            id = R.id.superReadMoreButton;
            TextView superReadMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superReadMoreButton == null) {
                break missingId;
            }

            id = R.id.superTitleDisplayName;
            TextView superTitleDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superTitleDisplayName == null) {
                break missingId;
            }

            id = R.id.superTitleDisplayNameArt;
            ImageView superTitleDisplayNameArt = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (superTitleDisplayNameArt == null) {
                break missingId;
            }

            id = R.id.superTitleRating;
            TextView superTitleRating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superTitleRating == null) {
                break missingId;
            }

            id = R.id.superTitleReleaseDate;
            TextView superTitleReleaseDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superTitleReleaseDate == null) {
                break missingId;
            }

            id = R.id.superNorvaFen;
            TextView superNorvaFen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (superNorvaFen == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // Neither assigned to id nor null-checked, so a layout without this view yields a null
            // field and binding goes on. id still holds R.id.tabs at this point but is overwritten
            // by the next lookup before any check.
            TextView testnormal = (TextView) ViewBindings.findChildViewById(rootView, R.id.testnormal);

            // The remaining three lookups are required again. A missing topBlurView throws with
            // its own name, whether or not testnormal before it was absent.
            id = R.id.topBlurView;
            BlurView topBlurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
            if (topBlurView == null) {
                break missingId;
            }

            id = R.id.tvtoolbar;
            Toolbar tvtoolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (tvtoolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            NoSwipeViewPager viewPager = (NoSwipeViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Passes rootView twice, once as rootView and once as root, both as CoordinatorLayout,
            // so both fields refer to one view.
            return new FragmentTvTitleBinding((CoordinatorLayout) rootView, appbar, collapsingToolbar,
                    divider, normalBackgroundImage, normalBottomSpacer, normalHeader,
                    normalReadMoreButton, normalTitleDisplayName, normalTitleImage, normalTitleRating,
                    normalTitleReleaseDate, normalNorvaFen, root, superBackgroundImage, superHeader,
                    superReadMoreButton, superTitleDisplayName, superTitleDisplayNameArt,
                    superTitleRating, superTitleReleaseDate, superNorvaFen, tabs, testnormal,
                    topBlurView, tvtoolbar, viewPager);
        }
        // Only a break leads here, so id names the first required view not found. With both tabs
        // and viewPager missing, the message ends in id/tabs, because tabs is checked first and
        // the search stops there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
