/*
 * Wraps an inflated player settings sheet, giving typed access to radio groups for audio, captions
 * and quality, a checkbox with its label, section labels, a HalvedScrollView and a done label.
 * inflate builds the layout and hands the root to bind; bind finds each of the twelve children by
 * id before constructing anything, so a binding either has every field set or is never created.
 * sheetRoot is the root view itself and is stored twice.
 */
package com.wb.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.wb.player.R;
import com.wb.player.view.HalvedScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SheetPlayerSettingsBinding implements ViewBinding {
  /**
   * Same object as sheetRoot; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioLabel;

  @NonNull
  public final LinearLayout optionsViewGroup;

  @NonNull
  public final RadioGroup radioGroupAudio;

  @NonNull
  public final RadioGroup radioGroupCaptions;

  /**
   * Typed as a MaterialCheckBox; a layout that puts a different widget under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final MaterialCheckBox radioGroupInfo;

  @NonNull
  public final TextView radioGroupInfoLabel;

  @NonNull
  public final RadioGroup radioGroupQuality;

  /**
   * Typed as HalvedScrollView, so the layout must use that class under this id or the cast in bind
   * fails.
   */
  @NonNull
  public final HalvedScrollView scrollView;

  @NonNull
  public final TextView settingsDone;

  @NonNull
  public final ConstraintLayout sheetRoot;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoQualityLabel;

  private SheetPlayerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioLabel, @NonNull LinearLayout optionsViewGroup,
      @NonNull RadioGroup radioGroupAudio, @NonNull RadioGroup radioGroupCaptions,
      @NonNull MaterialCheckBox radioGroupInfo, @NonNull TextView radioGroupInfoLabel,
      @NonNull RadioGroup radioGroupQuality, @NonNull HalvedScrollView scrollView,
      @NonNull TextView settingsDone, @NonNull ConstraintLayout sheetRoot,
      @NonNull TextView subtitleLabel, @NonNull TextView title, @NonNull TextView videoQualityLabel) {
    this.rootView = rootView;
    this.audioLabel = audioLabel;
    this.optionsViewGroup = optionsViewGroup;
    this.radioGroupAudio = radioGroupAudio;
    this.radioGroupCaptions = radioGroupCaptions;
    this.radioGroupInfo = radioGroupInfo;
    this.radioGroupInfoLabel = radioGroupInfoLabel;
    this.radioGroupQuality = radioGroupQuality;
    this.scrollView = scrollView;
    this.settingsDone = settingsDone;
    this.sheetRoot = sheetRoot;
    this.subtitleLabel = subtitleLabel;
    this.title = title;
    this.videoQualityLabel = videoQualityLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so layout params declared on the root element are not applied
    // by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only lends layout params, and a true
    // attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.sheet_player_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPlayerSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each search id is set to the wanted view, so any break leaves it pointing at the
    // first missing child; for instance, if radioGroupCaptions is absent, the three earlier
    // lookups succeed and the exception names R.id.radioGroupCaptions. Later views are not
    // searched once one fails.
    missingId: {
      id = R.id.audioLabel;
      TextView audioLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioLabel == null) {
        break missingId;
      }

      id = R.id.optionsViewGroup;
      LinearLayout optionsViewGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsViewGroup == null) {
        break missingId;
      }

      id = R.id.radioGroupAudio;
      RadioGroup radioGroupAudio = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAudio == null) {
        break missingId;
      }

      id = R.id.radioGroupCaptions;
      RadioGroup radioGroupCaptions = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupCaptions == null) {
        break missingId;
      }

      id = R.id.radioGroupInfo;
      MaterialCheckBox radioGroupInfo = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupInfo == null) {
        break missingId;
      }

      id = R.id.radioGroupInfoLabel;
      TextView radioGroupInfoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupInfoLabel == null) {
        break missingId;
      }

      id = R.id.radioGroupQuality;
      RadioGroup radioGroupQuality = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupQuality == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HalvedScrollView scrollView = (HalvedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsDone;
      TextView settingsDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsDone == null) {
        break missingId;
      }

      // The root is used directly for sheetRoot, with no lookup; it must be a ConstraintLayout or
      // this cast throws ClassCastException.
      ConstraintLayout sheetRoot = (ConstraintLayout) rootView;

      id = R.id.subtitleLabel;
      TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoQualityLabel;
      TextView videoQualityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoQualityLabel == null) {
        break missingId;
      }

      // sheetRoot appears twice: first as the root behind getRoot, then as the public sheetRoot
      // field.
      return new SheetPlayerSettingsBinding(sheetRoot, audioLabel,
          optionsViewGroup, radioGroupAudio, radioGroupCaptions, radioGroupInfo, radioGroupInfoLabel,
          radioGroupQuality, scrollView, settingsDone, sheetRoot, subtitleLabel, title,
          videoQualityLabel);
    }
    // getResourceName turns the saved id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
