/*
 * Shows a TV title's detail screen: a collapsing header with artwork, synopsis, premiere line and
 * rating, over a pager of tabs. The presenter is attached in onCreate, and initUI sets up the
 * toolbar and pager before asking it for the title by id. The presenter then calls back into this
 * fragment. onFetchTitle fills one of two header layouts, onDoFinally decides which tabs exist
 * from the presenter's lists, and onError logs failures. Child tabs get this fragment as their
 * callback, and it relays their events to the host's CallBack, which may be absent.
 */
package com.wb.wbfyc.domain.title.tv

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.TitleRelease
import download.AssetDto
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvTitleBinding
import com.wb.wbfyc.domain.title.movie.music.MovieMusicTabFragment
import com.wb.wbfyc.domain.title.tv.extra.TVExtraTabFragment
import com.wb.wbfyc.domain.title.tv.gallery.TVGalleryTabFragment
import com.wb.wbfyc.domain.title.tv.info.TVInfoTabFragment
import com.wb.wbfyc.domain.title.tv.watch.TVWatchTabFragment
import com.wb.wbfyc.extensions.showUnknownError
import com.wb.wbfyc.extensions.toGlideUrl
import com.wb.wbfyc.extensions.toIntHexColor
import com.wb.wbfyc.utils.BlurMaker
import com.wb.wbfyc.view.LeftCropTransformation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLException
import kotlin.math.abs
import jp.wasabeef.glide.transformations.BlurTransformation
import timber.log.Timber
import androidx.viewbinding.ViewBinding

/**
 * Acts both as the view for TvTitlePresenter and as the callback shared by the Watch, Gallery and
 * Music tabs it creates.
 */
class TVTitleFragment : AbstractFragment<TVTitleFragment.CallBack>(),
    TVWatchTabFragment.Callback,
    TVGalleryTabFragment.Callback,
    MovieMusicTabFragment.Callback,
    TvTitleView {

    /**
     * Events the host receives, either from taps in this fragment's header or relayed unchanged
     * from child tabs.
     */
    interface CallBack {
        fun onSynopsisReadmoreClicked(title: Title)
        fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int)
        fun onGalleryItemClickListener(
            assests: List<TitleAssetDetailForImage>,
            imageUrls: List<ImageURL>,
            position: Int
        )
        fun episodePlayClickListener(
            assetListDto: ArrayList<AssetDto>?,
            episodeTitleId: Long,
            videoId: Long,
            currentTime: Int
        )
        fun episodeSynopsisClickListener(episodeTitleId: Long)
    }

    companion object {
        /**
         * Argument keys; the first four are public, and argEventTitle stays private to this class.
         */
        const val argDispositionHtml = "dispositionHtml"
        const val argDisplayName = "displayName"
        const val argTitleId = "titleId"
        const val argImageUrl = "imageUrl"
        private const val argEventTitle = "eventTitle"

        /**
         * The fragment reads titleId and imageUrl back in initUI; dispositionHtml and displayName
         * are read in onDoFinally and passed to the Info tab.
         */
        fun newInstance(
            titleId: Long,
            dispositionHtml: String?,
            displayName: String?,
            imageUrl: String?
        ): TVTitleFragment {
            val titleFragment = TVTitleFragment()
            val args = Bundle()
            args.putString(argDispositionHtml, dispositionHtml)
            args.putString(argDisplayName, displayName)
            args.putString(argImageUrl, imageUrl)
            args.putLong(argTitleId, titleId)

            titleFragment.arguments = args

            return titleFragment
        }

        /**
         * Stores only the parcelable event title, so none of the keys initUI reads are set by this
         * factory.
         */
        fun newInstance(eventTitle: EventTitle): TVTitleFragment {
            val titleFragment = TVTitleFragment()
            val args = Bundle()
            args.putParcelable(argEventTitle, eventTitle)

            titleFragment.arguments = args

            return titleFragment
        }
    }

    /**
     * Casts the base class's binding on every access; getMainLayoutBinding supplies a
     * FragmentTvTitleBinding, so the cast matches.
     */
    private val binding: FragmentTvTitleBinding get() = _binding as FragmentTvTitleBinding

    /**
     * Null until initUI runs; later uses go through ?., so tabs added before then are dropped.
     */
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Share of the app bar's scroll range, as a percent, within which the collapsed title is
     * shown.
     */
    private val percentageOfVisibleText = 15
    /**
     * Set from arguments in initUI and passed to every tab factory that takes an id.
     */
    var titleId: Long = 0
    var imageUrl: String = ""
    /**
     * Created with the fragment; it holds the fetched title, release and tab lists that the
     * callbacks read back.
     */
    private val presenter = TvTitlePresenter()

    override fun getMainLayoutResId(): Int = R.layout.fragment_tv_title

    override fun getMainLayoutBinding(): ViewBinding = FragmentTvTitleBinding.inflate(layoutInflater)

    override fun getMvpContext(): Context = requireContext()

    /**
     * Attached here and detached in onDestroy, so presenter callbacks can arrive whenever the
     * fragment exists, not only while its view does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    /**
     * Order matters: the pager adapter must exist before fetchData, because onDoFinally adds tabs
     * to it.
     */
    override fun initUI(view: View) {
        val binding = binding
        // A missing titleId reads as 0 and a missing imageUrl reads as an empty string. The
        // arguments must also be present.
        titleId = arguments?.getLong(argTitleId)!!
        imageUrl = arguments?.getString(argImageUrl) ?: ""
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(binding.tvtoolbar)
            (activity as AppCompatActivity).supportActionBar?.title = null
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE)
        binding.collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT)
        // Shows the title only near full collapse. With a scroll range of 400, 15 percent is 60,
        // so the title appears once the offset passes 340 in magnitude.
        binding.appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Get the range of the scrollable event
            val scrollRange = appBarLayout.totalScrollRange
            // Calculate percentageOfVisibleText percent of the scrollable range
            val twentyPercentOfScrollRange = (scrollRange * percentageOfVisibleText) / 100
            // Check whether the header is collapsed past that share of the range
            if (abs(verticalOffset) > scrollRange - twentyPercentOfScrollRange) {
                // Header mostly collapsed, show the title in the collapsing toolbar
                binding.collapsingToolbar.title = presenter.title?.displayName
            } else {
                // Header still visible, hide the collapsing toolbar title
                binding.collapsingToolbar.title = "" // Hide the title by setting it to an empty string
            }
        }


        // Pages are hosted by this fragment's child manager.
        sectionsPagerAdapter = SectionsPagerAdapter(requireContext(), childFragmentManager)
        // Starts empty; onDoFinally fills it once the presenter's lists are known.
        binding.viewPager.adapter = sectionsPagerAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)

        // The result arrives through onFetchTitle, then onDoFinally, or onError.
        fetchData(titleId)

        // Blur behind the top bar
        BlurMaker.createBlurEffect(requireContext(), binding.root, binding.topBlurView)
    }

    override fun setListeners() {
        //do nothing
    }

    private fun fetchData(titleId: Long) {
        presenter.fetchData(titleId)
    }

    /**
     * Called by the presenter after a successful load.
     */
    override fun onFetchTitle(title: Title) {
        showTitle(title)
    }

    /**
     * Picks one of two header layouts and fills only the chosen one, except for the release date,
     * which both layouts receive.
     */
    private fun showTitle(title: Title) {

        val release = presenter.release
        val appBackgroundImageUrl = title.appBackgroundImageUrl

        // A title with neither background image nor video URL gets the plain header with a
        // portrait preview; any background media selects the themed header.
        if (appBackgroundImageUrl == null && title.appBackgroundVideoUrl == null) {
            binding.normalHeader.visibility = View.VISIBLE
            binding.superHeader.visibility = View.GONE
            binding.normalTitleDisplayName.text = title.displayName

            // SYNOPSIS
            val normalNorvaFen = binding.normalNorvaFen
            // Either null, or trimmed text from the short synopsis, falling back to the full one.
            val synopsisText = composeSynopsisText(title)

            normalNorvaFen.text = synopsisText

            synopsisText?.let {
                // The tap is wired unless the shown text has the same length as the raw short
                // synopsis. A missing short synopsis means the full one is shown, so the tap is
                // always wired then.
                if (it.isNotBlank() && (title.shortSynopsis == null || it.length != title.shortSynopsis?.length)) {
                    normalNorvaFen.setOnClickListener {
                        callback?.onSynopsisReadmoreClicked(title)
                    }
                }
            }

            val normalReadMoreButton = binding.normalReadMoreButton
            // Visible when either synopsis field has text, even if HTML parsing left nothing to
            // show.
            normalReadMoreButton.visibility =
                if (title.synopsis.isNullOrEmpty() && title.shortSynopsis.isNullOrEmpty()) View.GONE else View.VISIBLE
            normalReadMoreButton.setOnClickListener {
                callback?.onSynopsisReadmoreClicked(title)
            }

            // The laurel drawable shows while loading and also when the preview URL is null.
            Glide.with(
                this
            )
                .load(title.defaultImagePortraitPreviewUrl?.toGlideUrl())
                .apply(RequestOptions().placeholder(R.drawable.ic_fyc_laurel))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.normalTitleImage)

            // Loads the same preview again, center-cropped and heavily blurred, to fill the header
            // background.
            Glide.with(
                this
            )
                .load(title.defaultImagePortraitPreviewUrl?.toGlideUrl())
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        BlurTransformation(100)
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.normalBackgroundImage)

            // A null release gives null text, and the date views below are then hidden.
            val releaseDate = if (release != null) composePremiereDate(title, release) else null

            // The themed header's date view is filled too, so both layouts stay in step whichever
            // is visible.
            binding.superTitleReleaseDate.visibility = if (release?.date == null) View.GONE else View.VISIBLE
            binding.superTitleReleaseDate.text = releaseDate

            binding.normalTitleReleaseDate.visibility = if (release?.date == null) View.GONE else View.VISIBLE
            binding.normalTitleReleaseDate.text = releaseDate

            // P-RATING
            title.parentalRatingId?.let {
                // No-rating and undefined values leave the rating view's text unchanged.
                if (
                    it != Title.ParentalRatingIdEnum.NO_PARENTAL_RATING &&
                    it !=Title.ParentalRatingIdEnum.UNDEFINED
                ) {
                    binding.normalTitleRating.text = it.humanReadable
                }
            }

        } else {
            // Themed layout: colors, background art and optional title artwork come from the
            // title's app fields.
            binding.superHeader.visibility = View.VISIBLE
            binding.normalHeader.visibility = View.GONE

            // A color that converts to null leaves the toolbar scrims and backgrounds at their
            // defaults.
            title.appBackgroundColor.toIntHexColor()?.let { color ->
                binding.collapsingToolbar?.setStatusBarScrimColor(color)
                binding.collapsingToolbar?.setContentScrimColor(color)
                binding.root.setBackgroundColor(color)
                binding.tabs.setBackgroundColor(color)
            }

            title.appTextColor.toIntHexColor()?.let { color ->
                binding.superTitleDisplayName.setTextColor(color)
            }

            // SYNOPSIS
            val superNorvaFen = binding.superNorvaFen
            // Same synopsis rules as the plain header, applied to the themed header's views.
            val synopsisText = composeSynopsisText(title)

            superNorvaFen.text = synopsisText

            synopsisText?.let {
                if (it.isNotBlank() && (title.shortSynopsis == null || it.length != title.shortSynopsis?.length)) {
                    superNorvaFen.setOnClickListener {
                        callback?.onSynopsisReadmoreClicked(title)
                    }
                }
            }

            val superReadMoreButton = binding.superReadMoreButton
            superReadMoreButton.visibility =
                if (title.synopsis.isNullOrEmpty() && title.shortSynopsis.isNullOrEmpty()) View.GONE else View.VISIBLE
            superReadMoreButton.setOnClickListener {
                callback?.onSynopsisReadmoreClicked(title)
            }

            // IMAGE
            if (resources.getBoolean(R.bool.leftCropRequiredForImage)) {
                // A resource flag chooses between LeftCropTransformation and Glide's default
                // fitting for the background art.
                Glide.with(this)
                    .load(title.appBackgroundImageUrl?.toGlideUrl())
                    .apply(
                        RequestOptions().transform(
                            LeftCropTransformation()
                        )
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.superBackgroundImage)
            } else {
                Glide.with(this)
                    .load(title.appBackgroundImageUrl?.toGlideUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.superBackgroundImage)
            }

            // TITLE
            if (title.appBackgroundTitleTreatmentUrl != null) {
                // Title artwork, when it has a URL, takes the place of the text name.
                binding.superTitleDisplayNameArt.visibility = View.VISIBLE
                binding.superTitleDisplayName.visibility = View.GONE

                Glide.with(
                    this
                )
                    .load(title.appBackgroundTitleTreatmentUrl?.toGlideUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.superTitleDisplayNameArt)

            } else {
                binding.superTitleDisplayName.visibility = View.VISIBLE
                binding.superTitleDisplayNameArt.visibility = View.GONE

                binding.superTitleDisplayName.text = title.displayName
            }

            // PREMIER DATE
            val releaseDate = if (release != null) composePremiereDate(title, release) else null

            // A date view's visibility follows release.date alone, so a TBA release with a null
            // date hides its line.
            binding.superTitleReleaseDate.visibility = if (release?.date == null) View.GONE else View.VISIBLE
            binding.superTitleReleaseDate.text = releaseDate

            binding.normalTitleReleaseDate.visibility = if (release?.date == null) View.GONE else View.VISIBLE
            binding.normalTitleReleaseDate.text = releaseDate

            // P-RATING
            title.parentalRatingId?.let {
                // Same rating filter as the plain header, written to the themed header's rating
                // view.
                if (
                    it != Title.ParentalRatingIdEnum.NO_PARENTAL_RATING &&
                    it !=Title.ParentalRatingIdEnum.UNDEFINED
                ) {
                    binding.superTitleRating.text = it.humanReadable
                }
            }
        }
    }

    /**
     * Builds the premiere line in two steps: a heading format picked by whether titleReleaseDate
     * lies in the future, then a date fragment shaped by release.dateType and placed into that
     * format.
     */
    private fun composePremiereDate(title: Title, release: TitleRelease): String {
        val premiereDate = title.titleReleaseDate

        val seasonHeading: String = when {
            // A null titleReleaseDate, or one not after now, selects the non-upcoming heading.
            premiereDate?.after(Date()) == true -> getString(R.string.upcomingPremiereFormat)
            else -> getString(R.string.premiereFormat)
        }

        // Each branch formats release.date with the default locale; FULL passes year, month and
        // day to its format in that order.
        val date = when (release.dateType) {
            TitleRelease.DateTypeEnum.FULL ->
                String.format(
                    getString(R.string.fullDateFormat),
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date),
                    SimpleDateFormat("MM", Locale.getDefault()).format(release.date),
                    SimpleDateFormat("dd", Locale.getDefault()).format(release.date)
                )

            TitleRelease.DateTypeEnum.MONTH_YEAR ->
                String.format(
                    getString(R.string.monthYearFormat),
                    SimpleDateFormat("MMMM", Locale.getDefault()).format(release.date),
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date)
                )

            // Only the year is kept, so the month and day of the date are ignored.
            TitleRelease.DateTypeEnum.YEAR -> SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date)
            // TBA ignores release.date entirely.
            TitleRelease.DateTypeEnum.TBA -> getString(R.string.toBeAnnounced)
            // The season name comes from getSeasonName; a null date gives a null name.
            TitleRelease.DateTypeEnum.SEASON_YEAR ->
                String.format(
                    getString(R.string.seasonYearFormat),
                    getSeasonName(release.date),
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(release.date)
                )

            // Undefined or missing date types give no date text. The heading format below then
            // receives an empty string.
            TitleRelease.DateTypeEnum.UNDEFINED, null -> null

        }

        // A null date fragment becomes an empty string, so the heading format still gets one
        // argument.
        return String.format(seasonHeading, date ?: "")
    }

    /**
     * Maps a date's month into five periods: January–February, March–April, May–August,
     * September–October and November–December.
     */
    private fun getSeasonName(date: Date?): String? {
        // Date.month counts from zero, matching the Calendar month constants; for example, March
        // gives 2 and maps to seasonMarchApril.
        val month = date?.month

        // Reached with a null month only when the date is null, and that case returns null.
        return when (month) {
            Calendar.JANUARY -> getString(R.string.seasonJanuaryFebruary)
            Calendar.FEBRUARY -> getString(R.string.seasonJanuaryFebruary)
            Calendar.MARCH -> getString(R.string.seasonMarchApril)
            Calendar.APRIL -> getString(R.string.seasonMarchApril)
            Calendar.MAY -> getString(R.string.seasonMayAugust)
            Calendar.JUNE -> getString(R.string.seasonMayAugust)
            Calendar.JULY -> getString(R.string.seasonMayAugust)
            Calendar.AUGUST -> getString(R.string.seasonMayAugust)
            Calendar.SEPTEMBER -> getString(R.string.seasonSeptemberOctober)
            Calendar.OCTOBER -> getString(R.string.seasonSeptemberOctober)
            Calendar.NOVEMBER -> getString(R.string.seasonNovemberDecember)
            Calendar.DECEMBER -> getString(R.string.seasonNovemberDecember)
            else -> null
        }
    }

    /**
     * Prefers the short synopsis and falls back to the full one; empty strings count as missing.
     */
    private fun composeSynopsisText(title: Title): CharSequence? {
        // SYNOPSIS
        val synopsisText = when {
            !title.shortSynopsis.isNullOrEmpty() -> title.shortSynopsis
            !title.synopsis.isNullOrEmpty() -> title.synopsis
            else -> null
        }

        // Parses HTML to styled text; tags are dropped, and block breaks become newlines.
        val parsedSynopsis = synopsisText?.let { Html.fromHtml(it) }

        // The regex replaces non-overlapping pairs, so three newlines become two rather than one.
        val formattedSynopsis = if (!synopsisText.isNullOrEmpty() && parsedSynopsis != null) {
            // Collapse double line breaks into single ones
            val cleanedText = parsedSynopsis.replace("\n\n".toRegex(), "\n")

            // Blank text counts as no synopsis, otherwise remove leading and trailing white spaces
            val trimmedText = if (cleanedText.isBlank()) null else cleanedText.trim()

            trimmedText
        } else {
            // Handle the case where synopsisText is null or empty
            null
        }

        return formattedSynopsis
    }

    /**
     * Runs after the presenter's loading finishes and builds the tab set from the lists it
     * gathered.
     */
    override fun onDoFinally() {
        val watchList = presenter.watchList
        val musicList = presenter.musicList
        val extraList = presenter.extraList
        val galleryList = presenter.galleryList

        // With no lists and no disposition text, the pager stays hidden and dragging the app bar
        // is turned off, so the header cannot be pulled with nothing beneath it.
        if (watchList.isEmpty() && !arguments?.getString(argDispositionHtml)!!.isNotBlank() && musicList.isEmpty() && extraList.isEmpty() && galleryList.isEmpty()) {
            val layoutParams = binding.appbar.layoutParams as CoordinatorLayout.LayoutParams?
            val behavior = layoutParams?.behavior as AppBarLayout.Behavior?
            behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    // Return false to disable dragging the app bar
                    return false
                }
            })
        } else {
            // The divider and pager are shown only on this branch.
            binding.divider.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE

            // Watch is always the first tab here, even when its own list is empty, because another
            // list or the disposition text led here.
            sectionsPagerAdapter?.addFragment(
                TVWatchTabFragment.newInstance(titleId, this),
                resources.getString(R.string.tabWatch)
            )

            if (extraList.isNotEmpty()) {
                sectionsPagerAdapter?.addFragment(
                    TVExtraTabFragment.newInstance(titleId),
                    resources.getString(R.string.tabExtras)
                )
            }

            // The Info tab gets the raw disposition HTML and display name from the arguments.
            if (arguments?.getString(argDispositionHtml)!!.isNotBlank()) {
                sectionsPagerAdapter?.addFragment(
                    TVInfoTabFragment.newInstance(arguments?.getString(argDispositionHtml), arguments?.getString(argDisplayName)),
                    resources.getString(R.string.tabInfo)
                )
            }

            if (musicList.isNotEmpty()) {
                sectionsPagerAdapter?.addFragment(
                    MovieMusicTabFragment.newInstance(titleId, this),
                    resources.getString(R.string.tabMusic)
                )
            }

            if (galleryList.isNotEmpty()) {
                sectionsPagerAdapter?.addFragment(
                    TVGalleryTabFragment.newInstance(titleId, this),
                    resources.getString(R.string.tabGallery)
                )
            }

            // Tells the pager that tabs were added so it redraws them.
            sectionsPagerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Every error is logged; only an SSLException also shows the generic error in the view, and
     * others leave the screen as it is.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
        if (throwable is SSLException) {
            requireContext().showUnknownError(requireView())
        }
    }

    /**
     * Relays a Music tab event; with no callback attached, it is dropped.
     */
    override fun onMusicPlayListener(asset: TitleAssetDetail, lastPosition: Int) {
        callback?.onMusicPlayClickListener(asset, lastPosition)
    }


    /**
     * Relays a Gallery tab selection unchanged to the host callback.
     */
    override fun galleryItemClick(
        assests: List<TitleAssetDetailForImage>,
        imageUrls: List<ImageURL>,
        position: Int
    ) {
        callback?.onGalleryItemClickListener(
            assests,
            imageUrls,
            position
        )
    }

    /**
     * Relays an episode play request from the Watch tab with its assets, ids and resume time.
     */
    override fun playClickListener(
        assetListDto: ArrayList<AssetDto>?,
        episodeTitleId: Long,
        videoId: Long,
        currentTime: Int
    ) {
        callback?.episodePlayClickListener(assetListDto, episodeTitleId, videoId, currentTime)
    }

    /**
     * Relays an episode synopsis tap from the Watch tab to the host.
     */
    override fun synopsisClickListener(episodeTitleId: Long) {
        callback?.episodeSynopsisClickListener(episodeTitleId)
    }

    /**
     * Detaches before the base class tears down, so the presenter no longer calls into this
     * fragment afterwards.
     */
    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }
}
