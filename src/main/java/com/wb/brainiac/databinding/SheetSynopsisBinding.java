/*
 * Wraps an inflated synopsis sheet layout, holding typed references to its close button, text
 * views, scroll view and talent list so callers need no id lookups. Either inflate creates the
 * views from the layout and hands the root to bind, or a caller passes an existing view tree to
 * bind directly. bind resolves every required child before building the object, so a constructed
 * binding has all fields non-null; one absent child aborts with an exception naming it.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SheetSynopsisBinding implements ViewBinding {
  /**
   * Same object as sheetRoot; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView runtime;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout sheetRoot;

  @NonNull
  public final RecyclerView talentView;

  @NonNull
  public final TextView title;

  private SheetSynopsisBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView date, @NonNull TextView header,
      @NonNull TextView message, @NonNull TextView runtime, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout sheetRoot, @NonNull RecyclerView talentView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.date = date;
    this.header = header;
    this.message = message;
    this.runtime = runtime;
    this.scrollView = scrollView;
    this.sheetRoot = sheetRoot;
    this.talentView = talentView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater does not apply the root element's layout params and
   * nothing is attached.
   */
  @NonNull
  public static SheetSynopsisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSynopsisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params, and
    // attaching happens on the next line. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sheet_synopsis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSynopsisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first missing view; for example, with no header child the block stops at
    // R.id.header and the message reports that resource's name.
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.runtime;
      TextView runtime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root itself fills sheetRoot, so no lookup is made; a root that is not a
      // ConstraintLayout makes this cast throw ClassCastException.
      ConstraintLayout sheetRoot = (ConstraintLayout) rootView;

      id = R.id.talentView;
      RecyclerView talentView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (talentView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // sheetRoot is passed twice, once as the root returned by getRoot and once as the public
      // sheetRoot field.
      return new SheetSynopsisBinding(sheetRoot, closeButton, date, header,
          message, runtime, scrollView, sheetRoot, talentView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
