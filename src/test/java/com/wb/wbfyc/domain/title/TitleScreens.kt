package com.wb.wbfyc.domain.title

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import com.bumptech.glide.request.Request
import com.wb.brainiac.TestBackend
import com.wb.wbfyc.app.FYCApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the title screens' tests share: a signed-in session, the next screen, and the texts shown. */
object TitleScreens {
    /** Signs in on the backend stand-in as the login screen does, through the app's session. */
    fun signIn() = FYCApplication.instance.sessionHandler.initSession(TestBackend.login("DEMO-1234"), "DEMO-1234")

    /** Lets two seconds pass for the main looper and the io threads (network, Glide) to run their work. */
    fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    /** Builds and shows the activity that [from] started last. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** The visible, non-empty texts under [view], in layout order. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether Glide's load into [view] is done, its image shown (not failed, not pending). */
    fun loaded(view: ImageView) = (view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request).isComplete

    /** Each tab's title with the texts its page shows once selected. */
    fun tabs(pager: ViewPager): Map<String, List<String>> = (0 until pager.adapter!!.count).associate { i ->
        pager.currentItem = i
        settle()
        val page = (pager.adapter as FragmentPagerAdapter).getItem(i)
        pager.adapter!!.getPageTitle(i).toString() to texts(page.view)
    }
}
