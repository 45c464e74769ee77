package com.bitmovin.player.hls.daterange;

/**
 * Combines a tag parser and a list processor into a DefaultDateRangePlaylistParser. A new one is
 * built on each get().
 */
public final class DateRangeComponentManagerFactory implements zb.b_2<DefaultDateRangePlaylistParser> {
    private final cd.a_2<DateRangeParser> parserProvider;
    private final cd.a_2<DateRangeProcessor> processorProvider;

    public DateRangeComponentManagerFactory(cd.a_2<DateRangeParser> parserProvider, cd.a_2<DateRangeProcessor> processorProvider) {
        this.parserProvider = parserProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public DefaultDateRangePlaylistParser get() {
        return newInstance(parserProvider.get(), processorProvider.get());
    }

    public static DateRangeComponentManagerFactory create(cd.a_2<DateRangeParser> parserProvider, cd.a_2<DateRangeProcessor> processorProvider) {
        return new DateRangeComponentManagerFactory(parserProvider, processorProvider);
    }

    /**
     * Parser comes before processor, matching the constructor. Because the two types differ,
     * swapping them fails to compile.
     */
    public static DefaultDateRangePlaylistParser newInstance(DateRangeParser parser, DateRangeProcessor processor) {
        return new DefaultDateRangePlaylistParser(parser, processor);
    }
}
