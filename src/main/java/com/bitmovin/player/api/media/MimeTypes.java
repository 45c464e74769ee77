package com.bitmovin.player.api.media;

/**
 * String constants for text and caption MIME types. Each one is a full type such as "text/vtt",
 * except the two base types, which are only the part before the slash.
 */
public class MimeTypes {
    /**
     * A base type for sample containing text.
     */
    public static final String BASE_TYPE_TEXT = "text";

    /**
     * A base type for sample containing application-specific data.
     */
    public static final String BASE_TYPE_APPLICATION = "application";

    /**
     * The mime type for WebVTT.
     */
    public static final String TYPE_VTT = "text/vtt";

    /**
     * The mime type for SubRip.
     */
    public static final String TYPE_SUBRIP = "application/x-subrip";

    /**
     * The mime type for SubStation Alpha subtitle files.
     */
    public static final String TYPE_SSA = "text/x-ssa";

    /**
     * The mime type for Timed Text Markup Language captions.
     */
    public static final String TYPE_TTML = "application/ttml+xml";

    /**
     * The WebVTT mime type when used in MP4 containers.
     */
    public static final String TYPE_MP4VTT = "application/x-mp4-vtt";

    /**
     * The mime type for DVB subtitles.
     */
    public static final String TYPE_DVBSUBS = "application/dvbsubs";

    /**
     * The mime type for QuickTime tx3g timed text.
     */
    public static final String TYPE_TX3G = "application/x-quicktime-tx3g";

    /**
     * The mime type for CEA-608 captions in MP4 containers.
     */
    public static final String TYPE_MP4CEA608 = "application/x-mp4-cea-608";

    /**
     * The mime type for CEA-708 captions.
     */
    public static final String TYPE_CEA708 = "application/cea-708";

    /**
     * The mime type for CEA-608 captions.
     */
    public static final String TYPE_CEA608 = "application/cea-608";

    /**
     * The private constructor blocks instantiation, because the class only holds constants.
     */
    private MimeTypes() {}
}
