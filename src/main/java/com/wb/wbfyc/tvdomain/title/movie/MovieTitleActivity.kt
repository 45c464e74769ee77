/*
 * Hosts a MovieTitleFragment built from the launching intent's extras and routes the fragment's
 * callbacks to other screens. Gallery selections open TVShowGalleryItemActivity, asset clicks and
 * extras play clicks go to PlayerLauncher, and a selected title opens the NorvaFenActivity
 * synopsis. D-pad key presses are passed to the fragment before default handling.
 */
package com.wb.wbfyc.tvdomain.title.movie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.title.movie.title_synopsis.NorvaFenActivity
import com.wb.wbfyc.tvdomain.title.tv.gallery.TVShowGalleryItemActivity
import app.base.SingleFragmentActivity
import ext.ifAllNotNull
import app.player.resume.PlayerLauncher
import app.extras.TvExtrasFragment

class MovieTitleActivity : SingleFragmentActivity(), MovieTitleFragment.MovieTitleView, TvExtrasFragment.OnPlayClickListener {

    companion object {
        /**
         * Writes four extras whose keys must match the ones initContent and onAssetsSelected read
         * back; the nullable strings may be stored as null.
         */
        fun start(activity: Activity, titleId: Long, description: String?, displayname: String?, imageurl: String?) {
            val intent = Intent(activity, MovieTitleActivity::class.java)
            intent.putExtra("titleId", titleId)
            intent.putExtra("descriptionhtml", description)
            intent.putExtra("displayName", displayname)
            intent.putExtra("imageurl", imageurl)
            ContextCompat.startActivity(
                    activity,
                    intent,
                    null
            )
        }
    }

    /**
     * Assigned in initContent and stays null until then, so onKeyDown reaches it through a safe
     * call.
     */
    private var presenter : MovieTitleFragment? = null

    override fun initContent() {
        presenter = MovieTitleFragment.newInstance(
            intent.getLongExtra("titleId", 0L),
            intent.getStringExtra("descriptionhtml"), intent.getStringExtra("displayName"),
            intent.getStringExtra("imageurl"))
        setContentScreen(presenter!!)
    }

    override fun onAssetsSelected(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, currentIndex: Int) {
        // The title id is read again from the launching intent, giving 0 if the extra is missing.
        TVShowGalleryItemActivity.launchActivity(this, assests, imageUrls, intent.getLongExtra("titleId", 0L), currentIndex)
    }

    override fun onAssetClicked(assests: TitleAssetDetail, currentIndex: Int) {
        // Playback starts only when both assetId and titleId are non-null; otherwise the click
        // does nothing.
        ifAllNotNull(assests.assetId, assests.titleId) { assetId, titleId ->
            PlayerLauncher.play(this, currentIndex, assetId, titleId)
        }
    }

    /**
     * Same rule as onAssetClicked, for plays started from the extras fragment.
     */
    override fun onPlayClicked(asset: TitleAssetDetail, currentIndex: Int) {
        ifAllNotNull(asset.assetId, asset.titleId) { assetId, titleId ->
            PlayerLauncher.play(this, currentIndex, assetId, titleId)
        }
    }

    override fun onTitleSelected(title: Title?) {
        // A null title is ignored rather than opening an empty synopsis.
        if (title != null) {
            openSynopsis(title)
        }
    }

    private fun openSynopsis(title: Title) {
        val intent= NorvaFenActivity.Companion.createIntent(this, title.id)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideFooter()
        FYCApplication.instance.brainiacAnalytics.setScreenName("Movie Title")
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment's handling does not consume the key, so the default onKeyDown still runs
        // and decides the return value.
        presenter?.handleDpadKey(keyCode)
        return super.onKeyDown(keyCode, event)
    }

}
