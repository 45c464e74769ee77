/*
 * Typed access to the player control views after their layout is merged into a caller's container:
 * inflate adds the layout's children to that container, and bind looks each id up inside it. The
 * ids array and the constructor share one index order. The first 27 views are required and the
 * last four are optional.
 */
package com.wb.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bitmovin.player.SubtitleView;
import com.wb.player.R;
import com.wb.player.view.PlayerDetailsView;
import com.wb.player.view.WbSeekBar;

/**
 * Views of the player controls (layout playback_control_view, merged into the player view). The
 * television views (details, info and favourite buttons) are absent from this layout, so their
 * fields are null here.
 */
public final class PlaybackControlViewBinding implements ViewBinding {

  /**
   * Holds the container passed to bind, not a view created by this layout.
   */
  @NonNull
  private final ViewGroup rootView;
  @NonNull
  public final View overlay;
  @NonNull
  public final View touchArea;
  @NonNull
  public final SubtitleView subtitleView;
  @NonNull
  public final LinearLayout topControls;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView assetNameView;
  @NonNull
  public final ImageView settingsButton;
  @NonNull
  public final LinearLayout infoLayout;
  @NonNull
  public final TextView infoAssetName;
  @NonNull
  public final TextView infoAssetMediaKey;
  @NonNull
  public final TextView infoAssetId;
  @NonNull
  public final TextView infoAssetDrm;
  @NonNull
  public final TextView infoAssetStreamURL;
  @NonNull
  public final TextView infoAssetBitrate;
  @NonNull
  public final TextView infoAssetResolution;
  @NonNull
  public final TextView rewindText;
  @NonNull
  public final TextView ffText;
  @NonNull
  public final ImageView thumbnailPreview;
  @NonNull
  public final LinearLayout controls;
  @NonNull
  public final LinearLayout centralControls;
  @NonNull
  public final ImageButton wbRew;
  @NonNull
  public final ImageButton playerPausePlay;
  @NonNull
  public final ImageButton wbFfwd;
  @NonNull
  public final TextView currentTimeText;
  @NonNull
  public final WbSeekBar wbSeekBar;
  @NonNull
  public final TextView durationText;
  /**
   * The nullable fields match the final four ids in bind, indices 27 to 30.
   */
  @Nullable
  public final PlayerDetailsView detailsRootView;
  @Nullable
  public final View detailsView;
  @Nullable
  public final View playerInfoView;
  @Nullable
  public final ImageView favoriteToggle;
  /**
   * Index i of views must hold the view for the i-th id in bind, because any reordering would cast
   * a view to the wrong type.
   */
  private PlaybackControlViewBinding(@NonNull ViewGroup rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.overlay = (View) views[0];
    this.touchArea = (View) views[1];
    this.subtitleView = (SubtitleView) views[2];
    this.topControls = (LinearLayout) views[3];
    this.logoImage = (ImageView) views[4];
    this.titleView = (TextView) views[5];
    this.assetNameView = (TextView) views[6];
    this.settingsButton = (ImageView) views[7];
    this.infoLayout = (LinearLayout) views[8];
    this.infoAssetName = (TextView) views[9];
    this.infoAssetMediaKey = (TextView) views[10];
    this.infoAssetId = (TextView) views[11];
    this.infoAssetDrm = (TextView) views[12];
    this.infoAssetStreamURL = (TextView) views[13];
    this.infoAssetBitrate = (TextView) views[14];
    this.infoAssetResolution = (TextView) views[15];
    this.rewindText = (TextView) views[16];
    this.ffText = (TextView) views[17];
    this.thumbnailPreview = (ImageView) views[18];
    this.controls = (LinearLayout) views[19];
    this.centralControls = (LinearLayout) views[20];
    this.wbRew = (ImageButton) views[21];
    this.playerPausePlay = (ImageButton) views[22];
    this.wbFfwd = (ImageButton) views[23];
    this.currentTimeText = (TextView) views[24];
    this.wbSeekBar = (WbSeekBar) views[25];
    this.durationText = (TextView) views[26];
    // These four may be null, and casting null succeeds, so an absent view leaves its field null.
    this.detailsRootView = (PlayerDetailsView) views[27];
    this.detailsView = (View) views[28];
    this.playerInfoView = (View) views[29];
    this.favoriteToggle = (ImageView) views[30];
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    // Returns the container, so callers get the parent view rather than a layout root.
    return rootView;
  }

  @NonNull
  public static PlaybackControlViewBinding bind(@NonNull ViewGroup rootView) {
    // This order fixes the indices the constructor reads; for example, R.id.wbSeekBar at position
    // 25 becomes wbSeekBar.
    int[] ids = {
      R.id.overlay,
      R.id.touchArea,
      R.id.subtitleView,
      R.id.topControls,
      R.id.logoImage,
      R.id.titleView,
      R.id.assetNameView,
      R.id.settingsButton,
      R.id.infoLayout,
      R.id.infoAssetName,
      R.id.infoAssetMediaKey,
      R.id.infoAssetId,
      R.id.infoAssetDrm,
      R.id.infoAssetStreamURL,
      R.id.infoAssetBitrate,
      R.id.infoAssetResolution,
      R.id.rewindText,
      R.id.ffText,
      R.id.thumbnailPreview,
      R.id.controls,
      R.id.centralControls,
      R.id.wbRew,
      R.id.playerPausePlay,
      R.id.wbFfwd,
      R.id.currentTimeText,
      R.id.wbSeekBar,
      R.id.durationText,
      R.id.detailsRootView,
      R.id.detailsView,
      R.id.playerInfoView,
      R.id.favoriteToggle
    };
    // No slot is kept for the root, so views and ids share indices.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Looks among the container's children and their descendants, not at the container itself.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Only indices 0 to 26 must be found; from 27 (detailsRootView) on, a missing view is
      // allowed and stays null.
      if (views[i] == null && i < 27) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new PlaybackControlViewBinding(rootView, views);
  }

  /**
   * Requires a parent because the layout is merged into it, and the returned binding's root is
   * that parent.
   */
  @NonNull
  public static PlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Given a non-null root and no attach flag, LayoutInflater attaches the inflated layout to
    // parent, so bind can search parent directly.
    inflater.inflate(R.layout.playback_control_view, parent);
    return bind(parent);
  }
}
