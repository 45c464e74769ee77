/*
 * Dagger factory for DefaultDateRangeDurationResolver, which takes no dependencies, so one shared
 * factory can serve every caller and createProcessor() is the plain constructor call behind get().
 */
package com.bitmovin.player.hls.daterange;

/**
 * Holder-class singleton, created lazily on the first getInstance(). Each get() still returns a
 * new resolver.
 */
public final class DefaultDateRangeDurationResolverFactory implements dagger.internal.Factory<DefaultDateRangeDurationResolver> {
    /**
     * The JVM initializes this nested class only when INSTANCE is first read, and class
     * initialization is thread-safe, so exactly one factory object is ever created.
     */
    private static final class InstanceHolder {
        private static final DefaultDateRangeDurationResolverFactory INSTANCE = new DefaultDateRangeDurationResolverFactory();
    }

    public static DefaultDateRangeDurationResolverFactory getInstance() {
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
