/*
 * Exposes the Parcelable creators of AdItem and SourceConfig through static methods, so callers
 * obtain them by method call.
 */
package com.bitmovin.player.util.support;

import android.os.Parcelable;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.source.SourceConfig;

public class ParcelableCreators {
    public static Parcelable.Creator<AdItem> adItemCreator() {
        return AdItem.CREATOR;
    }

    public static Parcelable.Creator<SourceConfig> sourceConfigCreator() {
        return SourceConfig.CREATOR;
    }
}
