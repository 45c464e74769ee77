/*
 * Holds the settings of one source in fields behind getters and setters, and only url and type are
 * fixed at construction. writeToParcel and the Parcel constructor move thirteen fields in one
 * fixed order, so a field added to one must be added to the other at the same position. CREATOR
 * lets Android rebuild a config through that constructor.
 */
package com.bitmovin.player.api.source;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.vr.VrConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a source: its URL and format, the DRM, subtitle and thumbnail tracks that go with
 * it, and how it is presented. The labeling config holds callbacks and is not parceled.
 */
public class SourceConfig implements Parcelable {

    /**
     * Parcelable requires this creator, and createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<SourceConfig> CREATOR = new Parcelable.Creator<SourceConfig>() {
        @Override
        public SourceConfig createFromParcel(Parcel parcel) {
            return new SourceConfig(parcel);
        }

        @Override
        public SourceConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new SourceConfig[size];
        }
    };

    /**
     * Set only by the public constructor, so a config's URL and type cannot change after creation.
     */
    private final String url;
    private final SourceType type;
    private String title;
    private String description;
    private String posterSource;
    private boolean posterPersistent;
    /**
     * Created empty here. addSubtitleTrack appends to this list and getSubtitleTracks returns this
     * same list, so a caller's changes to that list change the config.
     */
    private final List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    private DrmConfig drmConfig;
    private ThumbnailTrack thumbnailTrack;
    /**
     * Not written to the Parcel, so an unparceled config keeps this initializer's new
     * LabelingConfig instead of the one the original held.
     */
    private LabelingConfig labelingConfig = new LabelingConfig();
    private VrConfig vrConfig = new VrConfig();
    private List<String> videoCodecPriority = new ArrayList<>();
    private List<String> audioCodecPriority = new ArrayList<>();
    /**
     * Defaults to a SourceOptions with startOffset 0.0 and no reference point.
     */
    private SourceOptions options = new SourceOptions();

    public SourceConfig(String url, SourceType type) {
        this.url = url;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SourceConfig(Parcel in) {
        url = in.readString();
        // valueOf throws when the string names no SourceType, and also when the string is null.
        type = SourceType.valueOf(in.readString());
        title = in.readString();
        description = in.readString();
        posterSource = in.readString();
        posterPersistent = in.readByte() != 0;
        // Fills the list made by the field initializer, which runs before this constructor body.
        in.readTypedList(subtitleTracks, SubtitleTrack.CREATOR);
        drmConfig = in.readParcelable(DrmConfig.class.getClassLoader());
        thumbnailTrack = in.readParcelable(ThumbnailTrack.class.getClassLoader());
        vrConfig = in.readParcelable(VrConfig.class.getClassLoader());
        videoCodecPriority = in.createStringArrayList();
        audioCodecPriority = in.createStringArrayList();
        options = in.readParcelable(SourceOptions.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // type must be non-null here, because name() is called on it and the two-argument
        // constructor does not check it.
        dest.writeString(type.name());
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(posterSource);
        // The flag is written as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (posterPersistent ? 1 : 0));
        dest.writeTypedList(subtitleTracks);
        dest.writeParcelable(drmConfig, flags);
        dest.writeParcelable(thumbnailTrack, flags);
        dest.writeParcelable(vrConfig, flags);
        dest.writeStringList(videoCodecPriority);
        dest.writeStringList(audioCodecPriority);
        dest.writeParcelable(options, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public SourceType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosterSource() {
        return posterSource;
    }

    /**
     * Sets the poster image shown before playback starts.
     */
    public void setPosterImage(String posterSource) {
        this.posterSource = posterSource;
    }

    public boolean isPosterPersistent() {
        return posterPersistent;
    }

    public void setPosterPersistent(boolean posterPersistent) {
        this.posterPersistent = posterPersistent;
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public void addSubtitleTrack(SubtitleTrack subtitleTrack) {
        subtitleTracks.add(subtitleTrack);
    }

    /** The DRM config of this source if it is for the given scheme, else null. */
    public DrmConfig getDrmConfig(java.util.UUID uuid) {
        // equals is called on the argument. With a DrmConfig set, a null uuid throws
        // NullPointerException. With no DrmConfig the check stops first and returns null.
        return drmConfig != null && uuid.equals(drmConfig.getUuid()) ? drmConfig : null;
    }

    public DrmConfig getDrmConfig() {
        return drmConfig;
    }

    public void setDrmConfig(DrmConfig drmConfig) {
        this.drmConfig = drmConfig;
    }

    public ThumbnailTrack getThumbnailTrack() {
        return thumbnailTrack;
    }

    public void setThumbnailTrack(ThumbnailTrack thumbnailTrack) {
        this.thumbnailTrack = thumbnailTrack;
    }

    public LabelingConfig getLabelingConfig() {
        return labelingConfig;
    }

    public void setLabelingConfig(LabelingConfig labelingConfig) {
        this.labelingConfig = labelingConfig;
    }

    public VrConfig getVrConfig() {
        return vrConfig;
    }

    public void setVrConfig(VrConfig vrConfig) {
        this.vrConfig = vrConfig;
    }

    public List<String> getVideoCodecPriority() {
        return videoCodecPriority;
    }

    /**
     * Keeps the list passed in, not a copy, in place of the empty default.
     */
    public void setVideoCodecPriority(List<String> videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public List<String> getAudioCodecPriority() {
        return audioCodecPriority;
    }

    public void setAudioCodecPriority(List<String> audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    public SourceOptions getOptions() {
        return options;
    }

    public void setOptions(SourceOptions options) {
        this.options = options;
    }
}
