/*
 * Decides where the app goes at launch, behind the splash screen. On each resume, a sideloaded
 * build gets a blocking dialog. If the launching intent carries an assetId, the session is
 * refreshed through KeepAlive and the player opens; if the refresh fails, the TV login screen
 * opens instead. Otherwise, once the version check calls back and a 500 ms delay has passed, the
 * UI mode selects the TV or mobile home, terms or login screen, and this activity finishes.
 * Subscriptions are collected in one CompositeDisposable, which is disposed in onDestroy.
 */
package com.wb.wbfyc.domain

import res.Anims
import res.Strings

import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.wb.player.extensions.isSideloadApk
import com.wb.player.main.PlayerActivity
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.terms.TermsActivity
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.preferences.TermsPreferences
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.session.KeepAliveCallback
import com.wb.wbfyc.session.SessionHandler
import com.wb.wbfyc.tvdomain.home.TVHomeActivity
import com.wb.wbfyc.tvdomain.login.TVLoginActivity
import com.wb.wbfyc.tvdomain.terms.TVTermsActivity
import com.wb.wbfyc.update.AppVersionChecker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import timber.log.Timber

import java.util.concurrent.TimeUnit

/**
 * The only purpose of this activity is to
 * - decide to which activity user should be navigated
 * - implement splash screen functionality
 */
class LauncherActivity : AppCompatActivity() {

    /**
     * Holds the delay subscription below and is handed to AppVersionChecker, so disposing it in
     * onDestroy cancels pending work in one call.
     */
    private val disposables = CompositeDisposable()
    private val appVersion = AppVersionChecker(disposables)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, the order the AndroidX splash screen library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
    }

    override fun onDestroy() {
        // Disposing before super stops a pending delay chain from navigating or calling finish on
        // a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // This runs in onResume rather than onCreate, so the whole check repeats each time the
        // activity returns to the front.
        if (isSideloadApk()){
            showSideloadDialog()
        } else {

            // Opened with an asset to play: refresh the session first, then go to the player
            if (intent != null && intent.extras != null && intent.extras!!.containsKey("assetId")) {
                // Extras were checked non-null above, so both values are Longs; a missing titleId
                // reads as 0 from Bundle.getLong.
                val assetId = intent.extras?.getLong("assetId")
                val titleId = intent.extras?.getLong("titleId")
                // The callback is registered before startImmediately so that the first keep-alive
                // result is delivered here.
                KeepAlive.setKeepAliveCallback(object : KeepAliveCallback{
                    override fun onFail() {
                        // Clearing the callback first keeps later keep-alive runs from calling
                        // back into this activity.
                        KeepAlive.setKeepAliveCallback(null)
                        // On failure the TV login screen opens with the asset and title, whatever
                        // the device's UI mode.
                        ifNotNull(assetId, titleId) { asset, title ->
                            TVLoginActivity.launchNewActivity(this@LauncherActivity, asset, title)
                        }
                    }

                    override fun onSuccess(newAuth: Boolean) {
                        KeepAlive.setKeepAliveCallback(null)
                        // Player data is prepared only after a successful refresh, just before the
                        // player starts.
                        FYCApplication.getInstance().setupPlayerData()
                        ifNotNull(assetId, titleId) { asset, title ->
                            PlayerActivity.launchActivity(this@LauncherActivity, asset, title, false)
                        }
                    }

                })
                KeepAlive.startImmediately(this)
            } else {

                // Navigation happens only if checkNewVersion invokes this block.
                appVersion.checkNewVersion(this@LauncherActivity) {
                    // Emits one value after 500 ms on the io scheduler, then moves to the main
                    // thread so the activity calls below run on the UI thread.
                    Single.just(true)
                            .delay(500, TimeUnit.MILLISECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate {
                                val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                                if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                                    launchNextTVActivity()
                                } else {
                                    launchNextActivity()
                                }
                                // Finishing removes the launcher from the back stack, so Back from
                                // the next screen does not return here.
                                finish()
                                // Fades the next screen in while this one fades out.
                                @Suppress("OVERRIDE_DEPRECATION")
                                overridePendingTransition(Anims.fadeIn, R.anim.fade_out)
                            }
                            .subscribe({
                                Timber.i("${"go to Next Activity"}")
                            }, {
                                Timber.i(it, "something wrong happened in ${"LauncherActivity"}")
                            }).addTo(disposables)
                }

            }
        }


    }

    /**
     * Decision table: a started session with the EULA accepted goes to Home; a started session
     * without it goes to Terms; no session goes to Login, whatever the terms state.
     */
    private fun launchNextActivity() {
        val isStarted  = SessionHandler(this).isSessionStarted()
        val termsPreferences = TermsPreferences.from(this)
        // Missing preferences count as not accepted.
        val isTermsAccepted = termsPreferences?.eulaAccepted ?: false
        when {
            isStarted && isTermsAccepted -> HomeActivity.launchActivity(this)
            isStarted -> TermsActivity.launchActivity(this)
            else -> LoginActivity.launchActivity(this)
        }
    }

    /**
     * Same decision as launchNextActivity, mapped to the TV screens.
     */
    private fun launchNextTVActivity() {
        val isStarted  = SessionHandler(this).isSessionStarted()
        val termsPreferences = TermsPreferences.from(this)
        val isTermsAccepted = termsPreferences?.eulaAccepted ?: false
        when {
            isStarted && isTermsAccepted -> TVHomeActivity.launchActivity(this)
            isStarted -> TVTermsActivity.launchActivity(this)
            else -> TVLoginActivity.launchActivity(this)
        }
    }

    fun showSideloadDialog(){
        val dialog = MessageDialog.Builder(this).apply {
            title(Strings.sideloadTitle)
            message(Strings.sideloadMessage)
            setLeftText(Strings.openStore)
            setRightText(Strings.closeApp)
            // Not cancelable, so the user must choose between the store and closing.
            cancelable(false)
        }.build().apply {
            setLeftAction {
                //navigate to the market
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wb.wbfyc"))
                    // Restricts the view intent to the store app's package. If that app is absent,
                    // startActivity throws ActivityNotFoundException, and the catch retries
                    // without a package so any handler can open the listing.
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wb.wbfyc"))
                    startActivity(intent)
                }
            }
            // finish closes only this activity.
            setRightAction {
                //exit the app
                finish()
            }
        }

        dialog.show(supportFragmentManager, "")

    }
}
