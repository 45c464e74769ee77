/*
 * Opens https links on AppLinkNavigator.authority through whichever activity the package manager
 * resolves for them, after TitleScreens.signIn. A videos link must make HomeActivity start
 * PlayerActivity with the ids from the path. A titles link must end in the toast whose text is
 * R.string.O2, and an activate-device link must leave home open. settle lets the app's posted work
 * run before each check.
 */
package com.wb.wbfyc.domain

import android.content.Intent
import android.net.Uri
import com.wb.player.main.PlayerActivity
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.applink.AppLinkNavigator
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.domain.title.TitleScreens
import com.wb.wbfyc.domain.title.TitleScreens.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An https link to the app's authority, as the manifest routes it, with a session. */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://${AppLinkNavigator.authority}/$path"))

    @Test
    fun videoLinkStartsThePlayerAndTitleLinkReachesOnTitle() {
        val app = FYCApplication.instance
        // The manifest's intent filter picks the activity. The same link is then given that
        // component explicitly, so buildActivity creates exactly the resolved class.
        val intent = app.packageManager.resolveActivity(link("videos/12/34"), 0)!!.activityInfo
            .let { link("videos/12/34").setClassName(it.packageName, it.name) }
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)

        TitleScreens.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        settle()
        val player = shadowOf(home.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // In "videos/12/34" the first number becomes argTitleId and the second argAssetId, giving
        // 12 and 34.
        assertEquals(listOf(12L, 34L), listOf(player.getLongExtra(PlayerActivity.argTitleId, 0), player.getLongExtra(PlayerActivity.argAssetId, 0)))

        // newIntent hands the second link to the home activity already running, not to a new one.
        home.newIntent(link("titles/56"))
        settle()
        assertEquals(app.getString(R.string.O2), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun activateDeviceLinkWithADateAsExpiryIsHandled() {
        TitleScreens.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java, link("activate-device?deviceName=TV&expiry=2030-01-01&secureToken=abc")).setup()
        settle()
        // A home that is not finishing shows the link was handled without closing the screen.
        assertFalse(home.get().isFinishing)
    }
}
