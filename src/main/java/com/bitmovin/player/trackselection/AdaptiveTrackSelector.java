package com.bitmovin.player.trackselection;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects audio and video tracks by the base rules, but adaptive video selections are limited to
 * one codec, chosen by its position in the preferred codec array; audio groups are ranked by the
 * preferred audio codecs before the base rules pick among the best ranked ones.
 *
 * The player's own ExoPlayer build let this selector take over the base selector's internal
 * scoring (track scores, forced-selection overrides); ExoPlayer 2.14's DefaultTrackSelector keeps
 * those private or final, so the codec preference is applied to the base selector's result here:
 * the base selection is made, then narrowed to the best ranked codec among its tracks. Tracks the
 * renderer cannot play are reported to the listener as rejected.
 */
public class AdaptiveTrackSelector extends DefaultTrackSelector {

    public interface SelectionListener {
        void onTrackRejected(Format format);
    }

    private String[] preferredVideoCodecs;
    private String[] preferredAudioCodecs;
    private SelectionListener listener;

    public AdaptiveTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        super(Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
    }

    /**
     * The array is stored as given, so later changes to it affect later selections. Null means no
     * preference, which ranks every codec as Integer.MAX_VALUE.
     */
    public void setPreferredVideoCodecs(String[] codecTypes) {
        this.preferredVideoCodecs = codecTypes;
    }

    public void setPreferredAudioCodecs(String[] codecTypes) {
        this.preferredAudioCodecs = codecTypes;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Lowest preference index among the format's comma-separated codecs, or Integer.MAX_VALUE when
     * the format has no codecs or none match. Example: "mp4a.40.2,avc1.64001f" with {"hvc1",
     * "avc1"} gives 1.
     */
    public static int getCodecRank(Format format, String[] preferredCodecTypes) {
        String[] codecs = getCodecs(format);
        if (codecs.length == 0) {
            return Integer.MAX_VALUE;
        }
        int codecRank = Integer.MAX_VALUE;
        for (String codec : codecs) {
            int codecIndex = indexOfCodecPrefix(codec, preferredCodecTypes);
            if (codecIndex < 0) {
                // Map "no match" to MAX_VALUE so that Math.min cannot pick up -1 as the best rank.
                codecIndex = Integer.MAX_VALUE;
            }
            codecRank = Math.min(codecIndex, codecRank);
        }
        return codecRank;
    }

    @Override
    protected ExoTrackSelection.Definition selectVideoTrack(TrackGroupArray groups, int[][] formatSupport,
            int mixedMimeTypeAdaptationSupport, Parameters parameters, boolean enableAdaptiveTrackSelection)
            throws ExoPlaybackException {
        reportUnsupportedTracks(groups, formatSupport, parameters);
        ExoTrackSelection.Definition definition = super.selectVideoTrack(groups, formatSupport,
                mixedMimeTypeAdaptationSupport, parameters, enableAdaptiveTrackSelection);
        if (definition == null || definition.tracks.length < 2 || preferredVideoCodecs == null) {
            return definition;
        }
        // Keep only the tracks of the best ranked codec among the selected ones.
        int bestRank = Integer.MAX_VALUE;
        for (int track : definition.tracks) {
            bestRank = Math.min(bestRank, getCodecRank(definition.group.getFormat(track), preferredVideoCodecs));
        }
        List<Integer> kept = new ArrayList<>();
        for (int track : definition.tracks) {
            if (getCodecRank(definition.group.getFormat(track), preferredVideoCodecs) == bestRank) {
                kept.add(track);
            }
        }
        if (kept.size() == definition.tracks.length) {
            return definition;
        }
        int[] tracks = new int[kept.size()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = kept.get(i);
        }
        return new ExoTrackSelection.Definition(definition.group, tracks, definition.type);
    }

    @Override
    protected Pair<ExoTrackSelection.Definition, AudioTrackScore> selectAudioTrack(TrackGroupArray groups,
            int[][] formatSupport, int mixedMimeTypeAdaptationSupport, Parameters parameters,
            boolean enableAdaptiveTrackSelection) throws ExoPlaybackException {
        if (preferredAudioCodecs == null || groups.length < 2) {
            return super.selectAudioTrack(groups, formatSupport, mixedMimeTypeAdaptationSupport,
                    parameters, enableAdaptiveTrackSelection);
        }
        // Rank each group by its best codec and let the base rules choose among the best groups.
        int bestRank = Integer.MAX_VALUE;
        int[] groupRanks = new int[groups.length];
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            int rank = Integer.MAX_VALUE;
            for (int track = 0; track < group.length; track++) {
                if (isSupported(formatSupport[groupIndex][track], parameters.exceedRendererCapabilitiesIfNecessary)) {
                    rank = Math.min(rank, getCodecRank(group.getFormat(track), preferredAudioCodecs));
                }
            }
            groupRanks[groupIndex] = rank;
            bestRank = Math.min(bestRank, rank);
        }
        int[][] narrowedSupport = new int[groups.length][];
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            if (groupRanks[groupIndex] == bestRank) {
                narrowedSupport[groupIndex] = formatSupport[groupIndex];
            } else {
                // Groups of a worse ranked codec count as unsupported for this selection.
                narrowedSupport[groupIndex] = new int[formatSupport[groupIndex].length];
            }
        }
        return super.selectAudioTrack(groups, narrowedSupport, mixedMimeTypeAdaptationSupport,
                parameters, enableAdaptiveTrackSelection);
    }

    private void reportUnsupportedTracks(TrackGroupArray groups, int[][] formatSupport, Parameters parameters) {
        if (listener == null) {
            return;
        }
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            for (int track = 0; track < group.length; track++) {
                int support = formatSupport[groupIndex][track];
                if (RendererCapabilities.getFormatSupport(support) != RendererCapabilities.FORMAT_HANDLED
                        && !isSupported(support, parameters.exceedRendererCapabilitiesIfNecessary)) {
                    listener.onTrackRejected(group.getFormat(track));
                }
            }
        }
    }

    private static int indexOfCodecPrefix(String codec, String[] preferredCodecTypes) {
        // Matching is by case-sensitive prefix, in preference order, and the first hit wins. A
        // null codec matches only a null entry.
        if (preferredCodecTypes == null) {
            return -1;
        }
        for (int i = 0; i < preferredCodecTypes.length; i++) {
            if (codec == null) {
                if (preferredCodecTypes[i] == null) {
                    return i;
                }
            } else if (codec.startsWith(preferredCodecTypes[i])) {
                return i;
            }
        }
        return -1;
    }

    private static String[] getCodecs(Format format) {
        if (format != null && format.codecs != null) {
            // Split without trimming, so "avc1, mp4a" yields " mp4a", which fails prefix matches.
            // Null format or codecs gives an empty array.
            return format.codecs.split(",");
        }
        return new String[0];
    }
}
