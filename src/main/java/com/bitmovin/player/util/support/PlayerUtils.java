/*
 * Static helpers for posting work to the main thread, HTML escaping of subtitle text, guessing
 * subtitle MIME types from URLs and formatting WebVTT timestamps. Further helpers convert cues and
 * time units, read stored offline stream keys, and build or check track selection overrides. The
 * methods keep no state. escapeHtml and toHtml are separate escaping paths, and formatVttTimestamp
 * supplies the cue times the thumbnail writer emits. createAutoOverride produces the override type
 * that applyTrackSelectionOverride treats specially.
 */
package com.bitmovin.player.util.support;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.offline.OfflineDownloaderFactory;
import com.bitmovin.player.offline.manifest.StreamKeyState;
import com.bitmovin.player.offline.OfflineSourceConfigPaths;
import com.bitmovin.player.offline.file.TrackStateRecord;
import com.bitmovin.player.offline.file.TrackStateStore;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PlayerUtils {
    /**
     * On the main thread the runnable runs at once, synchronously. Elsewhere it is posted to the
     * handler, and with a null handler it is dropped without error.
     */
    public static void runOnMainThread(Handler mainThreadHandler, Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (isMainThread()) {
            runnable.run();
        } else if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        }
    }

    /**
     * Plain cue text as HTML: special characters escaped, line breaks as br tags.
     */
    public static String toHtml(String text) {
        // htmlEncode also escapes quotes and apostrophes. Newlines are replaced afterwards so the
        // inserted br tags are not themselves escaped.
        return android.text.TextUtils.htmlEncode(text).replace("\n", "<br/>");
    }

    public static String getMimeTypeFromUrl(String url) {
        if (url == null) {
            return null;
        }

        // Patterns are compiled on each call, and matching ignores case. Each needs the extension
        // at the end of the string or right before a query, so a.vtt?x=1 matches and a.vtt.bak
        // does not. The checks run vtt, then ssa, then ttml or xml.
        Pattern vttPattern = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE);
        Pattern ssaPattern = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE);
        Pattern ttmlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE);

        if (vttPattern.matcher(url).find()) {
            return "text/vtt";
        } else if(ssaPattern.matcher(url).find()) {
            return "text/x-ssa";
        } else if (ttmlPattern.matcher(url).find()) {
            return "application/ttml+xml";
        } else {
            return null;
        }
    }

    /**
     * Uri.encode leaves dots unescaped, hence the extra replace: a.b gives a%2Eb.
     */
    public static String encodeUri(String uri) {
        // dots are percent-encoded as well
        return Uri.encode(uri).replace(".", "%2E");
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Every second space of a run becomes &nbsp;, so spacing survives HTML whitespace collapsing:
     * three spaces give " &nbsp; ". Chars from 0x80 upward become numeric references per UTF-16
     * unit, so a surrogate pair yields two.
     */
    static public String escapeHtml(String value) {
        if (value == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        boolean lastWasSpace = false;

        for (char c : value.toCharArray()) {
            if (c == ' ') {
                if (lastWasSpace) {
                    sb.append("&nbsp;");
                    lastWasSpace = false;
                    // continue skips the switch, so the &nbsp; replaces the second space instead
                    // of being added after it.
                    continue;
                } else {
                    lastWasSpace = true;
                }
            } else {
                lastWasSpace = false;
            }

            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\t':
                    // A tab becomes three non-breaking spaces joined by plain spaces, five
                    // characters of width in all, and it resets the space pairing.
                    sb.append("&nbsp; &nbsp; &nbsp;");
                    break;
                case '\n':
                    sb.append("<br>");
                    break;
                default:
                    if (c < 0x80) {
                        sb.append(c);
                    } else {
                        sb.append("&#").append((int) c).append(";");
                    }
            }
        }

        return sb.toString();
    }

    /**
     * Takes milliseconds. Hours appear only when non-zero and are unpadded, and minutes wrap only
     * then. For example, 3723450 gives 1:02:03.450 and 5000 gives 00:05.0.
     */
    public static String formatVttTimestamp(long timestamp) {
        final long second = 1000L;

        StringBuilder res = new StringBuilder();
        // ms and s are remainders, while m is total minutes until hours are subtracted below.
        // Without that step 3723450 would read 62:03.450.
        long ms = timestamp % second;
        long s = (timestamp / second) % 60;
        long m = (timestamp / second) / 60;
        long h = (((timestamp / second) / 60) / 60);

        if (h > 0) {
            m  -= h * 60L; // we do the modulo only here
            res.append(h).append(":");
        }

        // Without hours m stays below 60, so two digits always suffice for minutes here.
        res.append(String.format("%02d:%02d.%03d", m, s, ms));

        // omit trailing zeros of a whole second only: readers take the digits as milliseconds
        for (int i = res.length() - 1; i > 0 && ms == 0; --i) {
            // This loop runs only when ms is zero. From 00:05.000 it deletes zeros back to the dot
            // and then appends one 0, giving 00:05.0.
            char c = res.charAt(i);
            if (c == '0') {
                res.deleteCharAt(i);
            } else if (c == '.') {
                res.append(0);
                break;
            } else {
                break;
            }
        }

        return res.toString();
    }

    public static boolean isCastSessionConnected(com.google.android.gms.cast.framework.CastSession castSession) {
        return castSession != null && castSession.isConnected();
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal; otherwise the result comes from a.equals(b).
        return a == null ? b == null : a.equals(b);
    }

    public static com.google.android.exoplayer2.text.Cue toExoCue(Cue cue) {
        // Copies each public cue field into ExoPlayer's Cue.Builder. The position anchor, line
        // type and line anchor are passed as their numeric values from getValue().
        return new com.google.android.exoplayer2.text.Cue.Builder()
                .setBitmap(cue.getImage())
                .setText(cue.getText())
                .setTextAlignment(cue.getTextAlignment())
                .setPosition(cue.getFractionalPosition())
                .setPositionAnchor(cue.getPositionAnchor().getValue())
                .setLine(cue.getLine(), cue.getLineType().getValue())
                .setLineAnchor(cue.getLineAnchor().getValue())
                .setSize(cue.getSize())
                .setBitmapHeight(cue.getBitmapHeight())
                .setWindowColor(cue.getWindowColor())
                .build();
    }

    public static <T,E> List<Pair<T, E>> mapToPairs(Map<T, E> map) {
        // Order follows the map's entry iteration, and keys and values go into the pairs as they
        // are, nulls included.
        List<Pair<T, E>> pairs = new ArrayList<>();
        for (Map.Entry<T, E> item : map.entrySet()) {
            pairs.add(Pair.create(item.getKey(), item.getValue()));
        }
        return pairs;
    }

    /**
     * Returns null, not an empty list, unless the config is an OfflineSourceConfig restricted to
     * offline. In that case only stored states of type StreamKey are collected.
     */
    public static List<StreamKey> getOfflineStreams(SourceConfig sourceConfig) {
        List<StreamKey> streams = new ArrayList<>();

        if (!(sourceConfig instanceof OfflineSourceConfig)) {
            return null;
        }

        OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig)sourceConfig;
        if (!offlineSourceConfig.isRestrictToOffline()) {
            return null;
        }

        // trackStateFile derives the state file path from the config. readStates gets
        // OfflineDownloaderFactory's deserializers to turn stored entries back into records.
        TrackStateStore trackStateStore = new TrackStateStore(OfflineSourceConfigPaths.trackStateFile(offlineSourceConfig));
        for (TrackStateRecord record : trackStateStore.readStates(OfflineDownloaderFactory.trackStateDeserializers)) {
            if (record.getState() instanceof StreamKeyState) {
                streams.add(((StreamKeyState) record.getState()).getStreamKey());
            }
        }

        return streams;
    }

    /**
     * Sets the given override for the renderer if it fits the track groups, otherwise removes the
     * renderer's override for these track groups.
     *
     * @return the given parameters builder.
     */
    public static DefaultTrackSelector.ParametersBuilder applyTrackSelectionOverride(DefaultTrackSelector.ParametersBuilder parametersBuilder, TrackGroupArray trackGroups, int rendererIndex, DefaultTrackSelector.SelectionOverride override) {
        // The override applies only if its group index lies inside trackGroups. For the 10001 type
        // that createAutoOverride builds, more than one group must also exist. Otherwise the
        // renderer's override for these groups is cleared.
        if (override.groupIndex >= 0 && override.groupIndex < trackGroups.length &&
                (override.type != 10001 ||
                        trackGroups.length > 1)) {
            parametersBuilder.setSelectionOverride(rendererIndex, trackGroups, override);
        } else {
            parametersBuilder.clearSelectionOverride(rendererIndex, trackGroups);
        }
        return parametersBuilder;
    }

    /**
     * Keeps only the group index of a valid override and returns a new auto override for it,
     * dropping the original's tracks and type. For example, groupIndex 2 with three groups gives
     * an override for group 2 with no tracks and type 10001. A null override or an index outside
     * trackGroups gives null.
     */
    public static DefaultTrackSelector.SelectionOverride validateTrackOverride(DefaultTrackSelector.SelectionOverride trackSelectionOverride, TrackGroupArray trackGroups) {
        if (trackSelectionOverride == null) {
            return null;
        }

        if (trackSelectionOverride.groupIndex >= 0 &&
                trackSelectionOverride.groupIndex < trackGroups.length) {
            return createAutoOverride(trackSelectionOverride.groupIndex);
        } else {
            return null;
        }
    }

    public static DefaultTrackSelector.SelectionOverride createAutoOverride(int trackGroupIndex) {
        return new DefaultTrackSelector.SelectionOverride(trackGroupIndex, new int[0], 10001);
    }

    public static String stripDelimiter(String str, char delimiter) {
        // Removes at most one delimiter from each end: "a" gives a, and "a gives a. The string
        // must be non-empty, since charAt(0) is read first.
        int startIdx = str.charAt(0) == delimiter ? 1 : 0;
        int endIdx = str.charAt(str.length() - 1) == delimiter ? str.length() - 1 : str.length();
        return str.substring(startIdx, endIdx);
    }

    public static double millisToSeconds(long ms) {
        // Floating division keeps fractions: 1500 gives 1.5.
        return ms / 1000.0;
    }

    public static long secondsToMillis(double seconds) {
        // The cast truncates toward zero: 2.5009 seconds gives 2500 milliseconds.
        return (long)(seconds * 1000);
    }

    public static double microsToSeconds (long us) {
        // 1500000 microseconds give 1.5 seconds.
        return us / 1000000.0;
    }
}
