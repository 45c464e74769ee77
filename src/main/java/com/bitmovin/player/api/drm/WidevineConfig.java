/*
 * Widevine DRM configuration on top of DrmConfig, fixed to the Widevine scheme UUID, carrying an
 * optional preferred security level and two callbacks that transform license and message bytes. It
 * can cross a Parcel: writeToParcel emits the superclass fields, the level string, then both
 * callbacks, and the private Parcel constructor reads them back in that exact order.
 */
package com.bitmovin.player.api.drm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.C;

import java.util.UUID;

public class WidevineConfig extends DrmConfig {

    /**
     * Shadows java.util.UUID inside this class, so the constructor's super call passes this value.
     */
    public static final UUID UUID = C.WIDEVINE_UUID;

    /**
     * Required by Parcelable; unmarshals through the private Parcel constructor.
     */
    public static final Parcelable.Creator<WidevineConfig> CREATOR = new Parcelable.Creator<WidevineConfig>() {
        @Override
        public WidevineConfig createFromParcel(Parcel parcel) {
            return new WidevineConfig(parcel);
        }

        @Override
        public WidevineConfig[] newArray(int size) {
            return new WidevineConfig[size];
        }
    };

    /**
     * Null means no preference; it is written and read as a nullable string.
     */
    private String preferredSecurityLevel = null;
    private PrepareLicenseCallback prepareLicenseCallback;
    private PrepareMessageCallback prepareMessageCallback;

    /**
     * Returns the preferred security level, or `null` if none is set.
     *
     * @return the preferred security level
     */
    public String getPreferredSecurityLevel() {
        return preferredSecurityLevel;
    }

    /**
     * Callback which allows to process Widevine licenses.
     */
    public PrepareLicenseCallback getPrepareLicenseCallback() {
        return prepareLicenseCallback;
    }

    /**
     * Callback which allows to process Widevine messages.
     */
    public PrepareMessageCallback getPrepareMessageCallback() {
        return prepareMessageCallback;
    }

    /**
     * Sets the preferred security level.
     *
     * @param preferredSecurityLevel the preferred security level, or `null`
     */
    public void setPreferredSecurityLevel(String preferredSecurityLevel) {
        this.preferredSecurityLevel = preferredSecurityLevel;
    }

    /**
     * Callback which allows to process Widevine licenses.
     */
    public void setPrepareLicenseCallback(PrepareLicenseCallback prepareLicenseCallback) {
        this.prepareLicenseCallback = prepareLicenseCallback;
    }

    /**
     * Callback which allows to process Widevine messages.
     */
    public void setPrepareMessageCallback(PrepareMessageCallback prepareMessageCallback) {
        this.prepareMessageCallback = prepareMessageCallback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(preferredSecurityLevel);

        // Only callbacks that also implement Parcelable are kept; any other callback is written as
        // null, so it comes back null after unparceling.
        Parcelable licenseCallback = prepareLicenseCallback instanceof Parcelable
                ? (Parcelable) prepareLicenseCallback
                : null;
        Parcelable msgCallback = prepareMessageCallback instanceof Parcelable
                ? (Parcelable) prepareMessageCallback
                : null;

        // Write order must stay matched to the reads in the private constructor, or fields shift.
        dest.writeParcelable(licenseCallback, flags);
        dest.writeParcelable(msgCallback, flags);
    }

    public WidevineConfig(String licenseUrl) {
        super(licenseUrl, UUID);
    }

    private WidevineConfig(Parcel in) {
        super(in);
        preferredSecurityLevel = in.readString();
        // The interface's class loader resolves the parceled callback; the cast assumes the
        // written object implements this interface.
        prepareLicenseCallback = (PrepareLicenseCallback) in.readParcelable(PrepareLicenseCallback.class.getClassLoader());
        prepareMessageCallback = (PrepareMessageCallback) in.readParcelable(PrepareMessageCallback.class.getClassLoader());
    }
}
