package com.bitmovin.player.api.drm

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import java.util.LinkedHashMap
import java.util.UUID
import unnamed.DrmUuids
import unnamed.ParcelableReadHelper

/**
 * Configuration object for Microsoft PlayReady sources.
 */
class PlayReadyConfig : DrmConfig {

    /**
     * A [PrepareMessageCallback] to process the media request prior it being sent to the CDM.
     * Optional. The default is [playReadyDefaultPrepareMessageCallback].
     */
    val prepareMessageCallback: PrepareMessageCallback?

    /**
     * A [PrepareLicenseCallback] to process the media request prior it being sent to the server.
     * Optional. The default is [playReadyDefaultPrepareLicenseCallback].
     */
    val prepareLicenseCallback: PrepareLicenseCallback?

    constructor(
        licenseUrl: String?,
        prepareMessageCallback: PrepareMessageCallback? = playReadyDefaultPrepareMessageCallback,
        prepareLicenseCallback: PrepareLicenseCallback? = playReadyDefaultPrepareLicenseCallback,
        httpHeaders: Map<String, String>? = playReadyDefaultHttpHeaders,
        shouldKeepDrmSessionsAlive: Boolean = false
    ) : super(
        licenseUrl = licenseUrl,
        uuid = UUID,
    ) {
        this.prepareMessageCallback = prepareMessageCallback
        this.prepareLicenseCallback = prepareLicenseCallback
        // Headers and keep-alive are applied through setters after super instead of being passed
        // to it. The map is copied into a LinkedHashMap, which keeps insertion order and ignores
        // later changes to the caller's map.
        this.setHttpHeaders(httpHeaders?.let { LinkedHashMap(it) })
        this.setKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // The read order mirrors writeToParcel: message callback first, then license callback,
        // which is the reverse of NagraConnectConfig. API 33 and up go through
        // ParcelableReadHelper, and older levels use the deprecated overload.
        @Suppress("DEPRECATION")
        val messageParcelable = if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
            ParcelableReadHelper.readParcelable(
                parcel,
                PrepareMessageCallback::class.java.classLoader
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareMessageCallback::class.java.classLoader)
        }
        // Anything that is not a PrepareMessageCallback, including null, becomes null.
        prepareMessageCallback = messageParcelable as? PrepareMessageCallback

        @Suppress("DEPRECATION")
        val licenseParcelable = if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
            ParcelableReadHelper.readParcelable(
                parcel,
                PrepareLicenseCallback::class.java.classLoader
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareLicenseCallback::class.java.classLoader)
        }
        prepareLicenseCallback = licenseParcelable as? PrepareLicenseCallback
    }

    /**
     * After the superclass fields come the message callback and then the license callback. A
     * callback that is not Parcelable is written as null and reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(prepareMessageCallback as? Parcelable, flags)
        dest.writeParcelable(prepareLicenseCallback as? Parcelable, flags)
    }

    /**
     * The defaults match the constructor defaults, so build() with no setters equals
     * PlayReadyConfig(licenseUrl).
     */
    class Builder {
        private var prepareMessageCallback: PrepareMessageCallback? = playReadyDefaultPrepareMessageCallback
        private var prepareLicenseCallback: PrepareLicenseCallback? = playReadyDefaultPrepareLicenseCallback
        private var httpHeaders: Map<String, String>? = playReadyDefaultHttpHeaders
        private var shouldKeepDrmSessionsAlive = false

        /**
         * Set optional HTTP headers that will be attached to the license request.
         */
        fun setHttpHeaders(httpHeaders: Map<String, String>?) = apply {
            this.httpHeaders = httpHeaders
        }

        /**
         * Set a [PrepareMessageCallback] to process the media request prior it being sent to the CDM.
         */
        fun setPrepareMessageCallback(prepareMessageCallback: PrepareMessageCallback?) = apply {
            this.prepareMessageCallback = prepareMessageCallback
        }

        /**
         * Set a [PrepareLicenseCallback] to process the media request prior it being sent to the server.
         */
        fun setPrepareLicenseCallback(prepareLicenseCallback: PrepareLicenseCallback?) = apply {
            this.prepareLicenseCallback = prepareLicenseCallback
        }

        /**
         * Decides whether the DRM session of a playback should be kept alive after it has ended.
         */
        fun setShouldKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive: Boolean) = apply {
            this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
        }

        /**
         * licenseUrl may be null here, unlike in NagraConnectConfig, where it is required.
         */
        fun build(licenseUrl: String?) = PlayReadyConfig(
            licenseUrl = licenseUrl,
            prepareMessageCallback = prepareMessageCallback,
            prepareLicenseCallback = prepareLicenseCallback,
            httpHeaders = httpHeaders,
            shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
        )
    }

    companion object {
        /**
         * Fixed UUID from DrmUuids, which the public constructor passes to the superclass.
         */
        @JvmField
        val UUID: UUID = DrmUuids.PLAYREADY_UUID

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayReadyConfig> {
            override fun createFromParcel(parcel: Parcel): PlayReadyConfig {
                return PlayReadyConfig(parcel)
            }

            override fun newArray(size: Int): Array<PlayReadyConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
