/*
 * Hosts the TV login fragment and decides where the app goes after a successful login. It goes to
 * the terms screen while the EULA is not accepted, to the player when the launching intent carried
 * positive asset and title ids, and otherwise to home; the activity then finishes itself. The
 * companion launchers start it, mostly in a fresh task that clears the existing one, and can
 * attach a reason and the ids for playback.
 */
package com.wb.wbfyc.tvdomain.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.wb.player.R as PlayerR
import com.wb.player.main.PlayerActivity
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.openUrl
import com.wb.wbfyc.preferences.TermsPreferences
import com.wb.wbfyc.tvdomain.home.TVHomeActivity
import com.wb.wbfyc.tvdomain.locale.TVLocaleActivity
import com.wb.wbfyc.tvdomain.terms.TVTermsActivity

class TVLoginActivity : AbstractFragmentActivity(), TVLoginFragment.Callback {

	companion object {

		enum class Reason { FIRST_LAUNCH, DECLINE_TERMS, SESSION_TIMEOUT, LOGOUT }

		/**
		 * Clears the task, so login becomes the only activity in the new stack.
		 */
		fun launchNewActivity(activity: Activity) =
			activity.startActivity(
				Intent(activity, TVLoginActivity::class.java)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			)

		private const val argReason = "reason"

		fun launchNewActivity(context: Context, reason: Reason) =
			context.startActivity(
				Intent(context, TVLoginActivity::class.java)
					.putExtra(argReason, reason)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			)

		/**
		 * Marks the launch as a session timeout and stores both ids, which launchNextActivity
		 * checks after login to open the player instead of home.
		 */
		fun launchNewActivity(context: Context, assetId: Long, titleId: Long) =
			context.startActivity(
				Intent(context, TVLoginActivity::class.java)
					.putExtra(argReason, Reason.SESSION_TIMEOUT)
					.putExtra("assetId", assetId)
					.putExtra("titleId", titleId)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			)
		/**
		 * Starts without task flags, so the login screen is pushed on top of the existing back
		 * stack.
		 */
		fun launchActivity(activity: Activity) =
			activity.startActivity(
				Intent(activity, TVLoginActivity::class.java)
			)
	}

	/**
	 * The terms check comes first, so an unaccepted EULA wins even when playback ids are present.
	 */
	private fun launchNextActivity() {
		val termsPreferences = TermsPreferences.from(this)
		when {
			termsPreferences?.eulaAccepted != true -> TVTermsActivity.launchActivity(this)
			// The elvis binds tighter than the comparison, so a missing extra reads as 0 and fails
			// the test; for example, assetId 12 with no titleId falls through to home.
			intent?.extras?.getLong("assetId", 0) ?: 0 > 0 &&
					intent?.extras?.getLong("titleId", 0) ?: 0 > 0 -> {
				// Player data is set up before the player is launched.
				FYCApplication.instance.setupPlayerData()
				val assetId = intent.extras!!.getLong("assetId")
				val titleId = intent.extras!!.getLong("titleId")
				PlayerActivity.launchActivity(this, assetId, titleId, false)
			}
			else -> TVHomeActivity.launchActivity(this)
		}
		// Finishing after the launch keeps login out of the back stack, and the transition
		// override right after it animates that switch.
		finish()
		overridePendingTransition(PlayerR.anim.slide_in_from_top, R.anim.fade_out)
	}
	//region AbstractFragmentActivity imp
	override fun getBaseLayoutResId() = R.layout.activity_single_fragment
	override fun setInitialFragment(): Unit = setInitialFragment(TVLoginFragment.newInstance())
	//endregion
	//region AppCompatActivity imp
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The shared single-fragment layout has a toolbar, which the TV login screen hides.
		binding.toolbar.mainToolbar.visibility = View.GONE
	}

	//endregion
	//region TVLoginFragment.Callback imp
	override fun onLoginSuccess() = launchNextActivity()
	override fun openLocaleList() = TVLocaleActivity.launchActivity(this)
	override fun onOpenUrl(urlString: Int) = this.openUrl( urlString)
	//endregion

}
