/*
 * Static lookup tables from remote method and event names to their descriptors, filled once when
 * the class initializes. Method names map to a PrivateCastEvent type and an array response class.
 * Event names map to a PrivateMediaEvent or PrivateCastEvent type. Both maps are unmodifiable, so
 * a new name can only be added in this static block. A lookup of an unregistered name returns
 * null.
 */
package com.bitmovin.player.casting.data.message;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.event.PrivateMediaEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CastRegistry {
    /** Remote method names mapped to their event and response types. */
    public static final Map<String, CastMethodDescriptor> methodDescriptors;
    /** Remote event names mapped to the events they produce. */
    public static final Map<String, CastEventDescriptor> eventDescriptors;

    static {
        // Each response class is an array type, for example SubtitleTrack[].class, so a response
        // is expected to hold a list of items.
        Map<String, CastMethodDescriptor> descriptors = new HashMap<>();
        descriptors.put(
                "getAvailableSubtitles",
                new CastMethodDescriptor(
                        PrivateCastEvent.GetAvailableSubtitles.class,
                        SubtitleTrack[].class));
        descriptors.put(
                "getAvailableAudio",
                new CastMethodDescriptor(
                        PrivateCastEvent.GetAvailableAudio.class,
                        AudioTrack[].class));
        descriptors.put(
                "getAvailableVideoQualities",
                new CastMethodDescriptor(
                        PrivateCastEvent.GetAvailableVideoQualities.class,
                        VideoQuality[].class));
        descriptors.put(
                "getAvailableAudioQualities",
                new CastMethodDescriptor(
                        PrivateCastEvent.GetAvailableAudioQualities.class,
                        AudioQuality[].class));
        // After this wrap, put on methodDescriptors throws UnsupportedOperationException.
        methodDescriptors = Collections.unmodifiableMap(descriptors);

        // Seven event entries; the audio and subtitle add/remove events and onSourceLoaded map to
        // PrivateMediaEvent types.
        Map<String, CastEventDescriptor> events = new HashMap<>();
        events.put("onAudioAdded", new CastEventDescriptor(PrivateMediaEvent.AudioAdded.class));
        events.put("onAudioRemoved", new CastEventDescriptor(PrivateMediaEvent.AudioRemoved.class));
        events.put("onSubtitleAdded", new CastEventDescriptor(PrivateMediaEvent.SubtitleAdded.class));
        events.put("onSubtitleRemoved", new CastEventDescriptor(PrivateMediaEvent.SubtitleRemoved.class));
        // The two quality-change events instead map to PrivateCastEvent types.
        events.put("onVideoQualityChanged", new CastEventDescriptor(PrivateCastEvent.RemoteVideoQualityChanged.class));
        events.put("onAudioQualityChanged", new CastEventDescriptor(PrivateCastEvent.RemoteAudioQualityChanged.class));
        events.put("onSourceLoaded", new CastEventDescriptor(PrivateMediaEvent.SourceLoaded.class));

        eventDescriptors = Collections.unmodifiableMap(events);
    }

}
