/*
 * Wraps an inflated web view sheet layout with typed references to its progress indicator, scroll
 * view, done label, title and WebView. inflate builds the views from the layout and passes the
 * root to bind, which resolves each required child in turn and either returns a fully populated
 * binding or throws, naming the first absent view.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.wb.brainiac.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SheetWebViewBinding implements ViewBinding {
  /**
   * Holds the same object as sheetRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView settingsDone;

  @NonNull
  public final ConstraintLayout sheetRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private SheetWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressBar, @NonNull NestedScrollView scrollView,
      @NonNull TextView settingsDone, @NonNull ConstraintLayout sheetRoot, @NonNull TextView title,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.settingsDone = settingsDone;
    this.sheetRoot = sheetRoot;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment.
   */
  @NonNull
  public static SheetWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the optional addView below does it, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so on a break it still holds the failing view's id; a layout
    // lacking webView gets past the four earlier checks and reports R.id.webView's resource name.
    missingId: {
      id = R.id.progressBar;
      CircularProgressIndicator progressBar =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsDone;
      TextView settingsDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsDone == null) {
        break missingId;
      }

      // Taken from the root by cast rather than searched for; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout sheetRoot = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // sheetRoot fills both the private root and the public sheetRoot field.
      return new SheetWebViewBinding(sheetRoot, progressBar, scrollView,
          settingsDone, sheetRoot, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
