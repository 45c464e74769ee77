/*
 * Checks SDK rules that shape what users see. They cover how a subtitle cue's layout is turned
 * into WebVTT settings, how VTT timestamps are formatted, and which text a subtitle warning gets.
 * A last test checks that a null VR renderer is forwarded as null. Robolectric supplies the
 * Context for the warning strings and the Android Color and Layout types.
 */
package com.bitmovin.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.deficiency.DeficiencyMessages;
import com.bitmovin.player.json.CueConverterKtKt;
import com.bitmovin.player.util.support.PlayerUtils;
import com.bitmovin.player.vr.ServiceVrApi;
import com.bitmovin.player.vr.VrControls;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the SDK's remaining packages that decide what the app shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkPackagesTest {

    /** A cue's layout reaches the web UI as WebVTT settings: fractions become percents. */
    @Test
    public void cueLayoutBecomesVttSettings() {
        Cue placed = new Cue(1.0, 2.0, "a", "a", null, Layout.Alignment.ALIGN_NORMAL,
                0.9f, Cue.LineType.LineTypeFraction, Cue.AnchorType.AnchorTypeMiddle,
                0.25f, Cue.AnchorType.AnchorTypeEnd, 0.5f, Cue.DIMEN_UNSET, false, Color.BLACK,
                Cue.VerticalType.VerticalTypeRightToLeft);
        assertEquals("{\"vertical\":\"rl\",\"line\":90.0,\"line_align\":\"center\",\"snapToLines\":false,"
                        + "\"size\":50.0,\"align\":\"start\",\"position\":25.0,\"positionAlign\":\"line-right\"}",
                new Gson().toJson(CueConverterKtKt.toVttProperties(placed)));

        // With only times and text set, line and position come out as auto, size as 100.0, and
        // vertical as an empty string.
        Cue unset = new Cue(1.0, 2.0, "a", "a");
        assertEquals("{\"vertical\":\"\",\"line\":\"auto\",\"line_align\":\"start\",\"snapToLines\":false,"
                        + "\"size\":100.0,\"align\":\"center\",\"position\":\"auto\",\"positionAlign\":\"auto\"}",
                new Gson().toJson(CueConverterKtKt.toVttProperties(unset)));
    }

    /** WebVTT timestamps carry exactly three fraction digits: 450 ms is .450, not .45 (45 ms). */
    @Test
    public void vttTimestampsKeepThreeFractionDigits() {
        assertEquals("00:00.450", PlayerUtils.formatVttTimestamp(450));
        // 3723450 ms is 1 h 2 min 3.45 s; across the two cases the hours field appears only when
        // it is non-zero.
        assertEquals("1:02:03.450", PlayerUtils.formatVttTimestamp(3723450));
    }

    /** A subtitle warning's text names its own cause: loading or parsing. */
    @Test
    public void subtitleWarningsNameTheirCause() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("The subtitles could not be loaded: x",
                DeficiencyMessages.INSTANCE.getMessage(context, SourceWarningCode.SubtitleLoadingFailed, "x"));
        assertEquals("The subtitles could not be parsed: x",
                DeficiencyMessages.INSTANCE.getMessage(context, SourceWarningCode.SubtitleParsingFailed, "x"));
    }

    /** A null renderer reaches the VR service, which detaches the old one. */
    @Test
    public void nullVrRendererReachesService() {
        List<Object> passed = new ArrayList<>();
        // A dynamic proxy implements VrControls, records the argument of every setVrRenderer call,
        // and returns null for every method.
        VrControls service = (VrControls) Proxy.newProxyInstance(VrControls.class.getClassLoader(),
                new Class<?>[] {VrControls.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setVrRenderer")) passed.add(args[0]);
                    return null;
                });
        new ServiceVrApi(service).setVrRenderer(null);
        // A list holding one null shows that the call reached the service once and was given null
        // rather than being skipped.
        assertEquals(Collections.singletonList(null), passed);
    }
}
