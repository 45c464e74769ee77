package com.wb.wbfyc.tvdomain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wb.wbfyc.R;
import com.wb.wbfyc.tvdomain.settings.faq.TVArticleFragment;
import com.wb.wbtvd.screensaver.LogoLoopListener;
import com.wb.wbtvd.screensaver.ScreenSaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** TV screens in the television ui mode: the screensaver and the FAQ article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "television")
public class TvScreensTest {

    @Test
    public void screenSaverLoopsItsLogoAndClosesOnAKey() {
        ActivityController<ScreenSaverActivity> controller =
                Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        ScreenSaverActivity activity = controller.get();
        assertTrue(ScreenSaverActivity.Companion.getActive());

        ImageView logo = activity.findViewById(R.id.image_logo);
        int[] images = {R.drawable.im_logo_medium, R.drawable.fyc_placeholder_vertical};
        new LogoLoopListener(images, 0, activity, logo, false).onAnimationEnd(null);
        assertEquals(images[1], shown(logo));
        // After the last image only a looping sequence starts over.
        new LogoLoopListener(images, 1, activity, logo, false).onAnimationEnd(null);
        assertEquals(images[1], shown(logo));
        new LogoLoopListener(images, 1, activity, logo, true).onAnimationEnd(null);
        assertEquals(images[0], shown(logo));

        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isFinishing());
    }

    private static int shown(ImageView view) {
        return ReflectionHelpers.<Integer>getField(view, "mResource");
    }

    @Test
    public void articleShowsItsTitleAndContentOrTheMissingContentText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TVArticleFragment.Companion.newInstance("Playback", "<p>Check the network.</p>"), "a")
                .add(android.R.id.content, TVArticleFragment.Companion.newInstance(null, null), "b")
                .commitNow();
        TextView title = host.getSupportFragmentManager().findFragmentByTag("a").requireView().findViewById(R.id.title);
        TextView message = host.getSupportFragmentManager().findFragmentByTag("a").requireView().findViewById(R.id.message);
        assertEquals("Playback", title.getText().toString());
        assertEquals("Check the network.", message.getText().toString().trim());
        TextView missing = host.getSupportFragmentManager().findFragmentByTag("b").requireView().findViewById(R.id.message);
        assertEquals(host.getString(R.string.missingArticleContent), missing.getText().toString().trim());
    }
}
