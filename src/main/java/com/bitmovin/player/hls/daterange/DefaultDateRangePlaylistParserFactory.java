/*
 * Dagger factory that builds a DefaultDateRangePlaylistParser from a DateRangeParser and a
 * DateRangeProcessor. The constructor stores the two providers without resolving them. get pulls
 * one value from each, parser first, and passes both to newInstance. Each get call therefore
 * constructs a new parser from whatever instances the providers return.
 */
package com.bitmovin.player.hls.daterange;

public final class DefaultDateRangePlaylistParserFactory implements dagger.internal.Factory<DefaultDateRangePlaylistParser> {
    private final javax.inject.Provider<DateRangeParser> parserProvider;
    private final javax.inject.Provider<DateRangeProcessor> processorProvider;

    public DefaultDateRangePlaylistParserFactory(javax.inject.Provider<DateRangeParser> parserProvider, javax.inject.Provider<DateRangeProcessor> processorProvider) {
        this.parserProvider = parserProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public DefaultDateRangePlaylistParser get() {
        return newInstance(parserProvider.get(), processorProvider.get());
    }

    public static DefaultDateRangePlaylistParserFactory create(javax.inject.Provider<DateRangeParser> parserProvider, javax.inject.Provider<DateRangeProcessor> processorProvider) {
        return new DefaultDateRangePlaylistParserFactory(parserProvider, processorProvider);
    }

    /**
     * Static construction path that get uses; callers that already hold both values can call it
     * directly.
     */
    public static DefaultDateRangePlaylistParser newInstance(DateRangeParser parser, DateRangeProcessor processor) {
        return new DefaultDateRangePlaylistParser(parser, processor);
    }
}
