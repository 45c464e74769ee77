/*
 * Maps manifest formats, and in nested enums audio, text and video container types, to their MIME
 * type strings. Each constant stores its string at construction, and getMimeType and toString both
 * return it.
 */
package com.bitmovin.player.util;

public enum ManifestMimeType {
    Json("application/json"),
    Dash("application/dash+xml"),
    Hls("application/x-mpegURL"),
    SmoothStreaming("application/vnd.ms-sstr+xml");

    private final String mimeType;

    ManifestMimeType(String name) {
        this.mimeType = name;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    /**
     * Overridden so string concatenation and logging yield the MIME type, e.g. Dash gives
     * application/dash+xml. valueOf still expects the constant name Dash, not that string.
     */
    public String toString() {
        return this.mimeType;
    }

    /**
     * The nested enums repeat the same pattern: one stored string, returned by both getMimeType
     * and toString.
     */
    public enum AudioMimeType {
        Mp4("audio/mp4"),
        Mpeg("audio/mpeg");

        private final String mimeType;

        AudioMimeType(String name) {
            this.mimeType = name;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public String toString() {
            return this.mimeType;
        }
    }

    public enum TextMimeType {
        WebVtt("text/vtt");

        private final String mimeType;

        TextMimeType(String name) {
            this.mimeType = name;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public String toString() {
            return this.mimeType;
        }
    }

    public enum VideoMimeType {
        Mp4("video/mp4"),
        WebM("video/webm"),
        H263("video/3gpp");

        private final String mimeType;

        VideoMimeType(String name) {
            this.mimeType = name;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public String toString() {
            return this.mimeType;
        }
    }
}
