/*
 * Shows the detail screen for one title and hands data loading to a TitleDetailPresenter, which
 * reports back through the TitleDetailView methods. The presenter is attached in onCreate and
 * detached in onDestroy. initViews reads the fragment arguments, sets up the toolbar, collapsing
 * header and tab pager, and starts loadAllData only for a positive title id. The presenter's
 * callbacks then fill the screen: showTitle fills either the background-art header or the poster
 * header, and onDataLoaded builds the tabs. Clicks from the child gallery and music tabs come back
 * here and are passed on to the host's Callback.
 */
package app.titledetail

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.base.CallbackFragment
import app.browse.MusicFragment
import app.ext.colorize
import app.ext.showErrorSnackbar
import app.ext.toCachedImage
import app.ext.toSpannable
import app.gallery.GalleryFragment
import app.ui.LeftCropTransformation
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.Video
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import com.wb.wbfyc.view.NoSwipeViewPager
import extras.ExtrasFragment
import ids.ViewIds
import info.InfoFragment
import java.util.Calendar
import java.util.Date
import javax.net.ssl.SSLException
import kotlin.math.abs
import titlefeature.TitleFeatureFragment

class TitleDetailFragment :
    CallbackFragment<TitleDetailFragment.Callback>(),
    GalleryFragment.GalleryCallback, MusicFragment.PlayListener, TitleDetailView {

    /**
     * Percentage of the app bar's total scroll range, counted up from the fully collapsed end, in
     * which the collapsed toolbar shows the title name; updateTitleOnScroll does the integer
     * maths.
     */
    private val titleBarPercent = 15

    /**
     * Created with the fragment itself, so it exists before onCreate attaches this view to it and
     * is kept until onDestroy detaches it.
     */
    private val viewModel = TitleDetailPresenter()

    /**
     * Stays null until initViews runs; onDataLoaded uses safe calls, so tabs added before then are
     * silently skipped.
     */
    private var tabAdapter: TitlePagerAdapter? = null

    /**
     * Sets the enabled and activated states of both download buttons and their layouts. The alpha
     * of backgroundActions follows viewModel.isReady() and not the enabled argument. Both action
     * rows end up GONE whatever the argument.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        requireView().findViewById<DownloadButton>(ViewIds.downloadButton).isEnabled = enabled
        requireView().findViewById<DownloadButton>(ViewIds.downloadButton).isActivated = enabled
        requireView().findViewById<RelativeLayout>(ViewIds.downloadLayout).isEnabled = enabled
        requireView().findViewById<RelativeLayout>(ViewIds.downloadLayout).isActivated = enabled
        requireView().findViewById<DownloadButton>(ViewIds.secondaryDownloadButton).isEnabled = enabled
        requireView().findViewById<DownloadButton>(ViewIds.secondaryDownloadButton).isActivated = enabled
        requireView().findViewById<RelativeLayout>(ViewIds.secondaryDownloadLayout).isEnabled = enabled
        requireView().findViewById<RelativeLayout>(ViewIds.secondaryDownloadLayout).isActivated = enabled
        when (viewModel.isReady()) {
            true -> requireView().findViewById<ConstraintLayout>(ViewIds.backgroundActions).alpha = 1f
            false -> requireView().findViewById<ConstraintLayout>(ViewIds.backgroundActions).alpha = .3f
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.backgroundActions).setVisibility(View.GONE)
        requireView().findViewById<ConstraintLayout>(ViewIds.posterActions).setVisibility(View.GONE)

    }

    override val layoutResId: Int get() {
        return R.layout.activity_movie_title
    }

    /**
     * Every throwable is passed to bf.a_2.a.q. Only an SSLException also shows the error snackbar;
     * any other error gets no visible feedback here.
     */
    override fun onError(throwable: Throwable) {
        bf.a_2.a.q(throwable)
        when (throwable) {
            is SSLException -> requireContext().showErrorSnackbar(requireView())
        }
    }

    /**
     * Chooses shortSynopsis when it is non-empty and otherwise synopsis, parses it as HTML, and
     * collapses each blank-line pair "\n\n" into one newline. Replacing with a Regex returns a
     * plain String, so spans from the HTML are not kept. Text within synopsisLengthMax is returned
     * as is; longer text is cut and gets the golden read-more suffix; null or blank text gives
     * null.
     */
    private fun buildSynopsis(title: Title): CharSequence? {
        val descParsed = if (title.shortSynopsis.isNullOrEmpty()) {
            if (title.synopsis.isNullOrEmpty()) {
                ""
            } else {
                title.synopsis?.let {
                    Html.fromHtml(it)
                }?.let {
                    Regex("\n\n").replace(it, "\n")
                }
            }
        } else {
            title.shortSynopsis?.let {
                Html.fromHtml(it)
            }?.let {
                Regex("\n\n").replace(it, "\n")
            }
        }

        // A null result counts as Integer.MAX_VALUE so it is always "too long"; the isNullOrBlank
        // checks below still send it to the null branch.
        val synopsisLength = descParsed?.length ?: Integer.MAX_VALUE
        val tooLong = synopsisLength > resources.getInteger(R.integer.synopsisLengthMax)
        return if (!descParsed.isNullOrBlank() && !tooLong) {
            descParsed
        } else if (!descParsed.isNullOrBlank() && tooLong) {
            // Shorten so that the read-more suffix still fits within the maximum length
            val desc = descParsed.substring(0, resources.getInteger(R.integer.synopsisLengthMax) - getString(R.string.synopsisReadMore).length)
            val clean = vd.l_2.Z(desc, "\n")
            // A negative result from the lookup means the cleaned text is kept whole; otherwise it
            // is cut at the returned index.
            val end = vd.l_2.Q(clean, " ", 0, false, 6, null).let { if (it < 0) clean.length else it }
            val synopsis = clean.substring(0, end)
            val readMore = getString(R.string.synopsisReadMore)
            // TextUtils.concat keeps the suffix's color span, unlike string concatenation.
            TextUtils.concat(synopsis.toSpannable(), readMore.colorize(ContextCompat.getColor(requireContext(), R.color.golden)))
        } else {
            null
        }
    }

    /**
     * Implemented by the host. Child tab clicks and synopsis taps are forwarded to it, and nothing
     * is sent when no callback is set.
     */
    interface Callback {
        fun onTitleClicked(title: Title)
        fun onAssetsSelected(assets: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, index: Int)
        fun onAssetSelected(asset: TitleAssetDetail, index: Int)
    }

    /**
     * The argument keys read here must match those written by Factory.newInstance. A missing
     * titleId becomes 0, which makes maybeLoadMore skip loading.
     */
    override fun initViews(view: View) {
        setActionsEnabled(false)
        viewModel.onTextUpdated(arguments?.getString("descriptionhtml"))
        viewModel.onSubtitleUpdated(arguments?.getString("imageurl"))
        viewModel.setTitleId(arguments?.getLong("titleId") ?: 0L)
        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(view.findViewById<Toolbar>(ViewIds.toolbar))
            activity.supportActionBar?.y(null)
            activity.supportActionBar?.t(true)
        }

        view.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.setCollapsedTitleTextColor(Color.WHITE)
        view.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.setExpandedTitleColor(Color.TRANSPARENT)

        view.findViewById<AppBarLayout>(ViewIds.appBar).b { appBarLayout, verticalOffset ->
            updateTitleOnScroll(appBarLayout, verticalOffset)
        }

        // The adapter is created before maybeLoadMore, so the tabs that onDataLoaded adds have
        // somewhere to go.
        tabAdapter = TitlePagerAdapter(requireContext(), childFragmentManager)
        view.findViewById<NoSwipeViewPager>(ViewIds.viewPager).setAdapter(tabAdapter)
        // Keeps two pages on each side of the current tab alive, so switching between nearby tabs
        // does not recreate their fragments.
        view.findViewById<NoSwipeViewPager>(ViewIds.viewPager).setOffscreenPageLimit(2)
        // Tab titles come from the titles passed to addFragment, and selecting a tab moves the
        // pager.
        view.findViewById<TabLayout>(ViewIds.tabs).setupWithViewPager(view.findViewById<NoSwipeViewPager>(ViewIds.viewPager))
        maybeLoadMore()
    }

    private fun maybeLoadMore() {
        // Ids of zero or below (including the missing-argument default) load nothing, so no tabs
        // are ever added.
        if (viewModel.getTitleId() > 0) {
            viewModel.loadAllData()
        }
    }

    /**
     * Returns 0 for a null date, and callers treat 0 as "no year". The year is read in the default
     * time zone of Calendar.getInstance().
     */
    private fun getReleaseYear(releaseDate: Date?): Int {
        val cal = Calendar.getInstance()

        return if (releaseDate == null) {
            0
        } else {
            cal.time = releaseDate
            cal.get(Calendar.YEAR)
        }
    }

    private fun updateTitleOnScroll(appBarLayout: AppBarLayout, offset: Int) {
        // Example: with totalScrollRange 400, the trigger is 400 * 15 / 100 = 60. The title shows
        // once |offset| passes 340, i.e. in the last 60 pixels before full collapse, and is
        // cleared otherwise.
        val scrollRangeTriggerPercentage = appBarLayout.totalScrollRange * titleBarPercent / 100

        if (abs(offset) > appBarLayout.totalScrollRange - scrollRangeTriggerPercentage) {
            view?.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.title = viewModel.getTitle()?.displayName
        } else {
            view?.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.title = ""
        }
    }

    private fun reloadData() {
        viewModel.getVideoId()
        viewModel.getWatchListDetail()
    }

    /**
     * Either background image URL or video URL picks the landscape "background" header; with
     * neither, the "poster" header is used. Each branch shows its own views and hides the other's,
     * and both then fill rating, year, duration and synopsis.
     */
    private fun bindTitle(title: Title) {
        if (title.appBackgroundImageUrl != null || title.appBackgroundVideoUrl != null) {
            requireView().findViewById<ConstraintLayout>(ViewIds.backgroundHeader).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.posterHeader).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.backgroundActions).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.posterActions).setVisibility(View.GONE)

            // Each color is applied only when present, so a title without one keeps the layout's
            // default colors.
            val colorPrimary = title.appBackgroundColor?.toInt()
            val colorText = title.appTextColor?.toInt()

            // The lambda parameter named context holds the color value; it colors both toolbar
            // scrims, the coordinator and the tab strip.
            colorPrimary?.let { context ->
                requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.setStatusBarScrimColor(context)
                requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.setContentScrimColor(context)
                requireView().findViewById<CoordinatorLayout>(ViewIds.coordinator).setBackgroundColor(context)
                requireView().findViewById<TabLayout>(ViewIds.tabs).setBackgroundColor(context)
            }

            colorText?.let { context ->
                requireView().findViewById<TextView>(ViewIds.backgroundTitleText).setTextColor(context)
            }



            val descParsed = buildSynopsis(title)

            requireView().findViewById<TextView>(ViewIds.backgroundSynopsis).text = descParsed

            // The listener is set only when the shown text differs in length from shortSynopsis,
            // e.g. when it was cut or came from the full synopsis. A null shortSynopsis always
            // differs. No listener is removed when the condition fails.
            if (!descParsed.isNullOrBlank() && (descParsed.length != title.shortSynopsis?.length)) {
                requireView().findViewById<TextView>(ViewIds.backgroundSynopsis).setOnClickListener {
                    openSynopsisLandscape(title, it)
                }
            }

            // Maps the rating to a white badge drawable. NO_RATING and a null rating give no
            // drawable, which hides the badge view below.
            val rating = when (title.mpaaRatings) {
                Title.MpaaRatingsEnum.G -> R.drawable.ic_mpaa_rating_g_white
                Title.MpaaRatingsEnum.M -> R.drawable.ic_mpaa_rating_pg_white
                Title.MpaaRatingsEnum.NC_17 -> R.drawable.ic_mpaa_rating_nc_17_white
                Title.MpaaRatingsEnum.PG -> R.drawable.ic_mpaa_rating_pg_white
                Title.MpaaRatingsEnum.R -> R.drawable.ic_mpaa_rating_r_white
                Title.MpaaRatingsEnum.PG_13 -> R.drawable.ic_mpaa_rating_pg_13_white
                Title.MpaaRatingsEnum.NO_RATING -> null
                Title.MpaaRatingsEnum.X -> R.drawable.ic_mpaa_rating_nc_17_white
                null -> null
            }

            val ratingView = requireView().findViewById<ImageView>(ViewIds.backgroundRating)
            ratingView.visibility = if (rating == null) View.GONE else View.VISIBLE
            rating?.let {
                ratingView.setImageResource(it)
            }

            val yearView = requireView().findViewById<TextView>(ViewIds.backgroundYear)
            val year = getReleaseYear(title.titleReleaseDate)
            // A missing date gives 0 and makes the view INVISIBLE, so it keeps its layout space.
            // Nothing here sets it back to VISIBLE for a valid year.
            if (year > 0) {
                yearView.text = year.toString()
            } else {
                yearView.visibility = View.INVISIBLE
            }

            val durationView = requireView().findViewById<TextView>(ViewIds.backgroundDuration)
            // Elvis binds tighter than <=, so this reads (runTime ?: 0) <= 0. A null or
            // non-positive run time hides the view, even though its text still gets set.
            durationView.visibility = if (title.runTime == null || title.runTime ?: 0 <= 0) View.INVISIBLE else View.VISIBLE
            durationView.text = "${title.runTime} min"


            // A boolean resource decides whether the background image gets LeftCropTransformation,
            // so the choice can differ by device configuration.
            if (resources.getBoolean(R.bool.leftCropRequiredForImage)) {
                Glide.with(this)
                    .load(title.appBackgroundImageUrl?.toCachedImage())
                    .apply(l3.h_2()
                        .n0(LeftCropTransformation())
                    )
                    .transition(e3.c_2.j())
                    .into(requireView().findViewById<ImageView>(ViewIds.backgroundImage))
            } else {
                Glide.with(this)
                    .load(title.appBackgroundImageUrl?.toCachedImage())
                    .transition(e3.c_2.j())
                    .into(requireView().findViewById<ImageView>(ViewIds.backgroundImage))
            }

            // A title-treatment image replaces the text title. Otherwise displayName is shown as
            // text and the treatment view is hidden.
            if (title.appBackgroundTitleTreatmentUrl != null) {
                requireView().findViewById<ImageView>(ViewIds.titleTreatment).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(ViewIds.backgroundTitleText).setVisibility(View.GONE)
                Glide.with(this)
                    .load(title.appBackgroundTitleTreatmentUrl?.toCachedImage())
                    .transition(e3.c_2.j())
                    .into(requireView().findViewById<ImageView>(ViewIds.titleTreatment))
            } else {
                requireView().findViewById<TextView>(ViewIds.backgroundTitleText).text = title.displayName
                requireView().findViewById<TextView>(ViewIds.backgroundTitleText).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(ViewIds.titleTreatment).setVisibility(View.GONE)
            }


        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.posterHeader).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.backgroundHeader).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.posterActions).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.backgroundActions).visibility = View.GONE

            val rating = when (title.mpaaRatings) {
                Title.MpaaRatingsEnum.G -> R.drawable.ic_mpaa_rating_g_white
                Title.MpaaRatingsEnum.M -> R.drawable.ic_mpaa_rating_pg_white
                Title.MpaaRatingsEnum.NC_17 -> R.drawable.ic_mpaa_rating_nc_17_white
                Title.MpaaRatingsEnum.PG -> R.drawable.ic_mpaa_rating_pg_white
                Title.MpaaRatingsEnum.R -> R.drawable.ic_mpaa_rating_r_white
                Title.MpaaRatingsEnum.PG_13 -> R.drawable.ic_mpaa_rating_pg_13_white
                Title.MpaaRatingsEnum.NO_RATING -> null
                Title.MpaaRatingsEnum.X -> R.drawable.ic_mpaa_rating_nc_17_white
                null -> null
            }

            val ratingView = requireView().findViewById<ImageView>(ViewIds.posterRating)
            ratingView.visibility = if (rating == null) View.GONE else View.VISIBLE
            rating?.let {
                ratingView.setImageResource(it)
            }

            val yearView = requireView().findViewById<TextView>(ViewIds.posterYear)
            val year = getReleaseYear(title.titleReleaseDate)
            if (year > 0) {
                yearView.text = year.toString()
            } else {
                yearView.visibility = View.INVISIBLE
            }

            val descParsed = buildSynopsis(title)

            requireView().findViewById<TextView>(ViewIds.posterSynopsis).text = descParsed

// If our shortened description is our description, there's no point in being able to open the description.
            if (!descParsed.isNullOrBlank() && (descParsed.length != title.shortSynopsis?.length)) {
                requireView().findViewById<TextView>(ViewIds.posterSynopsis).setOnClickListener {
                    openSynopsisPortrait(title, it)
                }
            }

            requireView().findViewById<TextView>(ViewIds.posterTitle).text = title.displayName

            val durationView = requireView().findViewById<TextView>(ViewIds.posterDuration)
            durationView.visibility = if (title.runTime == null || title.runTime ?: 0 <= 0) View.INVISIBLE else View.VISIBLE
            durationView.text = "${title.runTime} min"

            // The poster image and the blurred-style backdrop both load
            // defaultImagePortraitPreviewUrl, each with its own request options.
            Glide.with(this)
                .load(title.defaultImagePortraitPreviewUrl?.toCachedImage())
                .apply(l3.h_2()
                    .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                )
                .transition(e3.c_2.j())
                .into(requireView().findViewById<ImageView>(ViewIds.posterImage))

            Glide.with(this)
                .load(title.defaultImagePortraitPreviewUrl?.toCachedImage())
                .apply(l3.h_2()
                    .n0(com.bumptech.glide.load.resource.bitmap.i_2(), dd.b_2(100))
                )
                .transition(e3.c_2.j())
                .into(requireView().findViewById<ImageView>(ViewIds.posterBackdrop))
        }

        // Runs after either branch, so both action rows are hidden even though each branch made
        // one of them visible.
        requireView().findViewById<ConstraintLayout>(ViewIds.backgroundActions).setVisibility(View.GONE)
        requireView().findViewById<ConstraintLayout>(ViewIds.posterActions).setVisibility(View.GONE)
    }

    /**
     * Both orientations send the same onTitleClicked call; the view argument is not used.
     */
    private fun openSynopsisPortrait(title: Title, view: View) {
        callback?.onTitleClicked(title)
    }

    private fun openSynopsisLandscape(title: Title, view: View) {
        callback?.onTitleClicked(title)
    }

    /**
     * Returns early when the view is gone, because bindTitle uses requireView, which throws
     * without a view. A null title changes nothing.
     */
    override fun showTitle(details: Title?) {
        if (view == null) return
        details?.let {
            bindTitle(it)
        }
    }

    override fun onItemClick(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, index: Int) {
        callback?.onAssetsSelected(assests, imageUrls, index)
    }

    override fun onItemPlay(asset: TitleAssetDetail, index: Int) {
        callback?.onAssetSelected(asset, index)
    }

    /**
     * Each tab depends on its own check. Watch is always first; Extras needs non-empty
     * getVideoAssets(); Info needs a non-blank descriptionhtml argument; Music needs non-empty
     * getExtraVideoAssets(); Gallery needs non-empty getImageAssets(). The tabs appear in that
     * order.
     */
    override fun onDataLoaded() {
        val titleId = viewModel.getTitleId()
        val videoExtras = viewModel.getExtraVideoAssets()
        val videoFull = viewModel.getVideoAssets()
        val photos = viewModel.getImageAssets()

        // Pager and divider appear only once data has arrived, so a load that never finishes
        // leaves them in their layout state.
        view?.findViewById<NoSwipeViewPager>(ViewIds.viewPager)?.setVisibility(View.VISIBLE)
        view?.findViewById<View>(ViewIds.tabsDivider)?.setVisibility(View.VISIBLE)

        tabAdapter?.addFragment(TitleFeatureFragment.newInstance(titleId), getString(R.string.watchTab))

        if (videoFull.isNotEmpty()) {
            tabAdapter?.addFragment(ExtrasFragment.factory.newInstance(titleId), resources.getString(R.string.extraTab))
        }

        if (!arguments?.getString("descriptionhtml").isNullOrBlank()) {
            tabAdapter?.addFragment(
                InfoFragment.factory.newInstance(arguments?.getString("descriptionhtml"), arguments?.getString("displayName")),
                resources.getString(R.string.infoTab)
            )
        }

        if (videoExtras.isNotEmpty()) {
            // This fragment is passed as the listener, so music playback calls come back through
            // onItemPlay.
            tabAdapter?.addFragment(MusicFragment.newInstance(titleId, this), resources.getString(R.string.musicTab))
        }

        if (photos.isNotEmpty()) {
            tabAdapter?.addFragment(GalleryFragment.newInstance(titleId, this), resources.getString(R.string.galleryTab))
        }

        // Called once after all additions, so the pager and TabLayout take up the new set of tabs
        // together.
        tabAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter stops calling back into the fragment
        // before it is torn down.
        viewModel.detachView()

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The watch list is refreshed on every resume, but only when the presenter reports a
        // positive video id; a refresh then arrives in onWatchListRefreshed.
        if (viewModel.getVideoId() > 0) {
            viewModel.loadWatchList()
        }
    }

    override fun onWatchListRefreshed() {
        reloadData()
    }

    private val fullContentTypes = listOf(Video.ContentTypeEnum.FULL_EPISODE.queryString, Video.ContentTypeEnum.FULL_PROGRAM.queryString, Video.ContentTypeEnum.FEATURE.queryString)

    companion object Factory {
        // Writes the argument keys that initViews and onDataLoaded read back. displayName is only
        // used as the Info tab's title, and imageurl goes to onSubtitleUpdated.
        fun newInstance(titleId: Long, descriptionHtml: String?, displayName: String?, imageurl: String?): TitleDetailFragment {
            return TitleDetailFragment().apply {
                val args = Bundle()
                args.putLong("titleId", titleId)
                args.putString("descriptionhtml", descriptionHtml)
                args.putString("displayName", displayName)
                args.putString("imageurl", imageurl)

                arguments = args
            }
        }
    }
}
