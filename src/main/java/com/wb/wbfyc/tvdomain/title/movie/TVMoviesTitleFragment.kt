/*
 * Shows one movie title on a TV screen: a header with synopsis, MPAA rating, release year, runtime
 * and background art, above a row of focusable tabs whose content is a child fragment placed in
 * the viewPager frame. initUI copies the fragment arguments into MoviesTitlePresenter. It then
 * either renders an EventTitle that already carries a Title or asks the presenter to fetch by
 * title id, and adds the first child fragment. onDoFinally decides which tabs are visible. A tab
 * gaining focus sets selectedTab, whose observer swaps the child fragment 100 ms later.
 * myOnKeyDown moves D-pad focus between the read-more button, the tabs and the children.
 */
package com.wb.wbfyc.tvdomain.title.movie

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.common.ImageUrl
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.domain.title.movie.MoviesTitlePresenter
import com.wb.wbfyc.domain.title.movie.MoviesTitleView
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.extensions.toGlideUrl
import com.wb.wbfyc.extensions.toIntHexColor
import com.wb.wbfyc.tvdomain.title.movie.feature.TVFeatureFragment
import com.wb.wbfyc.tvdomain.title.movie.info.MovieInfoForTVFragment
import com.wb.wbfyc.tvdomain.title.tv.extra.TVExtraFragment
import com.wb.wbfyc.tvdomain.title.tv.gallery.TVGalleryFragment
import com.wb.wbfyc.tvdomain.title.tv.music.TVMusicFragment

import java.util.Calendar
import java.util.Date

import kotlin.properties.Delegates

import timber.log.Timber

/**
 * Also acts as the Callback for its music and gallery children, so their clicks reach this
 * fragment and are passed on to the host CallBack.
 */
class TVMoviesTitleFragment : AbstractFragment<TVMoviesTitleFragment.CallBack?>(),
    MoviesTitleView, TVMusicFragment.Callback, TVGalleryFragment.Callback {

    private val presenter: MoviesTitlePresenter = MoviesTitlePresenter()

    /**
     * fManager and fragmentTransaction are shared state: initUI begins a transaction that
     * addTabFragment fills and commits, and replaceTabFragment begins a new one on every tab
     * switch.
     */
    private var fManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Each child field holds the most recent instance created for its tab; myOnKeyDown queries
     * these to decide where focus goes.
     */
    private var movieFeatureFragment: TVFeatureFragment? = null
    private var movieInfoFragment: MovieInfoForTVFragment? = null
    private var tvMusicFragment: TVMusicFragment? = null
    private var tvExtraFragment: TVExtraFragment? = null
    private var tvGalleryFragment: TVGalleryFragment? = null

    private var superNorvaFen: TextView? = null
    private var superReadMoreButton: TextView? = null
    private var rating: ImageView? = null
    private var releaseDate: TextView? = null
    private var runtime: TextView? = null
    private var viewPager: FrameLayout? = null
    private var tabs: LinearLayout? = null
    private var root: ConstraintLayout? = null
    private var divider: View? = null
    private var superBackgroundImage: ImageView? = null
    private var rightOverlay: View? = null
    private var defaultTitleImage: ImageView? = null

    private var infoTab: TextView? = null
    private var superTitleDisplayNameArt: ImageView? = null
    private var barrierSpace: Space? = null

    private var featureTab: TextView? = null
    private var extraTab: TextView? = null
    private var musicTab: TextView? = null
    private var galleryTab: TextView? = null

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_movie_title_for_tv
    }

    override fun getMvpContext(): Context = requireContext()


    /**
     * Watch is the tab backed by featureTab and TVFeatureFragment; it is the default and the
     * fallback for any unknown tab id.
     */
    enum class TAB {
        Info,
        Watch,
        Extras,
        Gallery,
        Music
    }

    /**
     * Could be used for callbacks
     */
    interface CallBack {
        /**
         * Host-side receiver for actions started in this screen; galleryItemClick and
         * onMusicPlayListener forward to the last two, and a null callback drops the event.
         */
        fun onPlayClicked(
            assetReady: Boolean,
            title: Title?,
            videoId: Long,
            currentTime: Int?
        )
        fun onSynopsisReadmoreClicked(title: Title?)
        fun onGalleryItemClickListener(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int)
        fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int)
    }


    override fun initUI(view: View) {

        viewPager = view.findViewById(R.id.viewPager)
        tabs = view.findViewById(R.id.tabs)
        root = view.findViewById(R.id.root)
        divider = view.findViewById(R.id.divider)
        superNorvaFen = view.findViewById(R.id.superNorvaFen)
        superReadMoreButton = view.findViewById(R.id.superReadMoreButton)
        rating = view.findViewById(R.id.rating)
        releaseDate = view.findViewById(R.id.releaseDate)
        runtime = view.findViewById(R.id.runtime)
        superBackgroundImage = view.findViewById(R.id.superBackgroundImage)
        defaultTitleImage = view.findViewById(R.id.defaultTitleImage)
        superTitleDisplayNameArt = view.findViewById(R.id.superTitleDisplayNameArt)
        barrierSpace = view.findViewById(R.id.barrier_space)
        rightOverlay = view.findViewById(R.id.rightOverlay)

        featureTab = view.findViewById(R.id.featureTab)
        extraTab = view.findViewById(R.id.extraTab)
        infoTab = view.findViewById(R.id.infoTab)
        musicTab = view.findViewById(R.id.musicTab)
        galleryTab = view.findViewById(R.id.galleryTab)

        // The transaction is begun here but stays open until addTabFragment commits it at the end
        // of initUI.
        fManager = this.getChildFragmentManager()
        fragmentTransaction = fManager?.beginTransaction()

        presenter.htmlValue = arguments?.getString(argDescriptionHtml)
        presenter.eventTitle = arguments?.getParcelable(argEventTitle) as EventTitle?
        arguments?.let {
            // Bundle.getLong returns 0 when the key is absent, as with the EventTitle factory, so
            // 0 means "use the EventTitle's id"; if that is missing too, titleId stays 0 and no
            // fetch is made.
            var titleId = it.getLong(argTitleId)
            if (titleId == 0L) {
                titleId = presenter.eventTitle?.titleId ?: 0
            }
            presenter.titleId = titleId
        }

        // An EventTitle that embeds a Title is shown at once with its event styling and
        // onDoFinally sets up the tabs; otherwise, including when no EventTitle was passed, the
        // presenter fetches the data.
        presenter.eventTitle?.let { eTitle ->
            eTitle.title?.let { title ->
                showTitle(title, eTitle)
                onDoFinally()
            } ?: fetchPublishingFlowData()
        } ?: fetchPublishingFlowData()

        // Runs in both branches, so the first child is added from the tab visibility in place at
        // this moment.
        addTabFragment()
    }

    /**
     * A titleId of 0 or less skips the request, leaving the screen with only what initUI already
     * showed.
     */
    private fun fetchPublishingFlowData() {
        if (presenter.titleId > 0) {
            presenter.fetchPublishingFlowData()
        }
    }

    /**
     * Attaching here is paired with detachMvpView in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    /**
     * Intentionally empty: no progress indicator is shown.
     */
    override fun onShowProgress() {
    }

    /**
     * MoviesTitleView entry point; it calls showTitle without an EventTitle, so event style
     * overrides are never applied on this path.
     */
    override fun onShowTitle(title: Title) {
        title?.let {
            showTitle(title)
        }
    }

    /**
     * Reads the year in the device's default calendar and time zone; a null date yields 0, which
     * showTitle treats as "hide the release date".
     */
    private fun getYearReleaseDate(releaseDate: Date?): Int {
        var releaseDateYear = 0
        if (releaseDate != null) {
            val calendar = Calendar.getInstance()
            calendar.time = releaseDate
            releaseDateYear = calendar[Calendar.YEAR]
        }
        return releaseDateYear
    }

    /**
     * Each of the five style values below comes from eventTitle.eventStyle only when
     * backgroundOverride is true; false, null or a missing eventTitle fall back to the Title's own
     * fields. For example, backgroundOverride true with a null eventStyle yields null for all five
     * values, even if the Title has its own.
     */
    private fun showTitle(title: Title, eventTitle: EventTitle? = null) {
        val appBackgroundTitleTreatmentUrl: ImageUrl? =
            if (eventTitle?.backgroundOverride != null && eventTitle?.backgroundOverride!!) {
                eventTitle?.eventStyle?.appBackgroundTitleTreatmentUrl
            } else {
                title.appBackgroundTitleTreatmentUrl
            }
        val appBackgroundImageUrl: ImageUrl? =
            if (eventTitle?.backgroundOverride != null && eventTitle?.backgroundOverride!!) {
                eventTitle?.eventStyle?.appBackgroundImageUrl
            } else {
                title.appBackgroundImageUrl
            }
        val appBackgroundVideoUrl =
            if (eventTitle?.backgroundOverride != null && eventTitle?.backgroundOverride!!) {
                eventTitle?.eventStyle?.appBackgroundVideoUrl
            } else {
                title.appBackgroundVideoUrl
            }
        val bgColor: String? =
            if (eventTitle?.backgroundOverride != null && eventTitle?.backgroundOverride!!) {
                eventTitle?.eventStyle?.appBackgroundColor
            } else {
                title.appBackgroundColor
            }
        val appTextColor =
            if (eventTitle?.backgroundOverride != null && eventTitle?.backgroundOverride!!) {
                eventTitle?.eventStyle?.appTextColor
            } else {
                title.appTextColor
            }

        // Lets D-pad LEFT from the info tab reach the synopsis view.
        infoTab?.nextFocusLeftId = R.id.superNorvaFen

        // The same color is applied to the root, the right overlay and the background image view,
        // so the art blends into the page; if toIntHexColor gives null, the layout colors stay.
        bgColor.toIntHexColor()?.let {
            root?.setBackgroundColor(it)
            rightOverlay?.setBackgroundColor(it)
            superBackgroundImage?.setBackgroundColor(it)
        }


        // A null synopsis from composeShortSynopsisText hides superNorvaFen, and then the
        // read-more button is hidden too, so it never opens an empty synopsis.
        val targetSynopsis =  superNorvaFen
        targetSynopsis?.let {
                val sTitle = composeShortSynopsisText(title)
                sTitle?.let {
                    targetSynopsis.text = it
                 } ?: run { targetSynopsis.visibility = View.GONE }

            if (targetSynopsis.isVisible) {
                superReadMoreButton?.setOnClickListener {
                    callback?.onSynopsisReadmoreClicked(title)
                }
            } else {
                superReadMoreButton?.visibility = View.GONE
            }
         }

        // Several ratings share an icon: X and NC_17 both use the NC-17 drawable, and PG and M
        // both use the PG drawable. NO_RATING and a null rating give no drawable, which hides the
        // rating view.
        val mpaaRatingsDrawableId = when (title.mpaaRatings) {
            Title.MpaaRatingsEnum.X, Title.MpaaRatingsEnum.NC_17 -> {
                R.drawable.ic_mpaa_rating_nc_17_white
            }
            Title.MpaaRatingsEnum.R -> {
                R.drawable.ic_mpaa_rating_r_white
            }
            Title.MpaaRatingsEnum.PG_13 -> {
                R.drawable.ic_mpaa_rating_pg_13_white
            }
            Title.MpaaRatingsEnum.PG, Title.MpaaRatingsEnum.M -> {
                R.drawable.ic_mpaa_rating_pg_white
            }
            Title.MpaaRatingsEnum.G -> {
                R.drawable.ic_mpaa_rating_g_white
            }
            Title.MpaaRatingsEnum.NO_RATING, null -> {
                null
            }
        }

        rating?.let { mRating ->
            if (mpaaRatingsDrawableId != null) {
                mRating.setVisibility(View.VISIBLE)
                mRating.setImageResource(mpaaRatingsDrawableId)
            } else {
                mRating.setVisibility(View.GONE)
            }
        }

        releaseDate?.let { mReleaseDate ->
            val releaseDateYear = getYearReleaseDate(title.titleReleaseDate)
            if (releaseDateYear > 0) {
                mReleaseDate.text = releaseDateYear.toString()
            } else {
                mReleaseDate.visibility = View.GONE
            }
        }

        // The text is set even when the view is hidden; a null runtime would read "null min", but
        // it is never shown because visibility is GONE.
        runtime?.let {
            val runTime = title.runTime
            val visibility = if (runTime != null && runTime > 0) View.VISIBLE else View.GONE
            it.visibility = visibility
            it.text = "${title.runTime} min"
        }

        // barrier is true only when the release date, rating and runtime views all exist and none
        // is VISIBLE; a missing view reference makes it false.
        val barrier =
            (releaseDate != null && releaseDate!!.visibility != View.VISIBLE) && (rating != null && rating!!.visibility != View.VISIBLE) && (runtime != null && runtime!!.visibility != View.VISIBLE)
        // The spacer collapses only when all three metadata views and the synopsis are hidden, so
        // an empty header takes no vertical space.
        barrierSpace?.visibility = if (barrier
            && (superNorvaFen != null && (superNorvaFen)!!.visibility != View.VISIBLE)
        ) View.GONE else View.VISIBLE

        //--------------------------- image loading --------------------- //

        ifNotNull(superBackgroundImage, appBackgroundImageUrl) { imageView, bgUrl ->
            Glide
                .with(this)
                .load(bgUrl.toGlideUrl())
                .placeholder(R.color.backimage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
            // The explicit Unit keeps the block's value non-null, so the fallback below runs only
            // when the background view or URL is missing.
            Unit
        } ?: run {
            // Without a background image, a portrait thumbnail is loaded instead, taken from the
            // event style when thumbnailOverride is true and from the Title otherwise.
            defaultTitleImage?.let { dTitleIMage ->
                Glide.with(this)
                    .load(
                        if (eventTitle?.thumbnailOverride == true) {
                            eventTitle?.eventStyle?.thumbnailImageUrl?.toGlideUrl()
                        } else {
                            title.defaultImagePortraitPreviewUrl?.toGlideUrl()
                        }
                    )
                    .placeholder(R.drawable.ic_fyc_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(dTitleIMage)

            }
        }

        // The title art is made visible only when a treatment URL exists; otherwise its visibility
        // stays as the layout set it.
        superTitleDisplayNameArt?.let { dispArtImageView ->
            appBackgroundTitleTreatmentUrl?.let { imgUrl ->
                dispArtImageView.visibility = View.VISIBLE
                Glide
                    .with(this)
                    .load(imgUrl.toGlideUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(dispArtImageView)
            }
        }

    }

    /**
     * Prefers shortSynopsis and falls back to synopsis; the HTML is converted to text and each
     * double newline becomes one. For example, "One\n\nTwo\n\n" becomes "One\nTwo\n" and is
     * trimmed to "One\nTwo". Three newlines in a row become two, because the matches do not
     * overlap. The result is a plain String, so spans from fromHtml are dropped.
     */
    private fun composeShortSynopsisText(title: Title): CharSequence? {
        val newLine = "\n\n"
        var synopsis: String? = ""
        if (!title.shortSynopsis.isNullOrEmpty()) {
            synopsis = title.shortSynopsis?.let {
                Html.fromHtml(it).replace(newLine.toRegex(), "\n")
            }

        } else if (!title.synopsis.isNullOrEmpty()) {
            synopsis = title.synopsis?.let {
                Html.fromHtml(it).replace(newLine.toRegex(), "\n")
            }

        }

        // An empty or whitespace-only result, including the case where both synopsis fields are
        // empty, returns null so the caller hides the view.
        return synopsis?.let {
            when (it.isBlank()) {
                true -> null
                false -> it.trim()
            }
        }
    }

    override fun setListeners() {
        // Shared focus styling: a focused view gets a white rounded background, black text and a
        // 1.06 scale, and an unfocused view gets a translucent background, goldenDark text and a
        // 1.0 scale, animated over 100 ms. The cast requires every view it is given to be a
        // TextView.
        val animateColorChange: (v: View, hasFocus: Boolean) -> Unit =
            { v: View, hasFocus: Boolean ->
                (v as TextView).apply {
                    val drawable1 = GradientDrawable()
                    drawable1.setColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (hasFocus) R.color.white else R.color.translucent
                        )
                    )
                    drawable1.cornerRadius = 5f
                    this.background = drawable1
                    this.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (hasFocus) R.color.black else R.color.goldenDark
                        )
                    )
                    this.animate().apply {
                        scaleX(if (hasFocus) 1.06f else 1.0f)
                        scaleY(if (hasFocus) 1.06f else 1.0f)
                        duration = 100
                    }.start()
                }
            }
        // Every child of the tabs row must be a TextView because of the cast. The tab is recorded
        // on both focus gain and focus loss, but on loss the value does not change, so the
        // observer does not rebuild the child.
        tabs?.forEach { viewTab ->
            viewTab.setOnFocusChangeListener { v, hasFocus ->
                (v as TextView).apply {
                    selectedTab = when (id) {
                        R.id.infoTab -> TAB.Info
                        R.id.featureTab -> TAB.Watch
                        R.id.musicTab -> TAB.Music
                        R.id.extraTab -> TAB.Extras
                        R.id.galleryTab -> TAB.Gallery
                        else -> TAB.Watch
                    }
                    this.isSelected = hasFocus
                    animateColorChange(v, hasFocus)
                }
            }
        }

        // The read-more button only gets the focus styling; its click listener is set in
        // showTitle.
        superReadMoreButton?.let { readMoreButton ->
            readMoreButton.setOnFocusChangeListener { v, hasFocus ->
                animateColorChange(v, hasFocus)
            }
        }

    }

    /**
     * Decides which tabs show. Everything except the feature tab is hidden only when the
     * description is blank, nominations is a non-null empty list, and the music, extra and gallery
     * lists are all empty. A null nominations list takes the else branch, where the divider
     * appears and each tab is shown only if it has content.
     */
    override fun onDoFinally() {
        val titleId = presenter.titleId
        val musicList = presenter.musicList
        val extraList = presenter.extraList
        val galleryList = presenter.galleryList
        val descriptionhtml = (arguments?.getString(argDescriptionHtml) ?: "")
        val nominations =
            presenter.eventTitle?.nominations

        if (descriptionhtml.isBlank() && nominations?.isEmpty() == true
            && musicList.isEmpty() && extraList.isEmpty() && galleryList.isEmpty()
        ) {
            infoTab?.visibility = View.GONE
            musicTab?.visibility = View.GONE
            extraTab?.visibility = View.GONE
            galleryTab?.visibility = View.GONE
        } else {
            divider?.visibility = View.VISIBLE
            if (presenter.eventTitle?.nominations?.isNotEmpty() == true || descriptionhtml.isNotBlank()) {
                infoTab?.visibility = View.VISIBLE
            }
            if (musicList.isNotEmpty()) {
                musicTab?.visibility = View.VISIBLE
            }
            if (extraList.isNotEmpty()) {
                extraTab?.visibility = View.VISIBLE
            }
            if (galleryList.isNotEmpty()) {
                galleryTab?.visibility = View.VISIBLE
            }
        }
        // Focusing the feature tab fires its focus listener, which already sets Watch; the
        // explicit assignment also covers a feature tab that is missing or cannot take focus.
        featureTab?.requestFocus()
        selectedTab = TAB.Watch
    }

    /**
     * Errors are only logged; nothing is shown to the user.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    /**
     * Switching tabs rebuilds the child only when the value changes. The replacement is posted 100
     * ms later on the main looper, so it runs after the current focus or key handling rather than
     * inside it.
     */
    private var selectedTab by Delegates.observable<TAB>(TAB.Watch) { _, oldVal, newVal ->
        if (oldVal != newVal) {
            Handler(Looper.getMainLooper()).postDelayed({
                replaceTabFragment()
            }, 100)
        }
    }

    /**
     * Adds the first child for the first visible tab, checked in the order feature, extra, info,
     * music, gallery. The add goes into the transaction begun in initUI; if no tab is visible,
     * that transaction is committed with nothing in it.
     */
    private fun addTabFragment() {
        viewPager?.visibility = View.VISIBLE
        if (featureTab?.visibility == View.VISIBLE) {
            movieFeatureFragment = TVFeatureFragment.newInstance(presenter.titleId)
            fManager = this.childFragmentManager
            fragmentTransaction?.add(R.id.viewPager, movieFeatureFragment!!, "watch")
            // Because selectedTab starts as Watch, this assignment does not trigger the observer.
            // The assignments in the other branches do change the value, so they also post a
            // replaceTabFragment 100 ms later.
            selectedTab = TAB.Watch
        } else if (extraTab?.visibility == View.VISIBLE) {
            tvExtraFragment = TVExtraFragment.newInstance(presenter.titleId)
            fragmentTransaction?.add(R.id.viewPager, tvExtraFragment!!, "extra")
            selectedTab = TAB.Extras
        } else if (infoTab?.visibility == View.VISIBLE) {
            val descriptionHtml = arguments?.getString(argDescriptionHtml)
            movieInfoFragment =
                MovieInfoForTVFragment.newInstance(
                    descriptionHtml,
                    presenter.eventTitle?.nominations
                )
            fragmentTransaction?.add(R.id.viewPager, movieInfoFragment!!, "info")
            selectedTab = TAB.Info

        } else if (musicTab?.visibility == View.VISIBLE) {
            tvMusicFragment = TVMusicFragment.newInstance(presenter.titleId, this)
            fragmentTransaction?.add(R.id.viewPager, tvMusicFragment!!, "music")
            selectedTab = TAB.Music

        } else if (galleryTab?.visibility == View.VISIBLE) {
            tvGalleryFragment = TVGalleryFragment.newInstance(presenter.titleId, this)
            fragmentTransaction?.add(R.id.viewPager, tvGalleryFragment!!, "gallery")
            selectedTab = TAB.Gallery
        }

        fragmentTransaction?.commit()
    }

    /**
     * Builds a fresh child for selectedTab and replaces whatever is in viewPager with it, under
     * the same tag as addTabFragment. Any exception from the transaction is logged and swallowed,
     * so a failed switch leaves the previous child on screen.
     */
    fun replaceTabFragment() {
        try {
            fManager = this.childFragmentManager
            fragmentTransaction = fManager?.beginTransaction()

            when (selectedTab) {
                TAB.Watch -> {
                    movieFeatureFragment = TVFeatureFragment.newInstance(presenter.titleId)
                    fragmentTransaction?.replace(R.id.viewPager, movieFeatureFragment!!, "watch")
                }
                TAB.Info -> {
                    val descriptionHtml = arguments?.getString(argDescriptionHtml)
                    movieInfoFragment =
                        MovieInfoForTVFragment.newInstance(
                            descriptionHtml,
                            presenter.eventTitle?.nominations
                        )
                    fragmentTransaction?.replace(R.id.viewPager, movieInfoFragment!!, "info")
                }
                TAB.Music -> {
                    tvMusicFragment = TVMusicFragment.newInstance(presenter.titleId, this)
                    fragmentTransaction?.replace(R.id.viewPager, tvMusicFragment!!, "music")
                }
                TAB.Gallery -> {
                    tvGalleryFragment = TVGalleryFragment.newInstance(presenter.titleId, this)
                    fragmentTransaction?.replace(R.id.viewPager, tvGalleryFragment!!, "gallery")
                }
                TAB.Extras -> {
                    tvExtraFragment = TVExtraFragment.newInstance(presenter.titleId)
                    fragmentTransaction?.replace(R.id.viewPager, tvExtraFragment!!, "extra")
                }
            }
            fragmentTransaction?.commit()
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
        }
    }



    override fun onResume() {
        super.onResume()
        presenter?.showViewProgressOnline()
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    /**
     * D-pad router for this screen, taking a key code from outside. UP from read-more, or from the
     * top item of the current child, moves focus to a tab. RIGHT from read-more goes to the
     * feature tab. LEFT from the top item of the Watch child goes to read-more. DOWN on a focused
     * tab passes the key to that tab's child.
     */
    fun myOnKeyDown(key_code: Int) {
        when (key_code) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (superReadMoreButton?.isFocused == true) {
                    featureTab?.apply {
                        // Posting the focus request makes it run after the current key event is
                        // handled, so default focus search cannot override it.
                        post {
                            featureTab?.requestFocus()
                        }
                    }
                    return
                }

                when (selectedTab) {
                    TAB.Watch -> {
                        // Position 0 is the child's topmost focusable item; UP only leaves the
                        // child from there, and otherwise the child handles UP itself.
                        if (featureTab?.isFocused == false
                            && movieFeatureFragment?.getFocusedChildPosition() == 0
                        ) {
                            featureTab?.requestFocus()
                        }
                    }
                    TAB.Info -> {
                        // The info child reports its own focus state rather than a position, so it
                        // needs a different check from the other tabs.
                        if (infoTab?.isFocused == false && movieInfoFragment?.infoItemRecyclerFocused()!!) {
                            infoTab?.requestFocus()
                        }
                    }
                    TAB.Music -> {
                        if (musicTab?.isFocused == false && tvMusicFragment?.getFocusedChildPosition() == 0) {
                            musicTab?.requestFocus()
                        }
                    }
                    TAB.Gallery -> {
                        if (galleryTab?.isFocused == false && tvGalleryFragment?.getFocusedChildPosition() == 0) {
                            galleryTab?.requestFocus()
                        }
                    }
                    TAB.Extras -> {
                        if (extraTab?.isFocused== false && tvExtraFragment?.getFocusedChildPosition() == 0) {
                            extraTab?.requestFocus()
                        }
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val hasFocus = superReadMoreButton?.let {
                     it.isFocused
                } ?: false
                if (hasFocus) {
                    featureTab?.apply {
                        post {
                            featureTab?.requestFocus()
                        }
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // LEFT leaves the content only from the Watch child's first item, and only toward
                // read-more; other tabs ignore LEFT here.
                if(selectedTab == TAB.Watch
                    && movieFeatureFragment?.getFocusedChildPosition() == 0)
                    superReadMoreButton?.requestFocus()
            }
            // DOWN is passed on only while the tab header itself is focused, letting the child
            // choose which of its items takes focus first.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                    when (selectedTab) {
                    TAB.Watch -> {
                        if (featureTab?.isFocused == true) {
                            movieFeatureFragment?.myOnKeyDown(key_code)
                        }
                    }
                    TAB.Info -> {
                        if (infoTab?.isFocused == true) {
                            movieInfoFragment?.myOnKeyDown(key_code)
                        }
                    }
                    TAB.Music -> {
                        if (musicTab?.isFocused == true) {
                            tvMusicFragment?.myOnKeyDown(key_code)
                        }
                    }
                    TAB.Gallery -> {
                        if (galleryTab?.isFocused == true) {
                            tvGalleryFragment?.myOnKeyDown(key_code)
                        }
                    }
                    TAB.Extras -> {
                        if (extraTab?.isFocused == true) {
                            tvExtraFragment?.myOnKeyDown(key_code)
                        }
                    }
                }
            }
        }

    }

    /**
     * Forwards gallery clicks from TVGalleryFragment to the host unchanged.
     */
    override fun galleryItemClick(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int) {
        callback?.onGalleryItemClickListener(assests, imageUrls, position)
    }

    /**
     * Forwards music play requests from TVMusicFragment to the host unchanged.
     */
    override fun onMusicPlayListener(asset: TitleAssetDetail, lastPosition: Int) {
        callback?.onMusicPlayClickListener(asset, lastPosition)
    }

    companion object {
        private const val argDescriptionHtml = "descriptionhtml"
        private const val argEventTitle = "eventTitle"
        private const val argTitleId = "titleId"
        private const val argDisplayName = "displayName"

        /**
         * Id-based factory: initUI fetches data for this titleId, and htmlValue feeds the info tab
         * and onDoFinally's decision about the info tab.
         */
        fun newInstance(titleId: Long, htmlValue: String?, displayName: String?) :TVMoviesTitleFragment {
            return TVMoviesTitleFragment().apply {
                arguments = Bundle().apply {
                    putLong(argTitleId, titleId)
                    putString(argDescriptionHtml, htmlValue)
                    putString(argDisplayName, displayName)
                }
            }
        }

        /**
         * Event-based factory: no titleId is stored, so initUI takes the id from the EventTitle,
         * and no description HTML is stored, so the info tab depends on nominations alone.
         */
        fun newInstance(eventTitle: EventTitle): TVMoviesTitleFragment {
            return TVMoviesTitleFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(argEventTitle, eventTitle)
                }
            }
        }

        /**
         * Query strings for the full-episode, full-program and feature video content types, kept
         * as one shared list.
         */
        val ContentTypeList = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString
        )
    }
}
