package com.bitmovin.player.trackselection;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.bitmovin.player.exoplayer.util.FormatUtil;
import com.google.android.exoplayer2.i2_2;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.source.a1_2;
import com.google.android.exoplayer2.source.u_2;
import com.google.android.exoplayer2.source.z0_2;
import com.google.android.exoplayer2.trackselection.f_2;
import com.google.android.exoplayer2.trackselection.j_2;
import com.google.android.exoplayer2.x1_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Selects audio and video tracks by the base rules, but adaptive selections are limited to one
 * codec, chosen by its position in the preferred codec arrays.
 */
public class AdaptiveTrackSelector extends f_2 {
    /**
     * Shared zero-length result meaning "no adaptive selection". Callers only test its length and
     * must not write to it.
     */
    private static final int[] EMPTY_TRACKS = new int[0];

    public interface SelectionListener {
        void onTrackRejected(p0_2 format);
    }

    private String[] preferredVideoCodecs;
    private String[] preferredAudioCodecs;
    private ConfigurableTrackSelection.Config videoConfig;
    private ConfigurableTrackSelection.Config audioConfig;
    private SelectionListener listener;

    public AdaptiveTrackSelector(com.google.android.exoplayer2.trackselection.h_2.b_2 trackBiasFactory) {
        super(d_2.V, trackBiasFactory);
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

    /**
     * Lowest preference index among the format's comma-separated codecs, or Integer.MAX_VALUE when
     * the format has no codecs or none match. Example: "mp4a.40.2,avc1.64001f" with {"hvc1",
     * "avc1"} gives 1.
     */
    public static int getCodecRank(p0_2 format, String[] preferredCodecTypes) {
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
    protected Pair<com.google.android.exoplayer2.trackselection.h_2.a_2, b_2> selectAudioTrack(a1_2 groups, int[][] formatSupport,
                                                  int mixedMimeTypeAdaptationSupport, d_2 parameters, boolean enableAdaptiveTrackSelection) {
        // Picks the single best audio candidate across all groups. Returns null when no track is
        // supported, or none passes the constraint check.
        AudioCandidate selectedCandidate = null;
        int selectedGroupIndex = -1;
        int selectedTrackIndex = -1;
        for (int groupIndex = 0; groupIndex < groups.f; groupIndex++) {
            z0_2 trackGroup = groups.a(groupIndex);
            int[] trackFormatSupport = formatSupport[groupIndex];
            for (int trackIndex = 0; trackIndex < trackGroup.f; trackIndex++) {
                if (isSupported(trackFormatSupport[trackIndex], parameters.Q)) {
                    p0_2 format = trackGroup.a(trackIndex);
                    AudioCandidate candidate = new AudioCandidate(format, parameters, trackFormatSupport[trackIndex], preferredAudioCodecs);
                    // A candidate outside the constraints is taken only when parameters.D is set.
                    // The strict "> 0" keeps the earliest of equally ranked candidates.
                    if ((candidate.isWithinConstraints || parameters.D) &&
                            (selectedCandidate == null || candidate.compareTo(selectedCandidate) > 0)) {
                        selectedGroupIndex = groupIndex;
                        selectedTrackIndex = trackIndex;
                        selectedCandidate = candidate;
                    }
                }
            }
        }
        if (selectedGroupIndex == -1) {
            return null;
        }
        z0_2 selectedTrackGroup = groups.a(selectedGroupIndex);
        com.google.android.exoplayer2.trackselection.h_2.a_2 selection = null;
        if (!parameters.P && !parameters.O && enableAdaptiveTrackSelection) {
            // Adaptive tracks come from the winning group, matched by format key and codec. They
            // need not contain selectedTrackIndex.
            int[] adaptiveTracks = selectTracksByCodecs(selectedTrackGroup, formatSupport[selectedGroupIndex], preferredAudioCodecs);
            if (adaptiveTracks.length > 0) {
                selection = new com.google.android.exoplayer2.trackselection.h_2.a_2(selectedTrackGroup, adaptiveTracks);
            }
        }
        // Falls back to the single best track when adaptation is off or fewer than two tracks
        // matched.
        if (selection == null) {
            selection = new com.google.android.exoplayer2.trackselection.h_2.a_2(selectedTrackGroup, selectedTrackIndex);
        }
        return Pair.create(selection, selectedCandidate);
    }

    /**
     * Three stages run in order, each only if the one before returned null: codec-limited
     * adaptive, then fixed best track, then the base implementation.
     */
    @Override
    protected com.google.android.exoplayer2.trackselection.h_2.a_2 selectVideoTrack(a1_2 groups, int[][] formatSupport,
                                       int mixedMimeTypeAdaptationSupport, d_2 parameters, boolean enableAdaptiveTrackSelection) {
        com.google.android.exoplayer2.trackselection.h_2.a_2 selection = null;
        if (!parameters.P && !parameters.O && enableAdaptiveTrackSelection) {
            selection = selectVideoTrackByCodecs(groups, formatSupport, mixedMimeTypeAdaptationSupport, parameters, preferredVideoCodecs);
        }
        if (selection == null) {
            selection = selectFixedVideoTrack(groups, formatSupport, parameters);
        }
        if (selection == null) {
            selection = super.selectVideoTrack(groups, formatSupport, mixedMimeTypeAdaptationSupport, parameters, enableAdaptiveTrackSelection);
        }
        return selection;
    }

    /**
     * Creates an adaptive video track selection and selects the track group in a smarter manner.
     * - Selects the group by predefined codec order
     */
    private com.google.android.exoplayer2.trackselection.h_2.a_2 selectVideoTrackByCodecs(a1_2 groups, int[][] formatSupport,
                                             int mixedMimeTypeAdaptationSupport, d_2 parameters, String[] preferredCodecTypes) {
        // 16: seamless adaptation only, 24: seamless or non-seamless adaptation
        int requiredAdaptiveSupport = parameters.w ? 24 : 16;
        boolean allowMixedMimeTypes = parameters.v && (mixedMimeTypeAdaptationSupport & requiredAdaptiveSupport) != 0;
        int codecGroupIndex = 0;
        int[] selectedTracks = null;
        int selectedCodecRank = Integer.MAX_VALUE;
        // The first group with an adaptive result wins. A later group replaces it only with a
        // strictly lower codec rank.
        for (int currentGroupIndex = 0; currentGroupIndex < groups.f; currentGroupIndex++) {
            z0_2 currentGroup = groups.a(currentGroupIndex);
            int[] currentGroupSupport = formatSupport[currentGroupIndex];
            int tempSelectedTracks[] = selectAdaptiveTracks(currentGroup, currentGroupSupport, allowMixedMimeTypes, requiredAdaptiveSupport, parameters.m, parameters.n, parameters.o, parameters.p, parameters.q, parameters.r, parameters.s, parameters.t, parameters.x, parameters.y, parameters.z, preferredCodecTypes);
            // An adaptive result is either empty or has at least two tracks, so this skips groups
            // with nothing to adapt between.
            if (tempSelectedTracks.length <= 1) continue;

            // Use the codec rank of the tempSelectedTracks[0] as every track in this selection should have the same codec
            int codecRank = getCodecRank(currentGroup.a(tempSelectedTracks[0]), preferredCodecTypes);
            if (codecRank < selectedCodecRank || selectedTracks == null) {
                selectedTracks = tempSelectedTracks;
                codecGroupIndex = currentGroupIndex;
                selectedCodecRank = codecRank;
            }
        }

        if (selectedTracks != null && selectedTracks.length > 0) {
            return new com.google.android.exoplayer2.trackselection.h_2.a_2(groups.a(codecGroupIndex), selectedTracks);
        }

        return null;
    }

    /**
     * Selects the supported tracks that match the best ranked format key and codec of the group.
     * Returns an empty array if fewer than two tracks match.
     */
    private static int[] selectTracksByCodecs(z0_2 trackGroup, int[] formatSupport, String[] preferredCodecTypes) {
        // Holds (D, E, codecs string) keys already ranked. Only the first track with each key
        // competes for the optimal key.
        Set<VideoFormatKey> selectedResolutions = new HashSet<>();
        // Shared across all formats, so each codec is ranked only where it first appears. A later
        // format whose codecs were all seen gets (MAX_VALUE, null).
        Set<String> seenCodecs = new HashSet<>();
        List<Integer> trackIndices = new ArrayList<>();
        VideoFormatKey optimalFormatKey = null;
        String optimalCodecType = null;
        // Ranks are never negative. Once a key is chosen, only a strictly lower rank replaces it,
        // and a rank of 0 is final.
        int optimalCodecRank = 0;
        for (int i = 0; i < trackGroup.f; i++) {
            if (!isSupported(formatSupport[i], false)) {
                continue;
            }

            p0_2 currentFormat = trackGroup.a(i);
            VideoFormatKey newVideoFormatKey = new VideoFormatKey(currentFormat.D, currentFormat.E, currentFormat.n);
            if (selectedResolutions.add(newVideoFormatKey)) {
                Pair<Integer, String> currentCodecRank = getBestCodecRank(currentFormat, seenCodecs, preferredCodecTypes);
                // Selects a new 'best' codec for older format
                if (currentCodecRank.first < optimalCodecRank || optimalFormatKey == null) {
                    optimalCodecRank = currentCodecRank.first;
                    optimalCodecType = currentCodecRank.second;
                    optimalFormatKey = newVideoFormatKey;
                }
            }
        }

        for (int i = 0; i < trackGroup.f; i++) {
            // Second pass keeps supported tracks with the chosen D and E whose codecs start with
            // the chosen type. A track with null codecs matches on size alone.
            if (matchesFormatKey(trackGroup.a(i), formatSupport[i], optimalFormatKey, optimalCodecType)) {
                trackIndices.add(i);
            }
        }

        // A single match cannot adapt. The empty result makes the caller fall back to a fixed
        // track.
        if (trackIndices.size() < 2) {
            return EMPTY_TRACKS;
        }

        return gd.j_2.Z(trackIndices);
    }

    /**
     * Selects a single fixed video track.
     */
    private com.google.android.exoplayer2.trackselection.h_2.a_2 selectFixedVideoTrack(a1_2 groups,
                                          int[][] formatSupport, d_2 parameters) {
        // Picks one best video track across all groups. Tracks with the accessibility flag and
        // unsupported tracks are never chosen.
        int selectedGroupIndex = -1;
        int selectedTrackIndex = -1;
        f_2.h_2 selectedFormatSelection = null;
        for (int groupIndex = 0; groupIndex < groups.f; groupIndex++) {
            z0_2 trackGroup = groups.a(groupIndex);
            // Viewport membership is computed once per group and passed into each track's ranking.
            List<Integer> eligibleTrackIndices = getViewportFilteredTrackIndices(trackGroup, parameters.x,
                    parameters.y, parameters.z);
            int[] groupSupport = formatSupport[groupIndex];
            for (int trackIndex = 0; trackIndex < trackGroup.f; trackIndex++) {
                p0_2 format = trackGroup.a(trackIndex);
                if (FormatUtil.hasAccessibilityFlag(format) || !isSupported(groupSupport[trackIndex], parameters.Q)) {
                    continue;
                }
                f_2.h_2 formatSelection = new f_2.h_2(
                        format, parameters, groupSupport[trackIndex], eligibleTrackIndices.contains(trackIndex), getCodecRank(format, preferredVideoCodecs));
                if ((formatSelection.f || parameters.u)
                        && (selectedFormatSelection == null || formatSelection.compareTo(selectedFormatSelection) > 0)) {
                    selectedGroupIndex = groupIndex;
                    selectedTrackIndex = trackIndex;
                    selectedFormatSelection = formatSelection;
                }
            }
        }
        return selectedGroupIndex == -1
                ? null
                : new com.google.android.exoplayer2.trackselection.h_2.a_2(groups.a(selectedGroupIndex), selectedTrackIndex);
    }

    @Override
    protected com.google.android.exoplayer2.trackselection.h_2.a_2 overrideSelection(int rendererIndex, int rendererType, a1_2 groups, f_2.d_2 parameters, com.google.android.exoplayer2.trackselection.h_2.a_2 selection, f_2.f_3 forceSelection, int[][] formatSupport, int capabilities) {
        // Overrides only when the base selection and a forced selection both exist. Otherwise the
        // base implementation decides.
        if (selection != null && forceSelection != null) {
            z0_2 fixedTrackGroup = groups.a(forceSelection.f);
            int[] fixedTracks = forceSelection.g;
            // Override for TYPE_ALL_TRACKS (10001) but ignoring empty selection
            if (forceSelection.i == 10001) {
                // Same group as the current selection: keep its already chosen tracks instead of
                // the forced ones.
                if (fixedTrackGroup.equals(selection.a)) {
                    fixedTracks = selection.b;
                } else {
                    // Track selection should not be empty here but maybe unsupported by the capabilities
                    // This will result in an empty track selection which we won't allow let's overwrite it
                    fixedTracks = selectFallbackTracks(rendererType, groups.a(forceSelection.f), formatSupport[forceSelection.f], parameters, capabilities);
                    // Track 0 is used regardless of its support flags, so the forced selection is
                    // never empty.
                    if (fixedTracks != null && fixedTracks.length == 0) {
                        // selectFallbackTracks can return an empty array which we will override
                        fixedTracks = new int[]{0};
                    }
                }
            }

            // Null comes only from selectFallbackTracks for a renderer type other than audio or
            // video. In that case the base selection is kept.
            if (fixedTracks == null) {
                // selectFallbackTracks did return null, return without an override.
                return selection;
            }
            return new com.google.android.exoplayer2.trackselection.h_2.a_2(fixedTrackGroup, fixedTracks, forceSelection.i);
        }
        // No override necessary let's use the default implementation
        return super.overrideSelection(rendererIndex, rendererType, groups, parameters, selection, forceSelection, formatSupport, capabilities);
    }

    /**
     * Selects fallback tracks for the given renderer type.
     */
    private int[] selectFallbackTracks(int rendererType, z0_2 selectedTrackGroup, int[] trackSupport, f_2.d_2 parameters, int capabilities) {
        // Both branches may return an empty array, which the caller replaces with track 0. Other
        // renderer types return null.
        switch (rendererType) {
            // Select fallback audio track
            case 1:
                return selectTracksByCodecs(selectedTrackGroup, trackSupport, preferredAudioCodecs);
            // Select fallback video track
            case 2:
                int requiredAdaptiveSupport = parameters.w ? 24 : 16;
                // Here capabilities stands in for the mixed MIME type adaptation support mask
                // tested in selectVideoTrackByCodecs.
                boolean allowMixedMimeTypes = parameters.v && (capabilities & requiredAdaptiveSupport) != 0;
                return selectAdaptiveTracks(
                        selectedTrackGroup,
                        trackSupport,
                        allowMixedMimeTypes,
                        requiredAdaptiveSupport,
                        parameters.m,
                        parameters.n,
                        parameters.o,
                        parameters.p,
                        parameters.q,
                        parameters.r,
                        parameters.s,
                        parameters.t,
                        parameters.x,
                        parameters.y,
                        parameters.z,
                        preferredVideoCodecs);
            default:
                com.google.android.exoplayer2.util.b_2.c("TrackSelection", "Unsupported renderer for fallback empty track selection: " + rendererType);
                return null;
        }
    }

    /**
     * Given a {@link p0_2} extract all codecs not seen before and compare them with the preferred codec types.
     * Codecs that are present in the preferred types will come first.
     *
     * @return The best codec rank and its codec type
     */
    private static Pair<Integer, String> getBestCodecRank(p0_2 currentFormat, Set<String> selectedResolutions, String[] preferredCodecs) {
        // The set argument holds codecs already seen and is updated here, so repeated calls skip
        // codecs ranked before. Returns the matched preferred prefix, not the full codec. Example:
        // "hvc1.1.6.L93.90" with {"hvc1"} gives (0, "hvc1").
        String[] currentFormatCodecs = getCodecs(currentFormat);
        if (currentFormatCodecs.length == 0) {
            return new Pair<>(Integer.MAX_VALUE, null);
        }

        String codecType = null;
        int currentCodecRank = Integer.MAX_VALUE;
        for (String formatCodecType : currentFormatCodecs) {
            if (!selectedResolutions.add(formatCodecType)) {
                continue;
            }

            int resultIndex = indexOfCodecPrefix(formatCodecType, preferredCodecs);
            int codecRank = resultIndex < 0 ? Integer.MAX_VALUE : resultIndex;
            // The null check lets the first unseen codec be taken even when it matches no
            // preference, so an unmatched result still names a codec.
            if (codecRank < currentCodecRank || codecType == null) {
                codecType = resultIndex < 0 ? formatCodecType : preferredCodecs[resultIndex];
                currentCodecRank = codecRank;
            }
        }
        return new Pair<>(currentCodecRank, codecType);
    }

    /**
     * Returns the index of the first preferred codec type that the codec starts with, or -1 if none matches.
     */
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

    /**
     * Adaptive video track selection similar to default implementation,
     * except limited to the codec which appears in preferred codecs first.
     */
    private int[] selectAdaptiveTracks(z0_2 group, int[] formatSupport, boolean allowMixedMimeTypes,
                                       int requiredAdaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate,
                                       int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, int viewportWidth,
                                       int viewportHeight, boolean orientationMayChange, String[] preferredCodecTypes) {
        // Returns either at least two track indices or EMPTY_TRACKS. The group must have two
        // tracks before and after viewport filtering.
        if (group.f < 2) {
            return EMPTY_TRACKS;
        }

        List<Integer> viewportFilteredTrackIndices = getViewportFilteredTrackIndices(group, viewportWidth,
                viewportHeight, orientationMayChange);
        if (viewportFilteredTrackIndices.size() < 2) {
            return EMPTY_TRACKS;
        }

        String selectedMimeType = null;
        Set<String> selectedResolutions = new HashSet<>();
        int selectedCodecRank = Integer.MAX_VALUE;
        for (int idx = 0; idx < viewportFilteredTrackIndices.size(); ++idx) {
            int trackIndex = viewportFilteredTrackIndices.get(idx);
            if (!isSupported(formatSupport[trackIndex], false)) {
                continue;
            }
            // Only supported tracks inside the viewport take part in choosing the codec, and each
            // codec is ranked only at its first appearance.
            Pair<Integer, String> currentCodecRank = getBestCodecRank(group.a(trackIndex), selectedResolutions, preferredCodecTypes);
            // Selects a new 'best' codec for older format
            if (currentCodecRank.first < selectedCodecRank || (selectedMimeType == null && currentCodecRank.second != null)) {
                selectedCodecRank = currentCodecRank.first;
                selectedMimeType = currentCodecRank.second;
            }
        }
        // Narrows the viewport list in place, leaving only tracks that can adapt with the chosen
        // codec.
        removeUnsupportedTracks(group, formatSupport, requiredAdaptiveSupport, selectedMimeType, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate, viewportFilteredTrackIndices);
        if (viewportFilteredTrackIndices.size() < 2) {
            return EMPTY_TRACKS;
        }

        return gd.j_2.Z(viewportFilteredTrackIndices);
    }

    private void removeUnsupportedTracks(z0_2 group, int[] formatSupport,
                                         int requiredAdaptiveSupport, String mimeType, int maxVideoWidth, int maxVideoHeight,
                                         int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight,
                                         int minVideoFrameRate, int minVideoBitrate, List<Integer> eligibleIndices) {
        // Iterates backwards so that remove(i), which removes by position on a List<Integer>, does
        // not shift entries still to be visited.
        for (int i = eligibleIndices.size() - 1; i >= 0; i--) {
            int index = eligibleIndices.get(i);
            if (!isSupportedAdaptiveVideoTrack(group.a(index), mimeType, formatSupport[index], requiredAdaptiveSupport, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate)) {
                // The listener is told once per dropped track, on the calling thread, before the
                // track is removed.
                if (listener != null) {
                    listener.onTrackRejected(group.a(index));
                }
                eligibleIndices.remove(i);
            }
        }
    }

    /**
     * Checks whether a specific format is supported.
     */
    private static boolean isSupportedAdaptiveVideoTrack(p0_2 format, String mimeType, int formatSupport,
                                                         int requiredAdaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate,
                                                         int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate) {
        // Tracks with the accessibility flag are never part of an adaptive video selection.
        if (FormatUtil.hasAccessibilityFlag(format)) {
            return false;
        }

        // A value of -1 in v, w, x or m skips that bound, so tracks missing that data pass. The
        // support flags must also include a bit of requiredAdaptiveSupport.
        boolean isSupported =
                isSupported(formatSupport, false)
                        && (formatSupport & requiredAdaptiveSupport) != 0
                        && (format.v == -1
                        || (minVideoWidth <= format.v && format.v <= maxVideoWidth))
                        && (format.w == -1
                        || (minVideoHeight <= format.w && format.w <= maxVideoHeight))
                        && (format.x == -1.0F
                        || (minVideoFrameRate <= format.x
                        && format.x <= maxVideoFrameRate))
                        && (format.m == -1
                        || (minVideoBitrate <= format.m && format.m <= maxVideoBitrate));
        // With no chosen MIME type, or no codecs on the format, only the bounds decide.
        if (!isSupported || mimeType == null || format.n == null) {
            return isSupported;
        }

        String[] codecs = getCodecs(format);
        for (String codec : codecs) {
            if (codec.startsWith(mimeType)) {
                return isSupported;
            }
        }

        return false;
    }

    /**
     * Checks whether a specific format matches other attributes.
     */
    private static boolean matchesFormatKey(p0_2 format, int formatSupport,
                                            VideoFormatKey videoFormatKey, String codecType) {
        // Matches on D and E only. The codecs string stored in the key is not compared here; only
        // the codec prefix below is.
        boolean isSupported = isSupported(formatSupport, false)
                && format.D == videoFormatKey.width
                && format.E == videoFormatKey.height;
        if (!isSupported || codecType == null || format.n == null) {
            return isSupported;
        }

        String[] codecs = getCodecs(format);
        for (String codec : codecs) {
            if (codec.startsWith(codecType)) {
                return isSupported;
            }
        }

        return false;
    }

    public void setVideoConfig(ConfigurableTrackSelection.Config videoConfig) {
        this.videoConfig = videoConfig;
    }

    /**
     * Applies the audio and video configuration to each configurable track selection.
     */
    @Override
    protected Pair<x1_2[], com.google.android.exoplayer2.trackselection.h_2[]> selectTracks(
            j_2.a_2 mappedTrackInfo,
            int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupports,
            u_2.a_2 mediaPeriodId,
            i2_2 timeline) {

        // The base selection runs first. Afterwards each configurable selection gets the current
        // audio or video config, so a setter change applies from the next selection.
        Pair<x1_2[], com.google.android.exoplayer2.trackselection.h_2[]> result = super.selectTracks(
                mappedTrackInfo,
                rendererFormatSupports,
                rendererMixedMimeTypeAdaptationSupports,
                mediaPeriodId,
                timeline);
        for (int i = 0; i < result.second.length; i++) {
            com.google.android.exoplayer2.trackselection.h_2 selection = result.second[i];
            if (!(selection instanceof ConfigurableTrackSelection)) {
                continue;
            }
            // Only renderer types 1 and 2 receive a config. Other selections are left untouched.
            switch (mappedTrackInfo.d(i)) {
                // Audio renderer
                case 1:
                    ((ConfigurableTrackSelection) selection).setConfig(audioConfig);
                    break;
                // Video renderer
                case 2:
                    ((ConfigurableTrackSelection) selection).setConfig(videoConfig);
            }
        }
        return result;
    }

    public void setListener(AdaptiveTrackSelector.SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Audio ranking that adds codec preference as a tie-break after sample rate.
     */
    private static final class AudioCandidate extends f_2.b_2 {

        private final p0_2 format;
        private final String[] preferredCodecs;
        private int cachedCodecRank;

        public AudioCandidate(p0_2 format, f_2.d_2 parameters, int formatSupport, String[] preferredCodecs) {
            super(format, parameters, formatSupport);
            // MAX_VALUE doubles as the "not yet computed" marker. A format with no preferred codec
            // recomputes on each call, with the same result.
            cachedCodecRank = Integer.MAX_VALUE;
            this.format = format;
            this.preferredCodecs = preferredCodecs;
        }

        public int getPreferenceRank() {
            if (cachedCodecRank == Integer.MAX_VALUE) {
                cachedCodecRank = getCodecRank(format, preferredCodecs);
            }
            return cachedCodecRank;
        }

        @Override
        public int compareTo(f_2.b_2 other) {
            // A positive result means this candidate is better; selectAudioTrack keeps a candidate
            // only on "> 0".
            if (!(other instanceof AudioCandidate)) {
                return super.compareTo(other);
            }

            AudioCandidate that = (AudioCandidate) other;
            // Renderer capability outranks every other criterion, including language.
            if (this.isWithinRendererCapabilities != that.isWithinRendererCapabilities) {
                return this.isWithinRendererCapabilities ? 1 : -1;
            }
            // 1. Compare preferred language.
            if (this.preferredLanguageScore != that.preferredLanguageScore) {
                return compareInts(this.preferredLanguageScore, that.preferredLanguageScore);
            }
            // 2. Compare constraints match.
            if (this.isWithinConstraints != that.isWithinConstraints) {
                return this.isWithinConstraints ? 1 : -1;
            }
            // 3. If parameters.O is set, the lower bitrate has highest priority.
            if (this.parameters.O) {
                int bitrateComparisonResult = compareBitrates(this.bitrate, that.bitrate);
                if (bitrateComparisonResult != 0) {
                    // Inverted so that the lower bitrate wins. An unknown bitrate (-1) compares
                    // below any known one.
                    return bitrateComparisonResult > 0 ? -1 : 1;
                }
            }
            // 4. Compare against isDefaultSelectionFlag.
            if (this.isDefaultSelectionFlag != that.isDefaultSelectionFlag) {
                return this.isDefaultSelectionFlag ? 1 : -1;
            }
            // 5. Compare against locale language match.
            if (this.localeLanguageMatchIndex != that.localeLanguageMatchIndex) {
                return -compareInts(this.localeLanguageMatchIndex, that.localeLanguageMatchIndex);
            }
            // 6. Compare against locale language score.
            if (this.localeLanguageScore != that.localeLanguageScore) {
                return compareInts(this.localeLanguageScore, that.localeLanguageScore);
            }
            // Higher values win when within constraints and renderer capabilities, lower values otherwise.
            int sign = this.isWithinConstraints && this.isWithinRendererCapabilities ? 1 : -1;
            // 7. Compare number of audio channels.
            if (this.channelCount != that.channelCount) {
                return sign * compareInts(this.channelCount, that.channelCount);
            }
            // 8. Compare sample rate.
            if (this.sampleRate != that.sampleRate) {
                return sign * compareInts(this.sampleRate, that.sampleRate);
            }

            // 9. Compare preferred audio codecs
            // Reversed because lower is better (preferredAudioCodecs[0] is the best)
            if (this.getPreferenceRank() != that.getPreferenceRank()) {
                return -sign * compareInts(this.getPreferenceRank(), that.getPreferenceRank());
            }

            // 10. Compare bit rates if the language is the same
            if (com.google.android.exoplayer2.util.c_2.c(this.language, that.language)) {
                return sign * compareInts(this.bitrate, that.bitrate);
            }

            return 0;
        }

    }

    /**
     * Equality and hash use width, height and the string field. selectTracksByCodecs fills that
     * string from the codecs string n.
     */
    private final static class VideoFormatKey {
        public final int width;
        public final int height;
        public final String language;

        public VideoFormatKey(int width, int height, String language) {
            this.width = width;
            this.height = height;
            this.language = language;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || VideoFormatKey.class != o.getClass()) {
                return false;
            }

            VideoFormatKey obj = (VideoFormatKey) o;
            return (width == obj.width && height == obj.height && TextUtils.equals(language, obj.language));
        }

        @Override
        public int hashCode() {
            // Hash built from the same three fields as equals, with null string hashing to 0,
            // keeping HashSet lookups consistent.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (language != null ? language.hashCode() : 0);
            return result;
        }
    }

    private static String[] getCodecs(p0_2 format) {
        if (format != null && format.n != null) {
            // Split without trimming, so "avc1, mp4a" yields " mp4a", which fails prefix matches.
            // Null format or codecs gives an empty array.
            return format.n.split(",");
        }
        return new String[0];
    }

    /**
     * Returns the indices of the tracks of the group that are suitable for the given viewport.
     */
    private static List<Integer> getViewportFilteredTrackIndices(z0_2 group, int viewportWidth, int viewportHeight,
                                                                 boolean orientationMayChange) {
        ArrayList<Integer> selectedTrackIndices = new ArrayList<>(group.f);
        for (int i = 0; i < group.f; i++) {
            selectedTrackIndices.add(i);
        }
        // A viewport size of MAX_VALUE turns filtering off, and every track index is returned.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            int maxVideoPixelsToRetain = Integer.MAX_VALUE;
            for (int i = 0; i < group.f; i++) {
                p0_2 format = group.a(i);
                // The cap is the pixel count of the smallest track that nearly fills the viewport.
                // Example: for 1280x720, (int)(1280*0.98)=1254 and (int)(720*0.98)=705, so a
                // 1254x705 track already qualifies.
                if (format.v > 0 && format.w > 0) {
                    Point maxVideoSizeInViewport = getMaxVideoSizeInViewport(orientationMayChange, viewportWidth,
                            viewportHeight, format.v, format.w);
                    int videoPixels = format.v * format.w;
                    // A track nearly filling the viewport (98%) counts as full size
                    if (format.v >= (int) (maxVideoSizeInViewport.x * 0.98F)
                            && format.w >= (int) (maxVideoSizeInViewport.y * 0.98F)
                            && videoPixels < maxVideoPixelsToRetain) {
                        maxVideoPixelsToRetain = videoPixels;
                    }
                }
            }
            // If no track reaches the viewport, nothing is removed. Otherwise tracks above the
            // cap, or whose f() is -1, are dropped.
            if (maxVideoPixelsToRetain != Integer.MAX_VALUE) {
                for (int i = selectedTrackIndices.size() - 1; i >= 0; i--) {
                    int pixelCount = group.a(selectedTrackIndices.get(i)).f();
                    if (pixelCount == -1 || pixelCount > maxVideoPixelsToRetain) {
                        selectedTrackIndices.remove(i);
                    }
                }
            }
        }
        return selectedTrackIndices;
    }

    /**
     * Returns the largest size of the video that fits into the viewport while keeping its aspect ratio.
     */
    private static Point getMaxVideoSizeInViewport(boolean orientationMayChange, int viewportWidth, int viewportHeight,
                                                   int videoWidth, int videoHeight) {
        // The viewport is swapped to the video's orientation only when orientationMayChange and
        // exactly one of the two is landscape.
        if (orientationMayChange && ((videoWidth > videoHeight) != (viewportWidth > viewportHeight))) {
            // Rotate the viewport to match the orientation of the video
            int rotatedViewportWidth = viewportHeight;
            viewportHeight = viewportWidth;
            viewportWidth = rotatedViewportWidth;
        }
        // Cross-multiplying compares aspect ratios without division. Example: 1920x1080 in
        // 1280x1024 gives 1920*1024 >= 1080*1280, so the viewport width binds.
        if (videoWidth * viewportHeight >= videoHeight * viewportWidth) {
            return new Point(viewportWidth,
                    com.google.android.exoplayer2.util.c_2.l(videoHeight * viewportWidth, videoWidth));
        }
        return new Point(com.google.android.exoplayer2.util.c_2.l(videoWidth * viewportHeight, videoHeight),
                viewportHeight);
    }

    private static int compareBitrates(int bitrate1, int bitrate2) {
        if (bitrate1 == -1) {
            return bitrate2 == -1 ? 0 : -1;
        } else {
            // Only the sign is used. Unknown (-1) sorts below every known bitrate, and two
            // unknowns are equal.
            return bitrate2 == -1 ? 1 : bitrate1 - bitrate2;
        }
    }

    private static int compareInts(int first, int second) {
        // Returns only -1, 0 or 1, avoiding subtraction, so extreme values cannot wrap around.
        return first > second ? 1 : second > first ? -1 : 0;
    }

}
