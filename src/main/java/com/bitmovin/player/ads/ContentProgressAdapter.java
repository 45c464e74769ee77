/*
 * IMA content progress provider type, constructed with an ImaAdLoader.
 */
package com.bitmovin.player.ads;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public final class ContentProgressAdapter implements ContentProgressProvider {
    public ContentProgressAdapter(ImaAdLoader loader) {}
}
