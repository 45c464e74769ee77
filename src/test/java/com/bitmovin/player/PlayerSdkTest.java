/*
 * Drives the player SDK under Robolectric against a local test backend, in three tests. The first
 * shows that creating a player without a licence key fails, and that a refused licence check
 * reaches subscribed error listeners only. The second builds a player from the SDK's Dagger
 * component, loads the backend's DASH manifest, then plays, pauses and seeks. The third lists
 * offline options and downloads one video option to completion. await waits for work on the
 * player's threads by advancing the main looper until a condition holds or ten seconds pass.
 * tearDown clears the system properties a test set, so later tests see the defaults.
 */
package com.bitmovin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.di.DefaultPlayerComponent;
import com.bitmovin.player.di.PlayerComponentI;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.download.DownloadManagerHub;
import com.bitmovin.player.offline2.OfflineDownloadManager;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.wb.brainiac.TestBackend;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import javax.inject.Provider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import stubs.license.LicenseServer;

/**
 * The player SDK: the licence check in force, then playback of the backend stand-in's small DASH
 * stream (stubs/backend/media/sdk: two H.264 qualities, two seconds) and its download, both begun
 * behind the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerSdkTest {
    /**
     * The Robolectric application is the context for players, offline managers and service
     * intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both properties redirect the SDK's licence and impression traffic; clearing them keeps
        // one test's server address from reaching the next test.
        System.clearProperty(LicenseServer.URL_PROPERTY);
        System.clearProperty("player.impressionUrl");
    }

    private static String dashUrl() {
        return TestBackend.INSTANCE.getServer().baseUrl() + "media/sdk/manifest.mpd";
    }

    /** Runs the main looper until the condition holds, for work on the player's threads. */
    private static boolean await(Callable<Boolean> condition) throws Exception {
        // A ten-second limit stops a condition that never holds from hanging the run; await then
        // returns false, and the caller's assertTrue fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) return false;
            // Idling the main looper for 10 ms delivers posted player callbacks; the short sleep
            // gives the player's own threads time between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        return true;
    }

    @Test
    public void withoutKeyThePlayerIsRefused() throws Exception {
        LicenseServer server = LicenseServer.start();
        // The licence server's URL is set before any player exists, so the check made while a
        // player is created goes to this local server.
        System.setProperty(LicenseServer.URL_PROPERTY, server.url());
        // No key in the config nor in the manifest: Player.create fails before anything is built.
        assertThrows(LicenseKeyMissingException.class, () -> Player.Companion.create(context));

        // The SDK's internal ad player checks in under the SDK's own name, and the licensing server
        // refuses it: the player reports the error the app handles, to subscribed listeners only.
        Player player = PlayerFactoryKtKt.createPlayer(context, new PlayerConfig(), true);
        // The listener that is added and then removed counts its calls, so the final zero shows
        // that off detached it before the error arrived.
        AtomicReference<PlayerEvent.Error> error = new AtomicReference<>();
        AtomicInteger removedCalls = new AtomicInteger();
        EventListener<PlayerEvent.Error> removed = e -> removedCalls.incrementAndGet();
        player.on(PlayerEvent.Error.class, error::set);
        player.on(PlayerEvent.Error.class, removed);
        player.off(removed);

        // The error comes asynchronously, so the looper runs until the first listener has stored
        // it.
        assertTrue(await(() -> error.get() != null));
        assertEquals(PlayerErrorCode.LicenseAuthenticationFailed, error.get().getCode());
        assertEquals(0, removedCalls.get());
        server.stop();
    }

    /** A decoder for the stream's H.264 that passes samples through (Robolectric has none). */
    @Before
    public void addDecoder() {
        // The format declares video/avc, matching the stream's H.264, so the player can select
        // this decoder.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        // High profile at level 6.2 is declared so that the stream's H.264 falls within what the
        // decoder advertises.
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
            .build());
        // Input and output buffers of 10,000 bytes each; the codec copies each input buffer to
        // output, so frames pass through unchanged instead of being decoded.
        ShadowMediaCodec.addDecoder("test.avc.decoder", new ShadowMediaCodec.CodecConfig(10_000, 10_000, (in, out) -> out.put(in)));
    }

    /** One of the component's bindings (its providers are private, as Dagger's generated ones). */
    @SuppressWarnings("rawtypes")
    private static Provider binding(PlayerComponentI component, String name) throws ReflectiveOperationException {
        // Fields are looked up on DefaultPlayerComponent, so the component passed in must be one,
        // or field.get throws; setAccessible is needed because the fields are private.
        Field field = DefaultPlayerComponent.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Provider) field.get(component);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void playsDashBehindTheLicenceCheck() throws Exception {
        // Impressions go to the backend stand-in, not to the host the code names.
        System.setProperty("player.impressionUrl", TestBackend.INSTANCE.getServer().baseUrl() + "impression");
        // The player as the SDK's own component builds it, past a granted licence check: the
        // component's bindings, with no licence check left to run.
        PlayerComponentI component = DefaultPlayerComponent.factory().create(context, new PlayerConfig(), new LicenseKeyHolder(""));
        // Each argument is a provider read from the component by field name, in the factory's
        // parameter order; the one lambda supplies null for its slot. get() then yields the
        // PlayerImpl.
        PlayerImpl player = PlayerFactory.newFactory(binding(component, "playerConfig"), binding(component, "mainHandler"),
            binding(component, "eventBus"), binding(component, "playerStateStoreProvider"), binding(component, "sourceResolverProvider"),
            binding(component, "playerSettingsProvider"), binding(component, "deficiencyReporterProvider"), () -> null,
            binding(component, "impressionServiceProvider"), binding(component, "sourceManagerProvider"), binding(component, "playbackProcessingServiceProvider"),
            binding(component, "metadataServiceProvider"), binding(component, "playerImplProvider"),
            binding(component, "playlistTransitionDispatcherProvider"), binding(component, "bufferControllerProvider"),
            binding(component, "bufferApiImplProvider"), binding(component, "sourceLoaderProvider"),
            binding(component, "castControllerProvider")).get();
        player.setPlayerComponent(component);

        AtomicReference<SourceEvent.Loaded> loaded = new AtomicReference<>();
        AtomicReference<PlayerEvent.Ready> ready = new AtomicReference<>();
        AtomicReference<ErrorEvent> error = new AtomicReference<>();
        AtomicInteger seeks = new AtomicInteger();
        // Listeners are registered before load so that no Loaded, Ready or error event fired
        // during loading is missed.
        player.on(SourceEvent.Loaded.class, loaded::set);
        player.on(PlayerEvent.Ready.class, ready::set);
        // Player and source errors share one reference, so the null check at the end shows that
        // neither kind arrived.
        player.on(PlayerEvent.Error.class, error::set);
        player.on(SourceEvent.Error.class, error::set);
        player.on(PlayerEvent.Seek.class, e -> seeks.incrementAndGet());
        player.setSurface(new Surface(new SurfaceTexture(1)));
        player.load(new SourceConfig(dashUrl(), SourceType.Dash));

        assertTrue(await(() -> loaded.get() != null));
        // Duration is awaited on its own because Loaded can come before it is known; the
        // two-second stream must read 2.0 within 0.01.
        assertTrue(await(() -> player.getDuration() > 0));
        assertEquals(2.0, player.getDuration(), 0.01);
        assertTrue(await(() -> player.getAvailableVideoQualities().size() == 2));
        // On timeout the message shows the stored error, if any, to explain why Ready never came.
        assertTrue("Ready, error: " + error.get(), await(() -> ready.get() != null));

        player.play();
        assertTrue(await(player::isPlaying));
        player.pause();
        assertTrue(await(player::isPaused));
        // Seeks to 1.0 s while paused; the current time may differ from it by less than 0.25 s,
        // and exactly one Seek event must have fired.
        player.seek(1.0);
        assertTrue(await(() -> Math.abs(player.getCurrentTime() - 1.0) < 0.25));
        assertEquals(1, seeks.get());
        assertEquals(null, error.get());
        player.destroy();
    }

    @Test
    public void offlineManagerListsOptionsAndStoresADownload() throws Exception {
        // The options callback runs asynchronously, so the options are stored here for await to
        // poll.
        AtomicReference<OfflineContentOptions> options = new AtomicReference<>();
        OfflineContentManagerListener listener = new OfflineContentManagerListener() {
            @Override public void onCompleted(SourceConfig source, OfflineContentOptions offlineOptions) { }
            @Override public void onError(SourceConfig source, ErrorEvent errorEvent) { }
            @Override public void onProgress(SourceConfig source, float progress) { }
            @Override public void onOptionsAvailable(SourceConfig source, OfflineContentOptions offlineOptions) {
                options.set(offlineOptions);
            }
            @Override public void onDrmLicenseUpdated(SourceConfig source) { }
            @Override public void onSuspended(SourceConfig source) { }
            @Override public void onResumed(SourceConfig source) { }
        };
        // Offline data goes to an offline folder under the app's files directory, with content-1
        // passed as the identifier.
        OfflineContentManager manager = OfflineContentManager.getOfflineContentManager(
            new SourceConfig(dashUrl(), SourceType.Dash), context.getFilesDir() + "/offline", "content-1", listener, context);

        manager.getOptions();
        assertTrue(await(() -> options.get() != null));
        assertEquals(2, options.get().getVideoOptions().size());
        // Index 1 picks the second of the two video options; only that one is marked Download, so
        // exactly one request is expected.
        options.get().getVideoOptions().get(1).setAction(OfflineOptionEntryAction.Download);
        manager.process(options.get());

        // process hands the request to the download service, whose licence check the download
        // begins behind: the hub's manager for this content runs it.
        Intent intent = shadowOf((Application) context).getNextStartedService();
        List<DownloadRequest> requests = intent.getParcelableArrayListExtra("download_requests");
        OfflineContent content = intent.getParcelableExtra("offline_content");
        assertEquals(1, requests.size());
        DownloadManagerHub.INSTANCE.setActive(true);
        OfflineDownloadManager downloads = DownloadManagerHub.INSTANCE.getOrCreateManager(content, context, "test");
        // Requirements(0) sets no network or charging conditions, so the download is not held back
        // by the test environment's device state.
        downloads.setRequirements(new Requirements(0));
        downloads.addDownload(requests.get(0), 0);
        downloads.requestTaskSync();
        String id = requests.get(0).id;
        // The download counts as done only once the index holds a record for the request's id in
        // STATE_COMPLETED; while the record is missing, waiting goes on.
        assertTrue(await(() -> {
            Download download = downloads.getDownloadIndex().getDownload(id);
            return download != null && download.state == Download.STATE_COMPLETED;
        }));
        manager.release();
    }
}
