/*
 * Defines the closed set of cast-related private events, each a data class whose fields carry
 * @SerializedName keys that fix the JSON names Gson reads and writes. Four variants hold arrays of
 * tracks or qualities and replace the generated equality with element-by-element comparison, while
 * the rest keep the data class defaults. Because the class is sealed, a when over PrivateCastEvent
 * can cover all seven variants exhaustively.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.google.gson.annotations.SerializedName

internal sealed class PrivateCastEvent : PrivateEvent() {
    data class PlayerState(
        @SerializedName("playerState")
        val playerState: com.bitmovin.player.casting.PlayerState
    ) : PrivateCastEvent()

    data class GetAvailableAudio(
        @SerializedName("audioTracks")
        val audioTracks: Array<AudioTrack>
    ) : PrivateCastEvent() {
        /**
         * Generated data class equality would compare the array by reference, so two events built
         * from separate arrays holding the same tracks would differ; contentEquals compares
         * element by element and in order, so [a, b] and [b, a] still differ.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (javaClass != other?.javaClass) {
                false
            } else {
                audioTracks.contentEquals((other as GetAvailableAudio).audioTracks)
            }
        }

        override fun hashCode(): Int {
            // Derived from the array contents to stay consistent with equals, so equal events give
            // equal hashes.
            return audioTracks.contentHashCode()
        }
    }

    data class GetAvailableAudioQualities(
        @SerializedName("audioQualities")
        val audioQualities: Array<AudioQuality>
    ) : PrivateCastEvent() {
        /**
         * Same content-based equality as GetAvailableAudio, applied to the quality array.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (javaClass != other?.javaClass) {
                false
            } else {
                audioQualities.contentEquals((other as GetAvailableAudioQualities).audioQualities)
            }
        }

        override fun hashCode(): Int {
            return audioQualities.contentHashCode()
        }
    }

    data class GetAvailableSubtitles(
        @SerializedName("subtitleTracks")
        val subtitleTracks: Array<SubtitleTrack>
    ) : PrivateCastEvent() {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (javaClass != other?.javaClass) {
                false
            } else {
                subtitleTracks.contentEquals((other as GetAvailableSubtitles).subtitleTracks)
            }
        }

        override fun hashCode(): Int {
            return subtitleTracks.contentHashCode()
        }
    }

    data class GetAvailableVideoQualities(
        @SerializedName("videoQualities")
        val videoQualities: Array<VideoQuality>
    ) : PrivateCastEvent() {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (javaClass != other?.javaClass) {
                false
            } else {
                videoQualities.contentEquals((other as GetAvailableVideoQualities).videoQualities)
            }
        }

        override fun hashCode(): Int {
            return videoQualities.contentHashCode()
        }
    }

    /**
     * Both ids are nullable, so a change event may carry a source, a target, both or neither.
     */
    data class RemoteVideoQualityChanged(
        @SerializedName("targetQualityId")
        val targetQualityId: String?,
        @SerializedName("sourceQualityId")
        val sourceQualityId: String?
    ) : PrivateCastEvent()

    /**
     * Same shape and JSON key names as RemoteVideoQualityChanged.
     */
    data class RemoteAudioQualityChanged(
        @SerializedName("targetQualityId")
        val targetQualityId: String?,
        @SerializedName("sourceQualityId")
        val sourceQualityId: String?
    ) : PrivateCastEvent()
}
