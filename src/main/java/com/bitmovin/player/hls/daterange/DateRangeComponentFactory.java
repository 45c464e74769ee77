package com.bitmovin.player.hls.daterange;

import com.bitmovin.player.util.QueryParser;

/**
 * Wraps a QueryParser in a DefaultDateRangeTagParser. Each get() builds a new tag parser around
 * whatever QueryParser the source returns.
 */
public final class DateRangeComponentFactory implements zb.b_2<DefaultDateRangeTagParser> {
    private final cd.a_2<QueryParser> queryParserProvider;

    public DateRangeComponentFactory(cd.a_2<QueryParser> queryParserProvider) {
        this.queryParserProvider = queryParserProvider;
    }

    @Override
    public DefaultDateRangeTagParser get() {
        return newInstance(queryParserProvider.get());
    }

    public static DateRangeComponentFactory create(cd.a_2<QueryParser> queryParserProvider) {
        return new DateRangeComponentFactory(queryParserProvider);
    }

    /**
     * Direct path for a QueryParser that is already resolved.
     */
    public static DefaultDateRangeTagParser newInstance(QueryParser queryParser) {
        return new DefaultDateRangeTagParser(queryParser);
    }
}
