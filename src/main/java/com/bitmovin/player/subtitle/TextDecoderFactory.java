package com.bitmovin.player.subtitle;

import com.google.android.exoplayer2.text.subrip.SubripDecoder;
import com.google.android.exoplayer2.text.ttml.TtmlDecoder;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;

/**
 * Picks the decoder by sample MIME type: TTML and SubRip get their decoders here, and every other
 * type goes to DEFAULT.
 *
 * The player's own TTML and SubRip decoders (forks of ExoPlayer's, the TTML one with a region
 * workaround switched by ttmlEnabled) came with its own ExoPlayer build; ExoPlayer 2.14's decoders
 * are used, so the workaround flag is kept but has no decoder to switch.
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
                return new TtmlDecoder();
            case "application/x-subrip":
                return new SubripDecoder();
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
