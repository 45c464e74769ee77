package com.bitmovin.player.casting;

/**
 * Pairs a CastPlaybackController with a CastSessionListener into a CastSourceTracker; both values
 * are requested anew on every get().
 */
public final class CastSessionFactory implements zb.b_2<CastSourceTracker> {

    private final cd.a_2<CastPlaybackController> controllerProvider;
    private final cd.a_2<CastSessionListener> listenerProvider;

    public CastSessionFactory(cd.a_2<CastPlaybackController> provider, cd.a_2<CastSessionListener> provider2) {
        this.controllerProvider = provider;
        this.listenerProvider = provider2;
    }

    @Override
    public CastSourceTracker get() {
        return newInstance(

                this.controllerProvider.get(),
                this.listenerProvider.get());
    }

    public static CastSessionFactory create(cd.a_2<CastPlaybackController> provider, cd.a_2<CastSessionListener> provider2) {
        return new CastSessionFactory(provider, provider2);
    }

    /**
     * Static entry that get() also uses, for callers holding both values.
     */
    public static CastSourceTracker newInstance(CastPlaybackController castPlaybackController, CastSessionListener castSessionListener) {
        return new CastSourceTracker(castPlaybackController, castSessionListener);
    }
}
