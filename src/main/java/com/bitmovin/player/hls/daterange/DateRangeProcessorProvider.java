package com.bitmovin.player.hls.daterange;

/**
 * Holder-class singleton, created lazily on the first getInstance(). Each get() still returns a
 * new resolver.
 */
public final class DateRangeProcessorProvider implements dagger.internal.Factory<DefaultDateRangeDurationResolver> {
    private static final class InstanceHolder {
        private static final DateRangeProcessorProvider INSTANCE = new DateRangeProcessorProvider();
    }

    public static DateRangeProcessorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DefaultDateRangeDurationResolver createProcessor() {
        return new DefaultDateRangeDurationResolver();
    }

    @Override
    public DefaultDateRangeDurationResolver get() {
        return createProcessor();
    }
}
