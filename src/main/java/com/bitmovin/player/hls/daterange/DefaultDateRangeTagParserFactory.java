/*
 * Dagger factory that builds a DefaultDateRangeTagParser from a QueryParser. get asks the stored
 * provider for a QueryParser on every call and hands it to newInstance, so each call constructs a
 * new tag parser.
 */
package com.bitmovin.player.hls.daterange;

import com.bitmovin.player.util.QueryParser;

public final class DefaultDateRangeTagParserFactory implements dagger.internal.Factory<DefaultDateRangeTagParser> {
    private final javax.inject.Provider<QueryParser> queryParserProvider;

    public DefaultDateRangeTagParserFactory(javax.inject.Provider<QueryParser> queryParserProvider) {
        this.queryParserProvider = queryParserProvider;
    }

    @Override
    public DefaultDateRangeTagParser get() {
        return newInstance(queryParserProvider.get());
    }

    /**
     * Static creation entry that only wraps the provider and does not resolve it.
     */
    public static DefaultDateRangeTagParserFactory create(javax.inject.Provider<QueryParser> queryParserProvider) {
        return new DefaultDateRangeTagParserFactory(queryParserProvider);
    }

    public static DefaultDateRangeTagParser newInstance(QueryParser queryParser) {
        return new DefaultDateRangeTagParser(queryParser);
    }
}
