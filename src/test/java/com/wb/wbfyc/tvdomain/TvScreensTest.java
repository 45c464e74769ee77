/*
 * Checks how the TV FAQ article fragment shows an article, running under Robolectric with the
 * television qualifier. One plain host activity gets two article fragments in a single
 * transaction: one has a title and an HTML body, the other has neither. The test then finds each
 * fragment by its tag and reads its title and message views.
 */
package com.wb.wbfyc.tvdomain;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wb.wbfyc.R;
import com.wb.wbfyc.tvdomain.settings.faq.TVArticleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV FAQ article in the television ui mode, with and without its content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "television")
public class TvScreensTest {

    @Test
    public void articleShowsItsTitleAndContentOrTheMissingContentText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so both fragments' views exist on the next line.
        // Both fragments share android.R.id.content, so only their tags "a" and "b" tell them
        // apart.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TVArticleFragment.Companion.newInstance("Playback", "<p>Check the network.</p>"), "a")
                .add(android.R.id.content, TVArticleFragment.Companion.newInstance(null, null), "b")
                .commitNow();
        TextView title = host.getSupportFragmentManager().findFragmentByTag("a").requireView().findViewById(R.id.title);
        TextView message = host.getSupportFragmentManager().findFragmentByTag("a").requireView().findViewById(R.id.message);
        assertEquals("Playback", title.getText().toString());
        // The text is trimmed, so any whitespace left around the paragraph's text does not affect
        // the match.
        assertEquals("Check the network.", message.getText().toString().trim());
        // With a null title and null content, the message view falls back to the
        // missingArticleContent string.
        TextView missing = host.getSupportFragmentManager().findFragmentByTag("b").requireView().findViewById(R.id.message);
        assertEquals(host.getString(R.string.missingArticleContent), missing.getText().toString().trim());
    }
}
