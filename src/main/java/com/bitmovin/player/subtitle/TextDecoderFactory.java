package com.bitmovin.player.subtitle;

import com.bitmovin.player.exoplayer.subtitle.subrip.PlayerSubripDecoder;
import com.bitmovin.player.exoplayer.subtitle.ttml.PlayerTtmlDecoder;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;

/**
 * Picks the decoder by sample MIME type: TTML and SubRip get the player's own decoders, and every
 * other type goes to DEFAULT.
 */
public class TextDecoderFactory implements SubtitleDecoderFactory {
    private final kotlin.jvm.functions.Function0<Boolean> ttmlEnabled;

    public TextDecoderFactory(kotlin.jvm.functions.Function0<Boolean> ttmlEnabled) {
        this.ttmlEnabled = ttmlEnabled;
    }

    @Override
    public SubtitleDecoder createDecoder(Format format) {
        // A switch on a String throws NullPointerException when sampleMimeType is null, while
        // supportsFormat tolerates null.
        switch (format.sampleMimeType) {
            case "application/ttml+xml":
                return new PlayerTtmlDecoder(this.ttmlEnabled);
            case "application/x-subrip":
                return new PlayerSubripDecoder();
            default:
                return DEFAULT.createDecoder(format);
        }
    }

    /**
     * Must accept exactly the types createDecoder handles itself, plus whatever DEFAULT accepts.
     */
    @Override
    public boolean supportsFormat(Format format) {
        String mimeType = format.sampleMimeType;
        return "application/ttml+xml".equals(mimeType) || "application/x-subrip".equals(mimeType) || DEFAULT.supportsFormat(format);
    }
}
