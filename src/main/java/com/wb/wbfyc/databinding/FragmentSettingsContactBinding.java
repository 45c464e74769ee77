/*
 * Binds the fragment_settings_contact layout, a form of text inputs, an AutoCompleteTextView, a
 * submit button and a progress bar, to typed fields. inflate builds the tree and hands its root to
 * bind. bind looks up seven children by id in a fixed order and casts the FrameLayout root after
 * the third lookup. A null lookup breaks out with id still set, so the thrown NullPointerException
 * names the first missing view.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText message;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView: bind sets it by a cast, not a lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextInputEditText subject;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final AutoCompleteTextView topic;

  /**
   * A TextInputLayout, distinct from the AutoCompleteTextView in topic; the names differ by one
   * letter, and bind looks up each by its own id.
   */
  @NonNull
  public final TextInputLayout topics;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentSettingsContactBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText email, @NonNull TextInputEditText message,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout root,
      @NonNull TextInputEditText subject, @NonNull MaterialButton submit,
      @NonNull AutoCompleteTextView topic, @NonNull TextInputLayout topics) {
    this.rootView = rootView;
    this.email = email;
    this.message = message;
    this.progressBar = progressBar;
    this.root = root;
    this.subject = subject;
    this.submit = submit;
    this.topic = topic;
    this.topics = topics;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsContactBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is email, message, progressBar, then the root cast, then subject, submit, topic,
    // topics. A wrong root type therefore throws ClassCastException before subject is ever
    // searched.
    missingId: {
      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.subject;
      TextInputEditText subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.topic;
      AutoCompleteTextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      id = R.id.topics;
      TextInputLayout topics = ViewBindings.findChildViewById(rootView, id);
      if (topics == null) {
        break missingId;
      }

      return new FragmentSettingsContactBinding((FrameLayout) rootView, email, message, progressBar,
          root, subject, submit, topic, topics);
    }
    // For example, with topic and topics both absent, the break happens at topic, so only topic is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
