/*
 * Builds the DRM config for Nagra Connect. It adds an operator vault string and two optional
 * callbacks to the license URL, headers and keep-alive flag held by DrmConfig, and uses the UUID
 * supplied by NagraUuidProvider. Callers can use the constructor directly, or collect the optional
 * settings in a Builder and pass the two required strings to build. Parcelling writes the
 * DrmConfig fields first, then the vault, the license callback and the message callback, and the
 * private constructor reads them back in exactly that order. A callback survives parcelling only
 * if it also implements Parcelable; otherwise it comes back null.
 */
package com.bitmovin.player.api.drm

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.drm.NagraUuidProvider
import java.util.LinkedHashMap
import unnamed.ExceptionHelper
import unnamed.ParcelReadHelper

class NagraConnectConfig : DrmConfig {

    /**
     * A [PrepareMessageCallback] to process the media request prior to it being sent to the CDM.
     * Optional. The default is [defaultPrepareMessageCallback].
     */
    val prepareMessageCallback: PrepareMessageCallback?

    /**
     * A [PrepareLicenseCallback] to process the media request prior to it being sent to the server.
     * Optional. The default is [defaultPrepareLicenseCallback].
     */
    val prepareLicenseCallback: PrepareLicenseCallback?

    val operatorVault: String

    /**
     * Headers are copied into a new LinkedHashMap, which keeps their order. Null headers stay
     * null, and the scheme UUID comes from the companion.
     */
    constructor(
        licenseUrl: String,
        operatorVault: String,
        prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback,
        prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback,
        httpHeaders: Map<String, String>? = defaultHttpHeaders,
        shouldKeepDrmSessionsAlive: Boolean = false,
    ) : super(
        licenseUrl = licenseUrl,
        uuid = UUID,
        httpHeaders = httpHeaders?.let { LinkedHashMap(it) },
        shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive,
    ) {
        this.operatorVault = operatorVault
        this.prepareMessageCallback = prepareMessageCallback
        this.prepareLicenseCallback = prepareLicenseCallback
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // A null vault in the parcel stops construction. After ExceptionHelper.fail, a
        // NullPointerException is thrown.
        operatorVault = parcel.readString() ?: run {
            ExceptionHelper.fail("Could not get operator vault from parcel.")
            throw NullPointerException()
        }

        // On API 33 (TIRAMISU) and above the read goes through ParcelReadHelper. Older versions
        // use the deprecated readParcelable. Both use the callback interface's class loader.
        @Suppress("DEPRECATION")
        val licenseParcelable = if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
            ParcelReadHelper.readParcelable(
                parcel,
                PrepareLicenseCallback::class.java.classLoader
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareLicenseCallback::class.java.classLoader)
        }
        // as? yields null when nothing was written or the object is not a PrepareLicenseCallback.
        prepareLicenseCallback = licenseParcelable as? PrepareLicenseCallback

        // The message callback is read second because writeToParcel writes it after the license
        // callback.
        @Suppress("DEPRECATION")
        val messageParcelable = if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
            ParcelReadHelper.readParcelable(
                parcel,
                PrepareMessageCallback::class.java.classLoader
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareMessageCallback::class.java.classLoader)
        }
        prepareMessageCallback = messageParcelable as? PrepareMessageCallback
    }

    override fun toString(): String {
        return "NagraConnectConfig(" +
            "licenseUrl=$licenseUrl, " +
            "httpHeaders=$httpHeaders, " +
            "isLicenseRenewable=$isLicenseRenewable, " +
            "shouldKeepDrmSessionsAlive=${shouldKeepDrmSessionsAlive}, " +
            "operatorVault='$operatorVault', " +
            "prepareMessageCallback=$prepareMessageCallback, " +
            "prepareLicenseCallback=$prepareLicenseCallback" +
            ")"
    }

    /**
     * The order here (super, vault, license, message) must match the private constructor's reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(operatorVault)
        // A callback that is not Parcelable is written as null.
        dest.writeParcelable(prepareLicenseCallback as? Parcelable, flags)
        dest.writeParcelable(prepareMessageCallback as? Parcelable, flags)
    }

    class Builder {
        /**
         * All Builder defaults are null or false, taken from the file-level defaults.
         */
        private var prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback
        private var prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback
        private var httpHeaders: Map<String, String>? = defaultHttpHeaders
        private var shouldKeepDrmSessionsAlive: Boolean = false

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
         * The required license URL and vault are given only here. The Builder is not reset, so it
         * can build several configs.
         */
        fun build(licenseUrl: String, operatorVault: String) = NagraConnectConfig(
            licenseUrl = licenseUrl,
            operatorVault = operatorVault,
            prepareMessageCallback = prepareMessageCallback,
            prepareLicenseCallback = prepareLicenseCallback,
            httpHeaders = httpHeaders,
            shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive,
        )
    }

    companion object {
        /**
         * Resolved once when the companion initializes, then passed to DrmConfig as the uuid.
         */
        @JvmField
        val UUID = NagraUuidProvider.getUuid()

        @JvmField
        val CREATOR = object : Parcelable.Creator<NagraConnectConfig> {
            override fun createFromParcel(parcel: Parcel): NagraConnectConfig {
                return NagraConnectConfig(parcel)
            }

            override fun newArray(size: Int): Array<NagraConnectConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
