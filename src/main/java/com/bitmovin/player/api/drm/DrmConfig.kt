package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import java.util.UUID

/**
 * The abstract Drm Config class, intended to be overridden by each of the specific DRM SDK implementations.
 */
abstract class DrmConfig : Parcelable {

    /**
     * Builds a [WidevineConfig]; any other UUID is rejected by [build].
     */
    class Builder(
        var licenseUrl: String? = null,
        var uuid: UUID? = null,
        var httpHeaders: MutableMap<String, String>? = null,
    ) {

        /**
         * UUIDs are compared by string form; a null or non-Widevine uuid throws
         * UnsupportedDrmException with REASON_UNSUPPORTED_SCHEME.
         */
        fun build() = when (uuid?.toString()) {
            // The builder's map reference is assigned as is, so later builder edits reach the
            // built config.
            WidevineConfig.UUID.toString() -> WidevineConfig(licenseUrl).apply { this.httpHeaders = this@Builder.httpHeaders }
            else -> throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        fun httpHeaders(httpHeaders: HashMap<String, String>): Builder {
            this.httpHeaders = httpHeaders
            return this
        }

        fun licenseUrl(licenseUrl: String): Builder {
            this.licenseUrl = licenseUrl
            return this
        }

        fun putHttpHeader(key: String, value: String): Builder {
            // Creates the map on the first header; a repeated key overwrites its earlier value.
            this.httpHeaders = (this.httpHeaders ?: mutableMapOf()).also { it[key] = value }
            return this
        }

        fun uuid(uuid: UUID?): Builder {
            this.uuid = uuid
            return this
        }
    }

    /**
     * The url of the DRM license server.
     */
    val licenseUrl: String?

    /**
     * The unique identifier for the DRM.
     */
    val uuid: UUID

    /**
     * Optional HTTP headers that are being added to the header on each request.
     *
     * Defaults to null.
     */
    var httpHeaders: MutableMap<String, String>? = null

    /**
     * Whether the Widevine session should automatically be renewed when the license duration has expired.
     *
     * Defaults to true.
     */
    var isLicenseRenewable: Boolean = true

    /**
     * Whether DRM sessions should be kept alive.
     *
     * Defaults to false.
     */
    @get:JvmName("shouldKeepDrmSessionsAlive")
    @set:JvmName("setKeepDrmSessionsAlive")
    var shouldKeepDrmSessionsAlive: Boolean = false

    /**
     * Internal, so only subclasses in this module can set licenseUrl and uuid.
     */
    internal constructor(
        licenseUrl: String?,
        uuid: UUID,
    ) {
        this.uuid = uuid
        this.licenseUrl = licenseUrl
    }

    @Suppress("UNCHECKED_CAST")
    protected constructor(parcel: Parcel) {
        licenseUrl = parcel.readString()
        // A missing UUID throws here instead of leaving the non-null uuid unset.
        uuid = (parcel.readParcelable<ParcelUuid>(ParcelUuid::class.java.classLoader) ?: throw IllegalStateException()).uuid

        // Read order must mirror writeToParcel: licenseUrl, uuid, header count, key/value pairs,
        // then the keep-alive byte. A null or empty map writes count 0 and reads back as null.
        parcel.readInt().let { headersSize ->
            if (headersSize > 0) {
                httpHeaders = mutableMapOf<String?, String?>().apply {
                    repeat(headersSize) {
                        put(
                            parcel.readString(),
                            parcel.readString(),
                        )
                    }
                } as MutableMap<String, String>
            }
        }
        shouldKeepDrmSessionsAlive = parcel.readBooleanFromByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licenseUrl)
        dest.writeParcelable(ParcelUuid(uuid), flags)

        // Writes the count before the pairs so the reader knows how many strings to consume.
        httpHeaders.let { headers ->
            if (headers == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(headers.size)
                headers.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }

        dest.writeBooleanAsByte(shouldKeepDrmSessionsAlive)
    }

    override fun describeContents(): Int = 0
}

/**
 * Only byte 1 reads as true; any other value reads as false.
 */
private fun Parcel.readBooleanFromByte() = this.readByte().toInt() == 1

private fun Parcel.writeBooleanAsByte(value: Boolean) {
    this.writeByte(if (value) 1 else 0)
}
