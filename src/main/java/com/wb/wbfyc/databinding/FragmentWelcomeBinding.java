/*
 * Binds the fragment_welcome layout, a ConstraintLayout root holding an image, two text views, two
 * buttons and two guidelines. inflate creates the tree and passes it to bind. bind looks up all
 * seven children by ID in a fixed order and builds the binding only if each is present. A missing
 * child ends in a NullPointerException naming its resource ID.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Guidelines are bound like any other child, so the layout must keep the IDs left and right even
   * though a Guideline only serves as an anchor for constraints.
   */
  @NonNull
  public final Guideline left;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Guideline right;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button yesButton;

  /**
   * Stores the references exactly as bind found them, with no checks of its own.
   */
  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull Guideline left, @NonNull Button noButton,
      @NonNull Guideline right, @NonNull TextView textView, @NonNull TextView titleTextView,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.left = left;
    this.noButton = noButton;
    this.right = right;
    this.textView = textView;
    this.titleTextView = titleTextView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater gives the root no layout params, so whoever adds it to a
   * container supplies them.
   */
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens separately so the return value
    // is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    // The lookups run imageView, left, noButton, right, textView, titleTextView, yesButton; if
    // noButton and yesButton are both missing, the exception names noButton because the block
    // exits at the first failure.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.left;
      Guideline left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.right;
      Guideline right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, imageView, left, noButton,
          right, textView, titleTextView, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
