/*
 * Exposes the NetworkComponent held by a NetworkHolder as an InstanceFactory. Both get() and the
 * static unwrap call getNetworkComponent on the holder each time, with no ProvisionChecks call.
 */
package com.bitmovin.player.core.factory;

public final class NetworkComponentProvider implements injection.InstanceFactory {
    private final NetworkHolder holder;

    public NetworkComponentProvider(NetworkHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.connectivity.NetworkComponent unwrap(NetworkHolder holder) {
        return holder.getNetworkComponent();
    }

    @Override
    public com.bitmovin.player.core.connectivity.NetworkComponent get() {
        return unwrap(holder);
    }

    public static NetworkComponentProvider create(NetworkHolder holder) {
        return new NetworkComponentProvider(holder);
    }
}
