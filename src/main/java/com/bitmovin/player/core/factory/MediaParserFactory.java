/*
 * Supplies a MediaParser built by SettingsProviders.provideMediaParser. Its input is an
 * ExtractorProvider that get() resolves from the single stored provider, and the result is checked
 * with ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

public final class MediaParserFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider provider;

    public MediaParserFactory(inject.InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public parsing.MediaParser get() {
        // The stored provider must yield an ExtractorProvider, or this cast throws.
        return provide((extraction.ExtractorProvider) provider.get());
    }

    public static MediaParserFactory create(inject.InstanceProvider provider) {
        return new MediaParserFactory(provider);
    }

    public static parsing.MediaParser provide(extraction.ExtractorProvider provider) {
        return injection.ProvisionChecks.checkNotNull(SettingsProviders.Companion.provideMediaParser(provider));
    }
}
