/*
 * Shows one title's detail screen, with a header, a synopsis, release date and rating, plus a tab
 * pager whose tabs depend on which assets exist. initViews reads the titleId argument, sets up the
 * toolbar, the app bar offset handling and the pager, and then asks the presenter to load. The
 * presenter reports back through showTitle, onDataReady and onError. Events from the child tab
 * fragments reach this class through the listener interfaces it implements and are passed on
 * unchanged to the host's TitleDetailListener callback. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package app.titledetail2

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.base.CallbackFragment
import app.browse.MusicFragment
import app.episodes.AppConfig
import app.ext.colorize
import app.ext.showErrorSnackbar
import app.ext.toCachedImage
import app.ext.toSpannable
import app.ui.LeftCropTransformation
import bf.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.i_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.TitleRelease
import com.wb.wbfyc.R
import com.wb.wbfyc.view.NoSwipeViewPager
import dd.b_2
import download.AssetDto
import e3.ImageOptions
import extras2.ExtrasFragment
import gallery.GalleryFragment
import info.content.InfoFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLException
import l3.h_2
import s9.ViewIds
import vd.LineBreakNormalizer
import vd.StringUtils

/**
 * Acts as the view for TitlePresenter and as the listener for its child tab fragments. Each child
 * event is forwarded to callback, which may be null, in which case the event is dropped.
 */
class TitleDetailFragment : CallbackFragment<TitleDetailFragment.TitleDetailListener>(),
    AppConfig.EpisodesTabListener,
    GalleryFragment.Listener,
    MusicFragment.PlayListener,
    TitleView {

    /**
     * Set from the arguments in initViews and reused when onDataReady builds tab fragments, so
     * initViews must run before onDataReady.
     */
    private var titleId: Long = 0
    /**
     * Stays null until initViews, and every use goes through ?., so a data callback arriving
     * earlier adds no tabs.
     */
    private var pagerAdapter: TitlePagerAdapter? = null
    // Share of the app bar scroll range, in percent, within which the collapsed title is shown
    private val scrollThresholdPercent = 15
    /**
     * Holds the loaded title, titleRelease and asset lists that bindTitle, onAppBarOffsetChanged
     * and onDataReady read back after loading.
     */
    private val presenter = TitlePresenter()
    /**
     * Picks the outer wording by comparing title.titleReleaseDate with the current time, then
     * fills it with release.date, formatted according to release.dateType. The outer string
     * receives the inner text as its single argument.
     */
    private fun formatReleaseDate(title: Title, release: TitleRelease): String {
        // A null titleReleaseDate makes the Boolean? null, which falls to else, so an unknown date
        // uses the past wording.
        val dateTypeFormat = when (title.titleReleaseDate?.after(Date())) {
            true -> getString(R.string.releaseDateFuture)
            else -> getString(R.string.releaseDatePast)
        }
        val dateType = when (release.dateType) {
            // Passes year, month and day as three separate pieces in that order, with the month
            // and day zero-padded to two digits, so the resource string controls how they are
            // arranged.
            TitleRelease.DateTypeEnum.FULL ->
                String.format(
                    getString(R.string.releaseDateFormatFull),
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date),
                    SimpleDateFormat("MM", Locale.getDefault()).format(release.date),
                    SimpleDateFormat("dd", Locale.getDefault()).format(release.date)
                )
            // MMMM gives the full month name in the device locale, followed by the four-digit
            // year.
            TitleRelease.DateTypeEnum.MONTH_YEAR ->
                String.format(
                    getString(R.string.releaseDateFormatMonthYear),
                    SimpleDateFormat("MMMM", Locale.getDefault()).format(release.date),
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date)
                )
            // Only the year is shown, with no template around it.
            TitleRelease.DateTypeEnum.YEAR -> SimpleDateFormat(
                "yyyy",
                Locale.getDefault()
            ).format(release.date)
            TitleRelease.DateTypeEnum.TBA -> getString(R.string.releaseDateTba)
            // The season comes from seasonName, based on the month of release.date, and is
            // followed by the year.
            TitleRelease.DateTypeEnum.SEASON_YEAR ->
                String.format(
                    getString(R.string.releaseDateFormatSeasonYear),
                    seasonName(release.date),
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date)
                )

            else -> null
        }

        return String.format(dateTypeFormat, dateType)
    }
    /**
     * Prefers shortSynopsis and falls back to synopsis when it is null or empty. The chosen text
     * is parsed as HTML and passed through LineBreakNormalizer. A result that is blank or null
     * returns null. A result within synopsisLengthMax is returned as is. A longer one is truncated
     * and ends with a gold "read more" marker.
     */
    private fun buildSynopsis(title: Title): CharSequence? {
        var synopses = when {
            (title.shortSynopsis == null || title.shortSynopsis.isEmpty()) -> when {
                // An empty string here is blank, so it ends in the null result below.
                title.synopsis.isNullOrEmpty() -> ""
                else -> title.synopsis?.let { Html.fromHtml(it) }
                    ?.let { it1 -> LineBreakNormalizer("\n\n").normalize(it1, "\n") }
            }
            else -> title.shortSynopsis?.let { Html.fromHtml(it) }
                ?.let { it1 -> LineBreakNormalizer("\n\n").normalize(it1, "\n") }
        }
        // A null synopsis counts as too long, but the null checks below still send it to the null
        // result. For example, with a maximum of 300, a length of 301 is shortened and a length of
        // 300 is not.
        val shortened =
            (synopses?.length ?: Int.MAX_VALUE) > resources.getInteger(R.integer.synopsisLengthMax)
        return when {
            ((synopses != null) && (!StringUtils.isBlank(synopses)) && (!shortened)) -> synopses
            else -> when {
                ((synopses != null) && (!StringUtils.isBlank(synopses)) && (shortened)) -> {
                    // Leaves room for the marker. If the maximum were 300 and the marker 10
                    // characters long, the first 290 characters would be kept before trimming.
                    val synopsisShort =
                        synopses.substring(
                            0,
                            resources.getInteger(R.integer.synopsisLengthMax) -
                                    getString(R.string.synopsisReadMore).length
                        )

                    // Cut at a space so no word is split before the "read more" marker
                    val trimmedSynopsis = StringUtils.trimNewlines(synopsisShort, "\n")
                    // When the text has no space, lastIndexOf returns -1, and the whole trimmed
                    // text is kept instead of cutting at a negative index.
                    val firstWordFixer = trimmedSynopsis.lastIndexOf(" ")
                        .let { if (it < 0) trimmedSynopsis.length else it }

                    // Builds a spanned result: the cut text, the marker coloured with
                    // R.color.golden, and a closing newline.
                    trimmedSynopsis.substring(0, firstWordFixer).let {
                        TextUtils.concat(
                            (it.toSpannable()),
                            getString(R.string.synopsisReadMore).colorize(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.golden
                                )
                            ),
                            "\n"
                        )
                    }
                }
                else -> null

            }
        }
    }
    /**
     * The results come back asynchronously through showTitle, onDataReady or onError.
     */
    private fun loadTitle(titleId: Long) {
        presenter.loadTitleData(titleId)
    }
    override val layoutResId: Int get() = R.layout.fragment_tv_title
    override fun initData() {

    }

    /**
     * The steps run in this order: arguments, toolbar, collapsing toolbar colours, app bar offset
     * handling, pager, then loading. Loading comes last so that the pager exists when onDataReady
     * adds tabs.
     */
    override fun initViews(view: View) {
        // Throws if the fragment has no arguments. getLong returns 0 when the key is missing, so
        // newInstance should always be used.
        titleId = arguments?.getLong(argTitleId)!!
        // getString returns null when newInstance was given a null imageUrl.
        val forwardedImageUrl: String? = arguments?.getString(argImageUrl)

        // The toolbar is installed as the action bar only when the host is an AppCompatActivity.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).run {
                setSupportActionBar(requireView().findViewById<Toolbar>(ViewIds.toolbar))
                supportActionBar?.y(null)
                supportActionBar?.t(true)
            }
        }
        // The collapsed and expanded title colours are set separately, and the title text itself
        // is switched in onAppBarOffsetChanged.
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
            ?.setCollapsedTitleTextColor(-1)
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
            ?.setExpandedTitleColor(0)
        // The lambda forwards each (appBarLayout, offset) pair to onAppBarOffsetChanged.
        requireView().findViewById<AppBarLayout>(ViewIds.appBarLayout)?.run {
            b { appBarLayout, offset ->
                onAppBarOffsetChanged(appBarLayout, offset)
            }
        }

        // Uses childFragmentManager so that the tab fragments are children of this fragment.
        pagerAdapter = TitlePagerAdapter(requireContext(), childFragmentManager)
        val viewPager = requireView().findViewById<NoSwipeViewPager>(ViewIds.viewPager)
        viewPager.adapter = pagerAdapter
        // The tabs take their labels from the adapter and are rebuilt when onDataReady calls
        // notifyDataSetChanged.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(viewPager)

        loadTitle(titleId)
    }
    /**
     * Date.month is zero-based, the same as the Calendar constants, so June gives 5 and maps to
     * summer. A null date gives null.
     */
    private fun seasonName(date: Date?): String? {
        return when (date?.month) {
            Calendar.JANUARY, Calendar.FEBRUARY -> getString(R.string.releaseDateSeasonMidseason)
            Calendar.MARCH, Calendar.APRIL -> getString(R.string.releaseDateSeasonSpring)
            Calendar.MAY, Calendar.JUNE, Calendar.JULY, Calendar.AUGUST -> getString(R.string.releaseDateSeasonSummer)
            Calendar.SEPTEMBER, Calendar.OCTOBER -> getString(R.string.releaseDateSeasonFall)
            Calendar.NOVEMBER, Calendar.DECEMBER -> getString(R.string.releaseDateSeasonWinter)

            else -> null
        }
    }
    /**
     * The offset runs from 0 when the bar is expanded to -totalScrollRange when it is collapsed.
     * With a range of 400, the threshold is 400 * 15 / 100 = 60, so the name shows once |offset| >
     * 340. With a range of 0, the condition is never true and the title stays empty.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val maximumScrollRange = appBarLayout.totalScrollRange
        val offsetThreshold = maximumScrollRange * this@TitleDetailFragment.scrollThresholdPercent / 100
        if (Math.abs(offset) > (maximumScrollRange - offsetThreshold)) {
            // presenter.title is null before loading finishes, so the collapsed title stays empty
            // until then.
            view?.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.title =
                presenter.title?.displayName
        } else {
            view?.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.title = ""
        }
    }
    /**
     * Chooses one of two headers and hides the other. The default header is used when there is
     * neither a background image nor a video URL, and the background header otherwise. Both
     * branches set both release date views, so switching headers leaves neither view stale.
     */
    private fun bindTitle(title: Title) {
        val titleRelease = presenter.titleRelease
        // A video URL alone is enough to pick the background header, even though only the image
        // URL is loaded in that branch.
        when (title.appBackgroundImageUrl == null && title.appBackgroundVideoUrl == null) {
            true -> {
                requireView().findViewById<ConstraintLayout>(ViewIds.defaultHeader).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.backgroundHeader).visibility = View.GONE

                requireView().findViewById<TextView>(ViewIds.defaultTitleName).text = title.displayName
                requireView().findViewById<TextView>(ViewIds.defaultSynopsis).apply {
                    this.text = buildSynopsis(title)
                    // The listener is attached only when the text is not blank and its length
                    // differs from shortSynopsis. A null shortSynopsis never matches, so any text
                    // built from the full synopsis becomes clickable.
                    when ((!(this.text.isNullOrBlank()) && this.text.length != title.shortSynopsis?.length)) {
                        true ->
                            setOnClickListener { v ->
                                onShortSynopsisClick(title, v)
                            }
                    }
                }

                // Loads the portrait preview into the poster view.
                Glide.with(this@TitleDetailFragment)
                    .load(title.defaultImagePortraitPreviewUrl?.toCachedImage())
                    .apply(
                        h_2()
                            .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                    )
                    .transition(ImageOptions.defaultTransition())
                    .into(requireView().findViewById<ImageView>(ViewIds.defaultPoster))

                // Loads the same portrait preview again, this time into the poster background
                // view.
                Glide.with(this@TitleDetailFragment)
                    .load(title.defaultImagePortraitPreviewUrl?.toCachedImage())
                    .apply(
                        h_2()
                            .n0(
                                i_2(),
                                b_2(100)
                            )
                    )
                    .transition(ImageOptions.defaultTransition())
                    .into(requireView().findViewById<ImageView>(ViewIds.defaultPosterBackground))

                // The date text is null when there is no titleRelease. Visibility depends on
                // titleRelease.date, so a release without a date hides both views.
                val date = titleRelease?.let { this@TitleDetailFragment.formatReleaseDate(title, it) }
                requireView().findViewById<TextView>(ViewIds.backgroundReleaseDate).apply {
                    visibility =
                        if (titleRelease?.date != null) View.VISIBLE else View.GONE
                    text = date
                }
                requireView().findViewById<TextView>(ViewIds.defaultReleaseDate).apply {
                    visibility =
                        if ((titleRelease?.date) != null) View.VISIBLE else View.GONE
                    text = date
                }

                // The text is set only for real ratings. For NO_PARENTAL_RATING, UNDEFINED or
                // null, the view keeps whatever text the layout gave it.
                title.parentalRatingId?.takeIf {
                    it != Title.ParentalRatingIdEnum.NO_PARENTAL_RATING && it != Title.ParentalRatingIdEnum.UNDEFINED
                }?.let { id ->
                    requireView().findViewById<TextView>(ViewIds.defaultParentalRating).apply {
                        text = id.humanReadable
                    }
                }
            }
            false -> {
                requireView().findViewById<ConstraintLayout>(ViewIds.backgroundHeader).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.defaultHeader).visibility = View.GONE

                // The title's background colour is applied to both scrims, the coordinator and the
                // tab strip, so the header colour stays consistent while it collapses.
                title.appBackgroundColor?.toInt()?.run {
                    requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                        ?.setStatusBarScrimColor(this)
                    requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                        ?.setContentScrimColor(this)
                    requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)
                        .setBackgroundColor(this)
                    requireView().findViewById<TabLayout>(ViewIds.tabLayout)
                        .setBackgroundColor(this)
                }
                // Only the text title name takes appTextColor. The treatment image is left
                // unchanged.
                title.appTextColor?.toInt()?.run {
                    requireView().findViewById<TextView>(ViewIds.backgroundTitleName)
                        .setTextColor(this)
                }
                requireView().findViewById<TextView>(ViewIds.backgroundSynopsis).apply {
                    text = buildSynopsis(title)
                    // Same clickability rule as the default header, but it routes through
                    // onSynopsisClick.
                    when ((!(this.text.isNullOrBlank()) && this.text.length != title.shortSynopsis?.length)) {
                        true ->
                            setOnClickListener { v ->
                                onSynopsisClick(title, v)
                            }
                    }
                }

                // The resource boolean can vary by configuration, which decides whether the
                // background is loaded with LeftCropTransformation.
                when (resources.getBoolean(R.bool.leftCropRequiredForImage)) {
                    true -> Glide.with(this@TitleDetailFragment)
                        .load(title.appBackgroundImageUrl?.toCachedImage())
                        .apply(
                            h_2()
                                .n0(LeftCropTransformation())
                        )
                        .transition(ImageOptions.defaultTransition())
                        .into(requireView().findViewById<ImageView>(ViewIds.backgroundImage))
                    else -> Glide.with(this@TitleDetailFragment)
                        .load(title.appBackgroundImageUrl?.toCachedImage())
                        .transition(ImageOptions.defaultTransition())
                        .into(requireView().findViewById<ImageView>(ViewIds.backgroundImage))
                }

                // When a title treatment image URL exists, it replaces the text name. Otherwise
                // the text name shows displayName.
                when (title.appBackgroundTitleTreatmentUrl != null) {
                    true -> {
                        requireView().findViewById<ImageView>(ViewIds.titleTreatment).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.backgroundTitleName).visibility = View.GONE

                        Glide.with(this@TitleDetailFragment)
                            .load(title.appBackgroundTitleTreatmentUrl?.toCachedImage())
                            .transition(ImageOptions.defaultTransition())
                            .into(requireView().findViewById<ImageView>(ViewIds.titleTreatment))
                    }
                    else -> {
                        requireView().findViewById<TextView>(ViewIds.backgroundTitleName).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(ViewIds.titleTreatment).visibility = View.GONE

                        requireView().findViewById<TextView>(ViewIds.backgroundTitleName).text = title.displayName
                    }
                }
                val date = titleRelease?.let { this@TitleDetailFragment.formatReleaseDate(title, it) }
                requireView().findViewById<TextView>(ViewIds.backgroundReleaseDate).apply {
                    visibility =
                        if (titleRelease?.date != null) View.VISIBLE else View.GONE
                    text = date
                }
                requireView().findViewById<TextView>(ViewIds.defaultReleaseDate).apply {
                    visibility =
                        if ((titleRelease?.date) != null) View.VISIBLE else View.GONE
                    text = date
                }
                title.parentalRatingId?.takeIf {
                    it != Title.ParentalRatingIdEnum.NO_PARENTAL_RATING && it != Title.ParentalRatingIdEnum.UNDEFINED
                }?.let { id ->
                    requireView().findViewById<TextView>(ViewIds.backgroundParentalRating).apply {
                        text = id.humanReadable
                    }
                }
            }
        }
    }
    /**
     * The clicked view is ignored. Both synopsis clicks end in callback.onTitleClicked.
     */
    private fun onShortSynopsisClick(title: Title, view: View) {
        callback?.onTitleClicked(title)
    }
    private fun onSynopsisClick(title: Title, v: View?) {
        callback?.onTitleClicked(title)
    }
    /**
     * Returns early without binding when the view is gone or not yet created, because bindTitle
     * calls requireView, which would throw.
     */
    override fun showTitle(title: Title) {
        if (view == null) return
        bindTitle(title)
    }
    /**
     * Every error is logged, but only an SSLException shows a snackbar. Other errors leave the
     * screen as it is.
     */
    override fun onError(throwable: Throwable) {
        Logger.log(throwable)

        if (throwable is SSLException) {
            showErrorSnackbar(requireContext(), requireView())
        }

    }
    /**
     * Builds the tabs from the presenter's asset lists and the dispositionHtml argument. Watch is
     * always the first tab. Extras follows for video assets, Info for non-blank disposition HTML,
     * the music tab for trailer assets, and Gallery for image assets, always in that order.
     */
    override fun onDataReady() {
        val clipAssets: List<TitleAssetDetail> =
            presenter.mClipAssets
        val trailerAssets: List<TitleAssetDetail> =
            presenter.mTrailerAssets
        val videoAssets =
            presenter.mVideoAssets
        val imageAssets =
            presenter.mImageAssets

        // Clip assets alone do not count as tab content. A null dispositionHtml argument counts as
        // blank.
        if (clipAssets.isEmpty() &&
            StringUtils.isBlank(arguments?.getString(argDispositionHtml).orEmpty()) &&
            trailerAssets.isEmpty() &&
            videoAssets.isEmpty() &&
            imageAssets.isEmpty()) {
            // Nothing to show in tabs: keep the app bar from being dragged
            (view?.findViewById<AppBarLayout>(ViewIds.appBarLayout)?.layoutParams as CoordinatorLayout.LayoutParams?)?.run {
                (behavior as AppBarLayout.Behavior?)?.run {
                    // Stops the user from dragging the app bar when there are no tabs to scroll.
                    setDragCallback(TitleDetailFragment.NoDragCallback())
                }
            }
        }
        else {
            // The divider and the pager are made visible only on this branch.
            view?.findViewById<View>(ViewIds.tabsDivider)?.visibility = View.VISIBLE
            view?.findViewById<NoSwipeViewPager>(ViewIds.viewPager)?.visibility = View.VISIBLE
            pagerAdapter?.addFragment(
                AppConfig.newInstance(titleId, this@TitleDetailFragment),
                resources.getString(R.string.watchTab))

            when (videoAssets.isNotEmpty()) {
                true -> {
                    pagerAdapter?.addFragment(
                        ExtrasFragment.newInstance(titleId),
                        resources.getString(R.string.extraTab)
                    )
                }
            }
            // The same non-blank check as above, so the Info tab appears exactly when the
            // disposition HTML alone counts as content.
            if(!StringUtils.isBlank(arguments?.getString(argDispositionHtml).orEmpty())) {
                pagerAdapter?.addFragment(
                    InfoFragment.newInstance(
                        arguments?.getString(argDispositionHtml),
                        arguments?.getString(argDisplayName)
                    ),
                    resources.getString(R.string.infoTab)
                )
            }
            // The music tab is shown when there are trailer assets.
            when (trailerAssets.isNotEmpty()) {
                true -> {
                    pagerAdapter?.addFragment(
                        MusicFragment.newInstance(titleId, this@TitleDetailFragment),
                        resources.getString(R.string.musicTab)
                    )
                }
            }
            when (imageAssets.isNotEmpty()) {
                true -> {
                    pagerAdapter?.addFragment(
                        GalleryFragment.newInstance(titleId, this@TitleDetailFragment),
                        resources.getString(R.string.galleryTab)
                    )
                }
            }
            // Called once after all the additions, so the tab strip is rebuilt a single time.
            pagerAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * Always refuses a drag, so the app bar moves only with scrolling content.
     */
    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }
    /**
     * Argument keys shared by newInstance and the reads in initViews and onDataReady.
     */
    companion object {
        const val argDispositionHtml = "dispositionHtml"
        const val argDisplayName = "displayName"
        const val argImageUrl = "imageUrl"
        const val argTitleId = "titleId"

        /**
         * Null strings are stored as null and read back as null later. titleId is stored as a long
         * for initViews.
         */
        fun newInstance(
            titleId: Long,
            dispositionHtml: String?,
            displayName: String?,
            imageUrl: String?
        ): TitleDetailFragment {
            return TitleDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(argDispositionHtml, dispositionHtml)
                    putString(argDisplayName, displayName)
                    putString(argImageUrl, imageUrl)
                    putLong(argTitleId, titleId)
                }
            }
        }
    }
    /**
     * Implemented by the host to receive title clicks and the events that child fragments pass
     * through this fragment.
     */
    interface TitleDetailListener {

        fun onTitleClicked(title: Title)

        fun onImagesLoaded(
            assests: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>,
            imageIndex: Int
        )

        fun onAssetClicked(asset: TitleAssetDetail, index: Int)

        fun onTracksLoaded(playlist: ArrayList<AssetDto>, time: Long, duration: Long, index: Int)
        fun onTitleIdSelected(titleId: Long)

    }

    /**
     * Passes image asset events straight to callback.onImagesLoaded with the same arguments.
     */
    override fun onAssetsLoaded(
        assests: List<TitleAssetDetailForImage>,
        imageUrls: List<ImageURL>,
        imageIndex: Int
    ) {
        callback?.onImagesLoaded(assests, imageUrls, imageIndex)
    }
    /**
     * Forwards to callback.onAssetClicked.
     */
    override fun onItemPlay(asset: TitleAssetDetail, index: Int) {
        callback?.onAssetClicked(asset, index)
    }
    /**
     * Forwards to callback.onTitleIdSelected.
     */
    override fun onTitleChosen(titleId: Long) {
        callback?.onTitleIdSelected(titleId)
    }
    /**
     * Forwards to callback.onTracksLoaded with all four values unchanged.
     */
    override fun onListUpdated(
        playlist: ArrayList<AssetDto>,
        time: Long,
        duration: Long,
        index: Int
    ) {
        callback?.onTracksLoaded(playlist, time, duration, index)
    }
    /**
     * The presenter is attached here so that its results can reach this view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }
    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from reporting to this fragment
        // after it is destroyed.
        presenter.detachView()
        super.onDestroy()
    }
}
