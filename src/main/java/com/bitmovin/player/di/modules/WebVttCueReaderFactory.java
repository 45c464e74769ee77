package com.bitmovin.player.di.modules;

import com.bitmovin.player.thumbnail.parser.WebVttCueReader;

/**
 * Provides the WebVTT cue reader the thumbnail parser reads thumbnail tracks with; a new reader on
 * every get().
 */
public final class WebVttCueReaderFactory implements dagger.internal.Factory<WebVttCueReader> {
    public static WebVttCueReaderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static WebVttCueReader create() {
        return new WebVttCueReader();
    }

    @Override
    public WebVttCueReader get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final WebVttCueReaderFactory INSTANCE = new WebVttCueReaderFactory();
    }
}
