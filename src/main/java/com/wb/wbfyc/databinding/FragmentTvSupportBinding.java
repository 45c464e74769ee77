/*
 * Binds the support layout, whose root is a LinearLayout, to 23 typed final child fields: a
 * ConstraintLayout, an ImageView, several TextViews and six numbered groups of city, number and
 * LinearLayout views. inflate creates the hierarchy and hands its root to bind. bind resolves
 * every child by id in declaration order and only then calls the private constructor. A missing id
 * stops the sequence there and raises a NullPointerException carrying that id's resource name, so
 * a returned binding never holds a null field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable after construction. Every field is final, and all public ones are non-null because
 * bind refuses to build when any view is missing.
 */
public final class FragmentTvSupportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.call_container, the only id here whose name differs from its field name, so
     * a text search for the field name will not find the id.
     */
    @NonNull
    public final ConstraintLayout callContainer;

    @NonNull
    public final TextView callSupportText;

    /**
     * The six cityN, numberN and llN fields are each resolved separately, and nothing in this
     * class links cityN to numberN or to llN.
     */
    @NonNull
    public final TextView city1;

    @NonNull
    public final TextView city2;

    @NonNull
    public final TextView city3;

    @NonNull
    public final TextView city4;

    @NonNull
    public final TextView city5;

    @NonNull
    public final TextView city6;

    @NonNull
    public final ImageView demoQRImage;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout ll5;

    @NonNull
    public final LinearLayout ll6;

    @NonNull
    public final TextView number1;

    @NonNull
    public final TextView number2;

    @NonNull
    public final TextView number3;

    @NonNull
    public final TextView number4;

    @NonNull
    public final TextView number5;

    @NonNull
    public final TextView number6;

    @NonNull
    public final TextView supportLinkText;

    @NonNull
    public final TextView supportText;

    /**
     * Private, so instances come only from bind after every view was found. Arguments are
     * positional and most share the type TextView, so reordering either this list or the call in
     * bind still compiles but wires fields to the wrong views.
     */
    private FragmentTvSupportBinding(@NonNull LinearLayout rootView,
                                     @NonNull ConstraintLayout callContainer,
                                     @NonNull TextView callSupportText, @NonNull TextView city1,
                                     @NonNull TextView city2, @NonNull TextView city3, @NonNull TextView city4,
                                     @NonNull TextView city5, @NonNull TextView city6,
                                     @NonNull ImageView demoQRImage, @NonNull LinearLayout ll1,
                                     @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
                                     @NonNull LinearLayout ll4, @NonNull LinearLayout ll5,
                                     @NonNull LinearLayout ll6, @NonNull TextView number1,
                                     @NonNull TextView number2, @NonNull TextView number3,
                                     @NonNull TextView number4, @NonNull TextView number5,
                                     @NonNull TextView number6, @NonNull TextView supportLinkText,
                                     @NonNull TextView supportText) {
        this.rootView = rootView;
        this.callContainer = callContainer;
        this.callSupportText = callSupportText;
        this.city1 = city1;
        this.city2 = city2;
        this.city3 = city3;
        this.city4 = city4;
        this.city5 = city5;
        this.city6 = city6;
        this.demoQRImage = demoQRImage;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll5 = ll5;
        this.ll6 = ll6;
        this.number1 = number1;
        this.number2 = number2;
        this.number3 = number3;
        this.number4 = number4;
        this.number5 = number5;
        this.number6 = number6;
        this.supportLinkText = supportLinkText;
        this.supportText = supportText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout given to bind, which is the inflated hierarchy's top view when
        // the binding came from inflate.
        return rootView;
    }

    @NonNull
    public static FragmentTvSupportBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Inflates without a parent, so the root has no container layout params and is not
        // attached.
        return FragmentTvSupportBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTvSupportBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from
        // parent without adding the view. The explicit addView below does the attaching, so
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.fragment_tv_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind finds every child of the fresh root by id and does not depend on the view having
        // been attached.
        return bind(root);
    }

    @NonNull
    public static FragmentTvSupportBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups run in field order. Each cast throws ClassCastException if a view with that
            // id exists but is of another type, so only a view that is not found takes the break
            // path.
            id = R.id.call_container;
            ConstraintLayout callContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (callContainer == null) {
                break missingId;
            }

            id = R.id.callSupportText;
            TextView callSupportText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (callSupportText == null) {
                break missingId;
            }

            id = R.id.city1;
            TextView city1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (city1 == null) {
                break missingId;
            }

            id = R.id.city2;
            TextView city2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (city2 == null) {
                break missingId;
            }

            id = R.id.city3;
            TextView city3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (city3 == null) {
                break missingId;
            }

            id = R.id.city4;
            TextView city4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (city4 == null) {
                break missingId;
            }

            id = R.id.city5;
            TextView city5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (city5 == null) {
                break missingId;
            }

            id = R.id.city6;
            TextView city6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (city6 == null) {
                break missingId;
            }

            id = R.id.demoQRImage;
            ImageView demoQRImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (demoQRImage == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll3;
            LinearLayout ll3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll4;
            LinearLayout ll4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll5;
            LinearLayout ll5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ll5 == null) {
                break missingId;
            }

            id = R.id.ll6;
            LinearLayout ll6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ll6 == null) {
                break missingId;
            }

            // number1 to number6 come after the six llN lookups, so a gap among the llN views is
            // reported before any numberN is searched.
            id = R.id.number1;
            TextView number1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number1 == null) {
                break missingId;
            }

            id = R.id.number2;
            TextView number2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number2 == null) {
                break missingId;
            }

            id = R.id.number3;
            TextView number3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number3 == null) {
                break missingId;
            }

            id = R.id.number4;
            TextView number4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number4 == null) {
                break missingId;
            }

            id = R.id.number5;
            TextView number5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number5 == null) {
                break missingId;
            }

            id = R.id.number6;
            TextView number6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number6 == null) {
                break missingId;
            }

            id = R.id.supportLinkText;
            TextView supportLinkText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (supportLinkText == null) {
                break missingId;
            }

            // Last required lookup; once it succeeds, the break path can no longer be reached.
            id = R.id.supportText;
            TextView supportText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (supportText == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout. A different
            // root fails with ClassCastException after all 23 children were already found.
            return new FragmentTvSupportBinding((LinearLayout) rootView, callContainer, callSupportText,
                    city1, city2, city3, city4, city5, city6, demoQRImage, ll1, ll2, ll3, ll4, ll5, ll6,
                    number1, number2, number3, number4, number5, number6, supportLinkText, supportText);
        }
        // Control arrives here only through a break, so id names the first lookup that returned
        // null. If ll3 and number2 were both absent, only ll3 is reported, because ll3 is checked
        // first and the lookups stop at the first gap.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
