/*
 * Shows a movie title's detail screen on a TV: a header bound from the loaded Title and a row of
 * five tab buttons whose content is a child fragment placed in R.id.viewPager. A
 * TitleDetailPresenter, attached in onCreate, is seeded from the fragment arguments in initViews
 * and calls back with the title (bindTitle) and with the asset lists (onAssetsLoaded, which
 * decides which tab buttons show). Focusing a tab button writes selectedTab, whose observer posts
 * a delayed swap that rebuilds the chosen child fragment in showSelectedTab and restyles the
 * buttons in selectTab. The host must pass D-pad keys to onKeyPressed, which moves focus between
 * the tab bar and the child content. Synopsis clicks and child selections are relayed to the host
 * listener as MovieTitleView calls.
 */
package com.wb.wbfyc.tvdomain.title.movie

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.Video
import com.wb.wbfyc.R
import app.titledetail.TitleDetailPresenter
import app.titledetail.TitleDetailView
import app.base.CallbackFragment
import app.titlefeature.TitleFeatureFragment
import app.extras.TvExtrasFragment
import app.gallery2.TvGalleryFragment
import movieinfo.MovieInfoFragment
import tv.music.MusicFragment
import ext.toCachedImage
import ext.toStyledText
import ext.withColor
import gd.k
import vd.Q
import vd.Z
import logging.Logger
import ui.ViewIds
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates

/**
 * Implements the presenter's view contract plus the music and gallery callbacks, so child
 * fragments created with `this` report their selections here, where they are relayed to the host
 * listener.
 */
class MovieTitleFragment : CallbackFragment<MovieTitleFragment.MovieTitleView>(),
    TitleDetailView,
    MusicFragment.MusicCallback,
    TvGalleryFragment.Listener {

    /**
     * Contract the host fulfils: onTitleSelected comes from either synopsis click,
     * onAssetsSelected from the gallery listener and onAssetClicked from the music callback.
     */
    interface MovieTitleView {
        fun onTitleSelected(title: Title)
        fun onAssetsSelected(
            allAssets: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>,
            position: Int
        )

        fun onAssetClicked(asset: TitleAssetDetail, position: Int)
    }

    /**
     * Both fields are shared between showFirstAvailableTab, which commits the transaction created
     * in initViews, and showSelectedTab, which creates a new transaction for every swap.
     */
    private var tabFragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * Each holds the child most recently created for its tab; onKeyPressed reaches the children
     * through these references, and a tab never shown leaves its reference null.
     */
    private var infoFragment: MovieInfoFragment? = null
    private var watchFragment: TitleFeatureFragment? = null
    private var musicFragment: MusicFragment? = null
    private var extrasFragment: TvExtrasFragment? = null
    private var galleryFragment: TvGalleryFragment? = null
    /**
     * Created with the fragment; its view is attached only between onCreate and onDestroy, so
     * callbacks arrive only in that window.
     */
    private val presenter = TitleDetailPresenter()

    /**
     * Declaration order carries no meaning; the priority for the first tab lives in
     * showFirstAvailableTab.
     */
    enum class TAB {
        Info,
        Watch,
        Extras,
        Gallery,
        Music
    }

    private val tabHandler = Handler()
    /**
     * Set by every change of selectedTab and cleared only when the runnable runs, so a swap
     * dropped by onPause is posted again by onResume.
     */
    private var tabSwapPending = false
    /**
     * Each run shows whichever tab selectedTab holds when it fires, so several runs queued by
     * quick focus moves all settle on the latest tab.
     */
    private val showTabRunnable = Runnable {
        tabSwapPending = false
        showSelectedTab()
    }

    // Switching tabs swaps the shown fragment after a short delay.
    private var selectedTab: TAB by Delegates.observable(TAB.Watch) { _, old, new ->
        if (old != new) {
            // Only a real change posts the swap, so re-focusing the tab that is already selected
            // does nothing. The Handler posts to the looper of the thread that creates the
            // fragment. While not resumed, the swap waits for onResume.
            tabSwapPending = true
            if (isResumed) {
                tabHandler.postDelayed(showTabRunnable, 100L)
            }
        }
    }

    companion object {
        /**
         * The four argument keys are read back in initViews, onAssetsLoaded, showFirstAvailableTab
         * and showSelectedTab, so renaming one means changing every read.
         */
        fun newInstance(titleId: Long, descHtml: String?, displayName: String?, imageUrl: String?): MovieTitleFragment {
            val fragment = MovieTitleFragment()

            val args = Bundle()
            args.putLong("titleId", titleId)
            args.putString("descriptionhtml", descHtml)
            args.putString("displayName", displayName)
            args.putString("imageurl", imageUrl)
            fragment.arguments = args

            return fragment
        }

        private val fullContentTypes = k(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_movie_title_for_tv
    }

    /**
     * Seeds the presenter from the arguments, then starts loading and places the first child; the
     * order matters because showFirstAvailableTab uses the transaction created here.
     */
    override fun initViews(view: View) {
        presenter.onTextUpdated(arguments?.getString("descriptionhtml"))
        presenter.onSubtitleUpdated(arguments?.getString("imageurl"))
        // A missing argument yields 0, which cancelPendingLoads treats as nothing to load.
        presenter.setTitleId(arguments?.getLong("titleId") ?: 0L)

        tabFragmentManager = childFragmentManager
        // Kept in the field so showFirstAvailableTab adds its first child to this same
        // transaction.
        fragmentTransaction = tabFragmentManager?.l()
        cancelPendingLoads()
        showFirstAvailableTab()
    }

    /**
     * The five tab buttons feed selectedTab through their focus listeners; only the feature tab
     * also reacts to clicks.
     */
    override fun initListeners() {
        requireView().findViewById<TextView>(ViewIds.infoTab).setOnFocusChangeListener { v, focused ->
            onInfoTabFocusChange(v, focused)
        }

        requireView().findViewById<TextView>(ViewIds.featureTab).setOnFocusChangeListener { v, focused ->
            onWatchTabFocusChange(v, focused)
        }
        // A click flips isSelected, which decides whether losing focus dims this button in
        // onWatchTabFocusChange.
        requireView().findViewById<TextView>(ViewIds.featureTab).setOnClickListener { v ->
            toggleSelected(v)
        }

        requireView().findViewById<TextView>(ViewIds.musicTab).setOnFocusChangeListener { v, focused ->
            onMusicTabFocusChange(v, focused)
        }

        requireView().findViewById<TextView>(ViewIds.extraTab).setOnFocusChangeListener { v, focused ->
            onExtrasTabFocusChange(v, focused)
        }

        requireView().findViewById<TextView>(ViewIds.galleryTab).setOnFocusChangeListener { v, focused ->
            onGalleryTabFocusChange(v, focused)
        }

        // Both synopsis views show a focus drawable while focused and none otherwise.
        requireView().findViewById<TextView>(ViewIds.superSynopsis).setOnFocusChangeListener { v, focused ->
            onTitleButtonFocusChange(v, focused)
        }

        requireView().findViewById<TextView>(ViewIds.defaultSynopsis).setOnFocusChangeListener { v, focused ->
            onSynopsisButtonFocusChange(v, focused)
        }
    }

    /**
     * Errors are only logged; the screen keeps whatever it already shows.
     */
    override fun onError(throwable: Throwable?) {
        Logger.logError(throwable)
    }

    /**
     * A null title is ignored, so the header keeps its previous content.
     */
    override fun onTitleLoaded(title: Title?) {
        if (title != null) {
            bindTitle(title)
        }
    }

    /**
     * Gallery selections go straight to the host with the same lists and index.
     */
    override fun onImageSelected(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, selectedItemIndex: Int) {
        listener?.onAssetsSelected(assests, imageUrls, selectedItemIndex)
    }

    override fun onMusicAssetSelected(asset: TitleAssetDetail, position: Int) {
        listener?.onAssetClicked(asset, position)
    }

    override fun initObservers() {
        // No op.
    }

    /**
     * Runs once the presenter has its asset lists; it sets which tab buttons are visible and then
     * returns focus to the feature tab.
     */
    override fun onAssetsLoaded() {
        presenter.titleId
        val extraContentAssets = presenter.getExtraVideoAssets()
        val videoAssets = presenter.getVideoAssets()
        val imageAssests = presenter.getImageAssets()
        val test = arguments?.getString("descriptionhtml") ?: ""

        // With a blank description and all three lists empty, the four optional buttons are hidden
        // and tabsLayout is left as it is; the feature tab is never hidden here.
        if (test.isBlank() && extraContentAssets.isEmpty() && videoAssets.isEmpty() && imageAssests.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.infoTab).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.musicTab).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.extraTab).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.galleryTab).visibility = View.GONE
        } else {
            // In this branch buttons are only turned visible, never hidden: description to
            // infoTab, extra video assets to musicTab, video assets to extraTab, image assets to
            // galleryTab.
            requireView().findViewById<View>(ViewIds.tabsLayout).visibility = View.VISIBLE

            if (!test.isBlank()) {
                requireView().findViewById<TextView>(ViewIds.infoTab).visibility = View.VISIBLE
            }
            if (extraContentAssets.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.musicTab).visibility = View.VISIBLE
            }
            if (videoAssets.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.extraTab).visibility = View.VISIBLE
            }
            if (imageAssests.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.galleryTab).visibility = View.VISIBLE
            }
        }

        // Focusing the feature tab also fires onWatchTabFocusChange; assigning Watch posts a swap
        // only if another tab was selected before.
        requireView().findViewById<TextView>(ViewIds.featureTab).requestFocus()
        selectedTab = TAB.Watch
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        // Attached before the view is built, so initViews can seed the presenter.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Reloads the watch list on every resume and reposts a swap that was requested while the
     * fragment was paused or not yet resumed.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadWatchList()
        if (tabSwapPending) {
            tabHandler.postDelayed(showTabRunnable, 100L)
        }
    }

    override fun onPause() {
        // Removing the callback leaves tabSwapPending set, so the swap is not lost, only postponed
        // to onResume.
        tabHandler.removeCallbacks(showTabRunnable)
        super.onPause()
    }

    /** Forwards D-pad presses to the selected tab's fragment and moves focus back to the tab bar. */
    fun onKeyPressed(keyCode: Int) {
        // Down is forwarded only while the selected tab's own button holds focus, so the child
        // sees the move from the tab bar into its content and not presses made inside it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (selectedTab == TAB.Info && requireView().findViewById<TextView>(ViewIds.infoTab).isFocused) {
                infoFragment?.handleKeyDown(keyCode)
            }
            if (selectedTab == TAB.Watch && requireView().findViewById<TextView>(ViewIds.featureTab).isFocused) {
                watchFragment?.handleKeyDown(keyCode)
            }
            if (selectedTab == TAB.Music && requireView().findViewById<TextView>(ViewIds.musicTab).isFocused) {
                musicFragment?.handleKeyDown(keyCode)
            }
            if (selectedTab == TAB.Gallery && requireView().findViewById<TextView>(ViewIds.galleryTab).isFocused) {
                galleryFragment?.handleKeyDown(keyCode)
            }
            if (selectedTab == TAB.Extras && requireView().findViewById<TextView>(ViewIds.extraTab).isFocused) {
                extrasFragment?.handleKeyDown(keyCode)
            }
        }

        // Up brings focus back to the selected tab's button only when focus is inside the content
        // and the child reports it is at its start: position 0 for list tabs, isAtTop for Info.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (selectedTab == TAB.Info) {
                val infoTab = requireView().findViewById<TextView>(ViewIds.infoTab)
                if (!infoTab.isFocused) {
                    if (infoFragment?.isAtTop()!!) {
                        infoTab.requestFocus()
                    }
                }
            }
            if (selectedTab == TAB.Watch) {
                val featureTab = requireView().findViewById<TextView>(ViewIds.featureTab)
                if (!featureTab.isFocused) {
                    if (watchFragment?.getFocusedPosition() == 0) {
                        featureTab.requestFocus()
                    }
                }
            }
            if (selectedTab == TAB.Music) {
                val musicTab = requireView().findViewById<TextView>(ViewIds.musicTab)
                if (!musicTab.isFocused) {
                    if (musicFragment?.getFocusedPosition() == 0) {
                        musicTab.requestFocus()
                    }
                }
            }
            if (selectedTab == TAB.Gallery) {
                val galleryTab = requireView().findViewById<TextView>(ViewIds.galleryTab)
                if (!galleryTab.isFocused) {
                    if (galleryFragment?.getFocusedPosition() == 0) {
                        galleryTab.requestFocus()
                    }
                }
            }
            if (selectedTab == TAB.Extras) {
                val extraTab = requireView().findViewById<TextView>(ViewIds.extraTab)
                if (!extraTab.isFocused) {
                    if (extrasFragment?.getFocusedPosition() == 0) {
                        extraTab.requestFocus()
                    }
                }
            }
        }

        // While Info is selected and its button focused, the super-layout synopsis is made
        // unfocusable, so a left press cannot land on it; any other left press makes it focusable
        // again.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            requireView().findViewById<TextView>(ViewIds.superSynopsis).isFocusable =
                !(selectedTab == TAB.Info && requireView().findViewById<TextView>(ViewIds.infoTab).isFocused)
        }
    }

    /**
     * Picks the first visible button in the order Watch, Extras, Info, Music, Gallery; it runs
     * from initViews, so it sees the layout's initial visibility, not the one onAssetsLoaded sets
     * later.
     */
    private fun showFirstAvailableTab() {
        requireView().findViewById<FrameLayout>(ViewIds.tabContent).visibility = View.VISIBLE
        if (requireView().findViewById<TextView>(ViewIds.featureTab).visibility == View.VISIBLE) {
            watchFragment = TitleFeatureFragment.newInstance(presenter.titleId)
            tabFragmentManager = childFragmentManager
            fragmentTransaction?.c(R.id.viewPager, watchFragment!!, "watch")
            // On a fresh fragment selectedTab already starts as Watch, so this assignment posts
            // nothing; in the other branches the observer marks a swap pending, and once resumed
            // showSelectedTab rebuilds that tab's child.
            selectedTab = TAB.Watch
        } else if (requireView().findViewById<TextView>(ViewIds.extraTab).visibility == View.VISIBLE) {
            extrasFragment = TvExtrasFragment.newInstance(presenter.titleId)
            fragmentTransaction?.c(R.id.viewPager, extrasFragment!!, "extra")
            selectedTab = TAB.Extras
        } else if (requireView().findViewById<TextView>(ViewIds.infoTab).visibility == View.VISIBLE) {
            val descriptionHtml = arguments?.getString("descriptionhtml")
            infoFragment = MovieInfoFragment.newInstance(descriptionHtml, arguments?.getString("displayName"))
            fragmentTransaction?.c(R.id.viewPager, infoFragment!!, "info")
            selectedTab = TAB.Info
        } else if (requireView().findViewById<TextView>(ViewIds.musicTab).visibility == View.VISIBLE) {
            musicFragment = MusicFragment.newInstance(presenter.titleId, this)
            fragmentTransaction?.c(R.id.viewPager, musicFragment!!, "music")
            selectedTab = TAB.Music
        } else if (requireView().findViewById<TextView>(ViewIds.galleryTab).visibility == View.VISIBLE) {
            galleryFragment = TvGalleryFragment.newInstance(presenter.titleId, this)
            fragmentTransaction?.c(R.id.viewPager, galleryFragment!!, "gallery")
            selectedTab = TAB.Gallery
        }

        // Reached even when no button is visible, in which case the transaction holds no child.
        fragmentTransaction?.i()
    }


    /**
     * Chooses between the two header layouts: the super layout when the title has a background
     * image or video URL, otherwise the default layout; the early return keeps the default
     * bindings from running after a super bind.
     */
    private fun bindTitle(title: Title) {
        if (title.appBackgroundImageUrl != null || title.appBackgroundVideoUrl != null) {
            requireView().findViewById<ConstraintLayout>(ViewIds.superLayout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.defaultLayout).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.defaultBackground).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.superBackground).visibility = View.VISIBLE
            // In the super layout a left press from the info tab goes to superDescription.
            requireView().findViewById<TextView>(ViewIds.infoTab).nextFocusLeftId = R.id.superDescription

            title.appBackgroundColor?.apply {
                requireView().findViewById<CoordinatorLayout>(ViewIds.rootLayout).setBackgroundColor(this.toInt())
            }
            title.appTextColor?.apply {
                requireView().findViewById<TextView>(ViewIds.superTitle).setTextColor(this.toInt())
            }

            // M shares the PG icon and X shares the NC-17 icon; NO_RATING and a null rating give
            // no icon.
            val ratingDrawable: Int? = when (title.mpaaRatings) {
                Title.MpaaRatingsEnum.G -> {
                    R.drawable.ic_mpaa_rating_g_white
                }

                Title.MpaaRatingsEnum.PG_13 -> {
                    R.drawable.ic_mpaa_rating_pg_13_white
                }

                Title.MpaaRatingsEnum.M,
                Title.MpaaRatingsEnum.PG -> {
                    R.drawable.ic_mpaa_rating_pg_white
                }

                Title.MpaaRatingsEnum.R -> {
                    R.drawable.ic_mpaa_rating_r_white
                }

                Title.MpaaRatingsEnum.NC_17,
                Title.MpaaRatingsEnum.X -> {
                    R.drawable.ic_mpaa_rating_nc_17_white
                }

                Title.MpaaRatingsEnum.NO_RATING,
                null -> null
            }

            requireView().findViewById<ImageView>(ViewIds.superRating).apply {
                // INVISIBLE keeps the icon's space in the super layout, while the default layout
                // uses GONE and closes the gap.
                visibility = if (ratingDrawable != null) View.VISIBLE else View.INVISIBLE

                if (ratingDrawable != null) {
                    setImageResource(ratingDrawable)
                }
            }

            requireView().findViewById<TextView>(ViewIds.superYear).apply {
                // getReleaseYear returns 0 for a null date, which hides the view; this block never
                // sets the view back to VISIBLE.
                val yearIs = getReleaseYear(title.titleReleaseDate)
                if (yearIs > 0) {
                    text = yearIs.toString()
                } else {
                    visibility = View.INVISIBLE
                }
            }

            requireView().findViewById<TextView>(ViewIds.superRunTime).apply {
                // A null or non-positive runtime hides the view; the text is assigned regardless,
                // and visibility alone decides whether it shows.
                visibility = if ((title.runTime ?: 0) > 0) View.VISIBLE else View.INVISIBLE
                text = "${title.runTime} min"
            }

            // Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this)
                .load(title.appBackgroundImageUrl?.toCachedImage())
                .transition(e3.c_2.j())
                .into(requireView().findViewById<ImageView>(ViewIds.superBackground))

            // With a treatment URL the image replaces the text title; inside this apply `this` is
            // the URL string, hence the qualified fragment reference for Glide. The `?: apply`
            // branch runs only when the URL is null and shows displayName as text.
            title.appBackgroundTitleTreatmentUrl?.apply {
                requireView().findViewById<ImageView>(ViewIds.superTitleTreatment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.superTitle).visibility = View.GONE

                Glide.with(this@MovieTitleFragment)
                    .load(this.toCachedImage())
                    .transition(e3.c_2.j())
                    .into(requireView().findViewById<ImageView>(ViewIds.superTitleTreatment))

            } ?: apply {
                requireView().findViewById<TextView>(ViewIds.superTitle).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.superTitleTreatment).visibility = View.GONE

                requireView().findViewById<TextView>(ViewIds.superTitle).apply {
                    text = title.displayName
                }
            }

            // Clicking the synopsis hands the whole title to the host.
            requireView().findViewById<TextView>(ViewIds.superSynopsis).apply {
                text = buildSynopsisText(title)
                setOnClickListener {
                    onReadMoreClicked(title, it)
                }
            }
            return
        }

        // Default path: swaps visibility to the default layout and background before binding the
        // same fields into the default views.
        requireView().findViewById<ConstraintLayout>(ViewIds.defaultLayout).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.superLayout).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.defaultBackground).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.superBackground).visibility = View.GONE

        val ratingDrawable: Int? = when (title.mpaaRatings) {
            Title.MpaaRatingsEnum.G -> {
                R.drawable.ic_mpaa_rating_g_white
            }

            Title.MpaaRatingsEnum.PG_13 -> {
                R.drawable.ic_mpaa_rating_pg_13_white
            }

            Title.MpaaRatingsEnum.M,
            Title.MpaaRatingsEnum.PG -> {
                R.drawable.ic_mpaa_rating_pg_white
            }

            Title.MpaaRatingsEnum.R -> {
                R.drawable.ic_mpaa_rating_r_white
            }

            Title.MpaaRatingsEnum.NC_17,
            Title.MpaaRatingsEnum.X -> {
                R.drawable.ic_mpaa_rating_nc_17_white
            }

            Title.MpaaRatingsEnum.NO_RATING,
            null -> null
        }

        requireView().findViewById<ImageView>(ViewIds.defaultRating).apply {
            visibility = if (ratingDrawable != null) View.VISIBLE else View.GONE

            if (ratingDrawable != null) {
                setImageResource(ratingDrawable)
            }
        }

        requireView().findViewById<TextView>(ViewIds.defaultYear).apply {
            val yearIs = getReleaseYear(title.titleReleaseDate)
            if (yearIs > 0) {
                text = yearIs.toString()
            } else {
                visibility = View.INVISIBLE
            }
        }

        requireView().findViewById<TextView>(ViewIds.defaultRunTime).apply {
            visibility = if ((title.runTime ?: 0) > 0) View.VISIBLE else View.INVISIBLE
            text = "${title.runTime} min"
        }

        requireView().findViewById<TextView>(ViewIds.defaultTitle).apply {
            text = title.displayName
        }

        // The poster and the background below load the same portrait preview URL, each with its
        // own RequestOptions.
        Glide.with(this)
            .load(title.defaultImagePortraitPreviewUrl?.toCachedImage())
            .apply(
                RequestOptions().a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
            )
            .transition(e3.c_2.j())
            .into(requireView().findViewById<ImageView>(ViewIds.defaultPoster))

        Glide.with(this)
            .load(title.defaultImagePortraitPreviewUrl?.toCachedImage())
            .apply(
                RequestOptions().n0(
                    com.bumptech.glide.load.resource.bitmap.RequestOptions(),
                    dd.b_2(100)
                )
            )
            .transition(e3.c_2.j())
            .into(requireView().findViewById<ImageView>(ViewIds.defaultBackground))


        // Same synopsis text as the super layout, with its own click handler.
        requireView().findViewById<TextView>(ViewIds.defaultSynopsis).apply {
            text = buildSynopsisText(title)
            setOnClickListener {
                onSynopsisClicked(title, it)
            }
        }
    }

    /**
     * Both click handlers end in the same host call; the clicked view is not needed for it.
     */
    private fun onReadMoreClicked(title: Title, view: View) {
        listener?.onTitleSelected(title)
    }

    private fun onSynopsisClicked(title: Title, view: View) {
        listener?.onTitleSelected(title)
    }

    /**
     * Prefers shortSynopsis over synopsis, parses it as HTML, and returns null when the result is
     * blank: both empty gives "", which is blank. Text longer than synopsisLengthMaxTV is cut to
     * leave room for the golden read-more label. Example with a max of 200 and a 9-character
     * label: a 150-character text is returned unchanged; a 250-character one gives newLength 191,
     * so its first 191 characters pass through Z and Q, and the label is appended.
     */
    private fun buildSynopsisText(title: Title): CharSequence? {
        val synopsis = if (title.shortSynopsis.isNullOrEmpty()) {
            if (title.synopsis.isNullOrEmpty()) {
                ""
            } else {
                title.synopsis?.let { Html.fromHtml(it) }
                    ?.let { Regex("\n\n").f(it, "\n") }
            }
        } else {
            title.shortSynopsis?.let { Html.fromHtml(it) }
                ?.let { Regex("\n\n").f(it, "\n") }
        }

        // A null synopsis counts as longer than the max, but the blank checks below still route it
        // to null.
        val containsReadMore = (synopsis?.length ?: Int.MAX_VALUE) > resources
            .getInteger(R.integer.synopsisLengthMaxTV)

        return if (!synopsis.isNullOrBlank() && !containsReadMore) {
            synopsis
        } else if (!synopsis.isNullOrBlank() && containsReadMore) {
            // The text is longer than the max here, so newLength stays inside it as long as the
            // label is shorter than the max.
            val newLength = resources.getInteger(R.integer.synopsisLengthMaxTV) - getString(R.string.synopsisReadMore).length
            val substring = synopsis.substring(0, newLength)
            val newLines = substring.Z("\n")
            val reduced = newLines
                .substring(0, newLines.Q(" ").let { if (it < 0) newLines.length else it })
            TextUtils.concat(
                reduced.toStyledText(),
                getString(R.string.synopsisReadMore).withColor(
                    ContextCompat.getColor(requireContext(), R.color.golden)
                )
            )
        } else null
    }

    /**
     * Starts loading all presenter data, but only for a positive titleId; the 0 set for a missing
     * argument skips it.
     */
    private fun cancelPendingLoads() {
        if (presenter.titleId > 0L) {
            presenter.loadAllData()
        }
    }

    /** Returns the year from date or 0 if the title date is null. */
    private fun getReleaseYear(titleReleaseDate: Date?): Int {
        return if (titleReleaseDate == null) {
            0
        } else {
            // Calendar.getInstance uses the device's default time zone, so the year follows local
            // time.
            val calendar = Calendar.getInstance()
            calendar.time = titleReleaseDate
            calendar.get(Calendar.YEAR)
        }
    }

    /**
     * Runs only from showTabRunnable while resumed; each branch builds a fresh child for the tab,
     * places it in R.id.viewPager under its tag through a new transaction, and restyles the
     * buttons through selectTab.
     */
    private fun showSelectedTab() {
        when (selectedTab) {
            TAB.Watch -> {
                watchFragment = TitleFeatureFragment.newInstance(presenter.titleId)
                tabFragmentManager = childFragmentManager
                fragmentTransaction = tabFragmentManager?.l()
                fragmentTransaction?.s(R.id.viewPager, watchFragment!!, "watch")
                selectTab(requireView().findViewById(ViewIds.featureTab))
            }

            TAB.Extras -> {
                extrasFragment = TvExtrasFragment.newInstance(presenter.titleId)
                tabFragmentManager = childFragmentManager
                fragmentTransaction = tabFragmentManager?.l()
                fragmentTransaction?.s(R.id.viewPager, extrasFragment!!, "extra")
                selectTab(requireView().findViewById(ViewIds.extraTab))
            }

            TAB.Info -> {
                val descriptionHtml = arguments?.getString("descriptionhtml")
                infoFragment = MovieInfoFragment.newInstance(descriptionHtml, arguments?.getString("displayName"))
                tabFragmentManager = childFragmentManager
                fragmentTransaction = tabFragmentManager?.l()
                fragmentTransaction?.s(R.id.viewPager, infoFragment!!, "info")
                selectTab(requireView().findViewById(ViewIds.infoTab))
            }

            TAB.Music -> {
                musicFragment = MusicFragment.newInstance(presenter.titleId, this)
                tabFragmentManager = childFragmentManager
                fragmentTransaction = tabFragmentManager?.l()
                fragmentTransaction?.s(R.id.viewPager, musicFragment!!, "music")
                selectTab(requireView().findViewById(ViewIds.musicTab))
            }

            TAB.Gallery -> {
                galleryFragment = TvGalleryFragment.newInstance(presenter.titleId, this)
                tabFragmentManager = childFragmentManager
                fragmentTransaction = tabFragmentManager?.l()
                fragmentTransaction?.s(R.id.viewPager, galleryFragment!!, "gallery")
                selectTab(requireView().findViewById(ViewIds.galleryTab))
            }
        }

        fragmentTransaction?.i()
    }


    /**
     * All five tab focus handlers follow one pattern: gaining focus selects the tab and highlights
     * the button white on black, and losing focus dims it only if isSelected is false, so the
     * button marked by selectTab stays highlighted.
     */
    private fun onInfoTabFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            selectedTab = TAB.Info
            requireView().findViewById<TextView>(ViewIds.infoTab).apply {
                setBackgroundColor(resources.getColor(R.color.white))
                setTextColor(resources.getColor(R.color.black))
            }
        } else if (!v.isSelected) {
            requireView().findViewById<TextView>(ViewIds.infoTab).apply {
                setBackgroundColor(resources.getColor(R.color.translucent))
                setTextColor(resources.getColor(R.color.goldenDark))
            }
        }
    }

    private fun onWatchTabFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            selectedTab = TAB.Watch
            requireView().findViewById<TextView>(ViewIds.featureTab).apply {
                setBackgroundColor(resources.getColor(R.color.white))
                setTextColor(resources.getColor(R.color.black))
            }
        } else if (!v.isSelected) {
            requireView().findViewById<TextView>(ViewIds.featureTab).apply {
                setBackgroundColor(resources.getColor(R.color.translucent))
                setTextColor(resources.getColor(R.color.goldenDark))
            }
        }
    }

    /**
     * Used only by the feature tab's click listener.
     */
    private fun toggleSelected(view: View) {
        view.isSelected = !view.isSelected
    }

    private fun onMusicTabFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            selectedTab = TAB.Music
            requireView().findViewById<TextView>(ViewIds.musicTab).apply {
                setBackgroundColor(resources.getColor(R.color.white))
                setTextColor(resources.getColor(R.color.black))
            }
        } else if (!v.isSelected) {
            requireView().findViewById<TextView>(ViewIds.musicTab).apply {
                setBackgroundColor(resources.getColor(R.color.translucent))
                setTextColor(resources.getColor(R.color.goldenDark))
            }
        }
    }

    private fun onExtrasTabFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            selectedTab = TAB.Extras
            requireView().findViewById<TextView>(ViewIds.extraTab).apply {
                setBackgroundColor(resources.getColor(R.color.white))
                setTextColor(resources.getColor(R.color.black))
            }
        } else if (!v.isSelected) {
            requireView().findViewById<TextView>(ViewIds.extraTab).apply {
                setBackgroundColor(resources.getColor(R.color.translucent))
                setTextColor(resources.getColor(R.color.goldenDark))
            }
        }
    }

    private fun onGalleryTabFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            selectedTab = TAB.Gallery
            requireView().findViewById<TextView>(ViewIds.galleryTab).apply {
                setBackgroundColor(resources.getColor(R.color.white))
                setTextColor(resources.getColor(R.color.black))
            }
        } else if (!v.isSelected) {
            requireView().findViewById<TextView>(ViewIds.galleryTab).apply {
                setBackgroundColor(resources.getColor(R.color.translucent))
                setTextColor(resources.getColor(R.color.goldenDark))
            }
        }
    }

    /**
     * Same focus drawable as onSynopsisButtonFocusChange; clearing the background on blur removes
     * it entirely.
     */
    private fun onTitleButtonFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ContextCompat.getDrawable(requireContext(), R.drawable.title_tab_item_focused)
        } else {
            v.background = null
        }
    }

    private fun onSynopsisButtonFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ContextCompat.getDrawable(requireContext(), R.drawable.title_tab_item_focused)
        } else {
            v.background = null
        }
    }

    /**
     * Resets all five buttons to the dim style with isSelected false, then marks only the given
     * one, so at most one button is selected after each swap.
     */
    private fun selectTab(tab: TextView) {
        requireView().findViewById<TextView>(ViewIds.infoTab).apply {
            setBackgroundColor(resources.getColor(R.color.translucent))
            setTextColor(resources.getColor(R.color.goldenDark))
            isSelected = false
        }

        requireView().findViewById<TextView>(ViewIds.featureTab).apply {
            setBackgroundColor(resources.getColor(R.color.translucent))
            setTextColor(resources.getColor(R.color.goldenDark))
            isSelected = false
        }

        requireView().findViewById<TextView>(ViewIds.extraTab).apply {
            setBackgroundColor(resources.getColor(R.color.translucent))
            setTextColor(resources.getColor(R.color.goldenDark))
            isSelected = false
        }

        requireView().findViewById<TextView>(ViewIds.musicTab).apply {
            setBackgroundColor(resources.getColor(R.color.translucent))
            setTextColor(resources.getColor(R.color.goldenDark))
            isSelected = false
        }

        requireView().findViewById<TextView>(ViewIds.galleryTab).apply {
            setBackgroundColor(resources.getColor(R.color.translucent))
            setTextColor(resources.getColor(R.color.goldenDark))
            isSelected = false
        }

        tab.apply {
            setBackgroundColor(resources.getColor(R.color.white))
            setTextColor(resources.getColor(R.color.black))
            isSelected = true
        }
    }
}
