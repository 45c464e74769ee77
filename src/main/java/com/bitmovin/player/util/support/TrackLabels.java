/*
 * Resolves the label shown for a track or quality: the object's own label, unless the source's
 * labeling config has a labeler for that type that returns non-null. getLabel reads the default
 * label first, so anything that is neither a Quality nor a Track is rejected before any config
 * lookup. getCustomLabel then chooses the labeler by runtime type.
 */
package com.bitmovin.player.util.support;

import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.SourceConfig;

public class TrackLabels {
    public static String getLabel(SourceConfig sourceConfig, Object trackOrQuality) {
        String label;
        if (trackOrQuality instanceof Quality) {
            label = ((Quality) trackOrQuality).getLabel();
        }
        else if (trackOrQuality instanceof Track) {
            label = ((Track) trackOrQuality).getLabel();
        }
        else {
            throw new IllegalArgumentException("The argument is not of the right type");
        }

        // A null source config or labeling config falls back to the object's own label.
        if (sourceConfig == null) {
            return label;
        }
        LabelingConfig config = sourceConfig.getLabelingConfig();
        if (config == null) {
            return label;
        }
        String customLabel = getCustomLabel(trackOrQuality, config);
        if (customLabel == null) return label;
        else return customLabel;
    }

    /**
     * Checks types in a fixed order and returns the result of the first labeler that applies. A
     * type with no labeler set gives null, which getLabel treats as no custom label.
     */
    private static String getCustomLabel(Object trackOrQuality, LabelingConfig config) {
        if (trackOrQuality instanceof AudioTrack && config.getAudioLabeler() != null) {
            return config.getAudioLabeler().getAudioLabel((AudioTrack)trackOrQuality);
        }
        if (trackOrQuality instanceof SubtitleTrack && config.getSubtitleLabeler() != null) {
            return config.getSubtitleLabeler().getSubtitleLabel((SubtitleTrack)trackOrQuality);
        }
        if (trackOrQuality instanceof VideoQuality && config.getVideoQualityLabeler() != null) {
            return config.getVideoQualityLabeler().getVideoQualityLabel((VideoQuality)trackOrQuality);
        }
        if (trackOrQuality instanceof AudioQuality && config.getAudioQualityLabeler() != null) {
            return config.getAudioQualityLabeler().getAudioQualityLabel((AudioQuality)trackOrQuality);
        }
        return null;
    }

    public static SubtitleTrack withLabel(SubtitleTrack track, String label) {
        // Builds a copy that keeps every field except the label.
        return new SubtitleTrack(track.getUrl(), track.getMimeType(), label, track.getId(), track.isDefault(), track.getLanguage());
    }
}
