/*
 * Builds a CustomMediaInfo from positional arguments and converts it with toMediaInfo. It then
 * checks the Cast MediaInfo a receiver gets: content id, content type, stream duration, subtitle
 * metadata and the custom data JSON with ids, key and flags. The episode list travels inside that
 * JSON as a Gson string and is parsed back to compare with the list passed in.
 */
package com.wb.player.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import download.AssetDto;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cast sender's media info, built from the asset playing and its episode list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMediaInfoTest {

    @Test
    public void mediaInfoCarriesTheAssetForTheReceiver() throws Exception {
        AssetDto next = new AssetDto(2002L, 1002L, "Departure", "S1 E2", "https://img/2002.png");
        MediaInfo info = new CustomMediaInfo(CastSenderApp.FYC_APP.getLabel(), "//cdn.test/2001/manifest.mpd",
                "token-1", CustomMediaInfo.MediaType.TV_SHOW, "The Quiet Harbor", "The Quiet Harbor", "S1 E1",
                Uri.parse("https://img/2001.png"), 1001L, 2001L, "mk-2001", true, true, 4L, false, null,
                true, false, false, Collections.singletonList(next), false).toMediaInfo();

        // The scheme-relative stream address passed in is expected back with https: in front.
        assertEquals("https://cdn.test/2001/manifest.mpd", info.getContentId());
        assertEquals("application/dash+xml", info.getContentType());
        // Cast stream durations are in milliseconds; 4000 is a thousand times the 4L passed above.
        assertEquals(4000L, info.getStreamDuration());
        assertEquals("S1 E1", info.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));

        JSONObject data = info.getCustomData();
        assertEquals("2001", data.getString("assetId"));
        assertEquals("1001", data.getString("titleId"));
        assertEquals("mk-2001", data.getString("wbid"));
        assertFalse(data.getBoolean("disableVisualWatermark"));
        // The anonymous TypeToken subclass keeps the generic type List<AssetDto>, so Gson builds
        // AssetDto objects rather than maps.
        List<AssetDto> episodes = new Gson().fromJson(data.getString("listEpisodeDto"),
                new TypeToken<List<AssetDto>>() {}.getType());
        assertEquals(Collections.singletonList(next), episodes);
    }
}
