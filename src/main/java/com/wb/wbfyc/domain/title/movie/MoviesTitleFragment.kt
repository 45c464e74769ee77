/*
 * Builds the movie title screen. initUI reads the arguments into the presenter, then either shows
 * the title an event carries at once or asks the presenter to fetch it by id; onShowTitle and
 * onDoFinally are the view calls that paint the header and add the tabs. showTitle fills the
 * collapsing header from the title, and swaps in the event's style when the event overrides the
 * background. onDoFinally always adds the Watch tab, and adds each other tab only when its content
 * exists. Clicks in the music and gallery tabs and on the synopsis are passed on to the host's
 * CallBack.
 */
package com.wb.wbfyc.domain.title.movie

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.Video
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.ActivityMovieTitleBinding
import com.wb.wbfyc.domain.title.movie.extras.MovieExtraTabFragment
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryTabFragment
import com.wb.wbfyc.domain.title.movie.info.MovieInfoTabFragment
import com.wb.wbfyc.domain.title.movie.music.MovieMusicTabFragment
import com.wb.wbfyc.domain.title.movie.watch.FeatureFragment
import com.wb.wbfyc.extensions.showUnknownError
import com.wb.wbfyc.extensions.toGlideUrl
import com.wb.wbfyc.extensions.toIntHexColor
import java.util.Calendar
import javax.net.ssl.SSLException
import timber.log.Timber

/**
 * Movie title screen of the phone: the header built from the title (or the event's style), and one
 * tab per kind of content the presenter found, in the order Watch, Extras, Info, Music, Gallery.
 */
class MoviesTitleFragment : AbstractFragment<MoviesTitleFragment.CallBack>(), MoviesTitleView,
    MovieMusicTabFragment.Callback, MovieGalleryTabFragment.Callback {

    /**
     * Implemented by the host. The callback property is nullable, so each forward in this class
     * does nothing while it is null.
     */
    interface CallBack {
        fun onPlayClicked(assetReady: Boolean, title: Title?, videoId: Long, currentTime: Int?)
        fun onSynopsisReadmoreClicked(title: Title?)
        fun onGalleryItemClickListener(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int)
        fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int)
        fun onDownloadClicked(title: Title?)
    }

    /**
     * Holds the title, the event, the id, and the extra, music and gallery lists that onDoFinally
     * reads to decide which tabs to add.
     */
    private val presenter = MoviesTitlePresenter()
    /**
     * Created in initUI and null before that, so the addFragment calls in onDoFinally are skipped
     * if it runs earlier.
     */
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    private val binding: ActivityMovieTitleBinding get() = _binding as ActivityMovieTitleBinding

    override fun getMainLayoutResId(): Int = R.layout.activity_movie_title
    override fun getMainLayoutBinding(): ActivityMovieTitleBinding = ActivityMovieTitleBinding.inflate(layoutInflater)
    override fun getMvpContext(): Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached in onCreate and detached in onDestroy, so the presenter stays bound across view
        // recreation of the same fragment instance.
        presenter.attachMvpView(this)
    }

    override fun initUI(view: View) {
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            // The action bar text is cleared and the collapsing toolbar's expanded title is made
            // transparent, so no title text is drawn over the header image.
            it.supportActionBar?.title = null
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.collapsingToolbar?.setExpandedTitleColor(Color.TRANSPARENT)

        // Uses the child fragment manager because the tab pages are fragments nested in this one.
        // The adapter starts empty and onDoFinally fills it.
        sectionsPagerAdapter = SectionsPagerAdapter(requireContext(), childFragmentManager)
        binding.viewPager.adapter = sectionsPagerAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)

        presenter.htmlValue = arguments?.getString(argDescriptionHtml)
        // Example: newInstance(eventTitle) stores no id, so getLong returns 0 and the id falls
        // back to eventTitle.titleId; if that is null too, the id is 0. An id-built fragment has
        // no event, so eventTitle is null there.
        presenter.eventTitle = arguments?.getParcelable(argEventTitle) as EventTitle?
        // Without an id argument the event title's id is used.
        presenter.titleId = arguments?.getLong(argTitleId)?.takeIf { it != 0L } ?: presenter.eventTitle?.titleId ?: 0L

        // A title carried by the event is shown at once; otherwise the presenter fetches it.
        presenter.eventTitle?.title?.let { title ->
            presenter.title = title
            // On this path no fetch is started, so the tabs are added right away by calling
            // onDoFinally directly.
            showTitle(title, presenter.eventTitle)
            onDoFinally()
        } ?: run {
            // An id of 0 or less starts no fetch, which leaves the header and the tabs empty.
            if (presenter.titleId > 0) presenter.fetchPublishingFlowData()
        }
    }

    override fun setListeners() {
        // Both the synopsis text and its read-more button open the full synopsis. presenter.title
        // is null until a title is known.
        binding.superReadMoreButton.setOnClickListener { callback?.onSynopsisReadmoreClicked(presenter.title) }
        binding.superNorvaFen.setOnClickListener { callback?.onSynopsisReadmoreClicked(presenter.title) }
    }

    /**
     * Called by the presenter when a fetched title arrives. It uses the event kept in the
     * presenter, which is null on the id path.
     */
    override fun onShowTitle(title: Title) {
        showTitle(title, presenter.eventTitle)
    }

    override fun onShowProgress() {
    }

    /**
     * Example: when backgroundOverride is true, the background, treatment and colour all come from
     * eventStyle, even where a style field is null, with no fallback to the title's value. When it
     * is false or null, all three come from the title.
     */
    private fun showTitle(title: Title, eventTitle: EventTitle?) {
        // The event's style replaces the title's background, colours and title art when it says so.
        val style = eventTitle?.eventStyle?.takeIf { eventTitle.backgroundOverride == true }
        val backgroundUrl = if (style != null) style.appBackgroundImageUrl else title.appBackgroundImageUrl
        val treatmentUrl = if (style != null) style.appBackgroundTitleTreatmentUrl else title.appBackgroundTitleTreatmentUrl
        val backgroundColor = if (style != null) style.appBackgroundColor else title.appBackgroundColor

        // When the colour gives no Int, the scrim, the root and the tab strip keep their earlier
        // colours.
        backgroundColor.toIntHexColor()?.let { color ->
            binding.collapsingToolbar?.setContentScrimColor(color)
            binding.root.setBackgroundColor(color)
            binding.tabs.setBackgroundColor(color)
        }

        val synopsis = composeShortSynopsisText(title)
        binding.superNorvaFen.text = synopsis
        // The text and the read-more button are hidden together, so a blank synopsis leaves no
        // empty button behind.
        binding.superNorvaFen.visibility = if (synopsis == null) View.GONE else View.VISIBLE
        binding.superReadMoreButton.visibility = if (synopsis == null) View.GONE else View.VISIBLE

        // X shares the NC-17 icon and M shares the PG icon. No rating, or a missing one, hides the
        // image.
        val ratingDrawable = when (title.mpaaRatings) {
            Title.MpaaRatingsEnum.X, Title.MpaaRatingsEnum.NC_17 -> R.drawable.ic_mpaa_rating_nc_17_white
            Title.MpaaRatingsEnum.R -> R.drawable.ic_mpaa_rating_r_white
            Title.MpaaRatingsEnum.PG_13 -> R.drawable.ic_mpaa_rating_pg_13_white
            Title.MpaaRatingsEnum.PG, Title.MpaaRatingsEnum.M -> R.drawable.ic_mpaa_rating_pg_white
            Title.MpaaRatingsEnum.G -> R.drawable.ic_mpaa_rating_g_white
            Title.MpaaRatingsEnum.NO_RATING, null -> null
        }
        binding.rating.visibility = if (ratingDrawable == null) View.GONE else View.VISIBLE
        ratingDrawable?.let { binding.rating.setImageResource(it) }

        // The year is read in the device's default time zone. No release date gives 0, which hides
        // the field.
        val year = title.titleReleaseDate?.let { Calendar.getInstance().apply { time = it }.get(Calendar.YEAR) } ?: 0
        binding.releaseDate.text = year.toString()
        binding.releaseDate.visibility = if (year > 0) View.VISIBLE else View.GONE

        val runTime = title.runTime
        // The text is set even when runTime is null, but the view is shown only for a positive
        // value.
        binding.runtime.text = "$runTime min"
        binding.runtime.visibility = if (runTime != null && runTime > 0) View.VISIBLE else View.GONE

        // A background URL goes to superBackgroundImage. Without one, a portrait image goes to
        // defaultTitleImage; it is taken from the event's style when thumbnailOverride is true,
        // which is checked separately from backgroundOverride.
        if (backgroundUrl != null) {
            Glide.with(this)
                .load(backgroundUrl.toGlideUrl())
                .placeholder(R.color.backimage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.superBackgroundImage)
        } else {
            Glide.with(this)
                .load(
                    if (eventTitle?.thumbnailOverride == true) eventTitle.eventStyle?.thumbnailImageUrl?.toGlideUrl()
                    else title.defaultImagePortraitPreviewUrl?.toGlideUrl()
                )
                .placeholder(R.drawable.ic_fyc_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.defaultTitleImage)
        }

        // The treatment view is only ever made visible here. Without a URL, its visibility stays
        // as the layout set it.
        treatmentUrl?.let {
            binding.superTitleDisplayNameArt.visibility = View.VISIBLE
            Glide.with(this)
                .load(it.toGlideUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.superTitleDisplayNameArt)
        }
    }

    /**
     * The short synopsis is preferred over the full one; blank text gives null.
     */
    private fun composeShortSynopsisText(title: Title): CharSequence? {
        val text = if (!title.shortSynopsis.isNullOrEmpty()) title.shortSynopsis else title.synopsis
        // After the HTML is turned into text, each pair of line breaks becomes one. Text that is
        // all whitespace then gives null, and any other text is trimmed.
        return text?.let { Html.fromHtml(it).replace("\n\n".toRegex(), "\n") }?.takeIf { it.isNotBlank() }?.trim()
    }

    /**
     * Each call adds pages to the adapter: Watch first and always, then Extras, Info, Music and
     * Gallery, each only when its data is present.
     */
    override fun onDoFinally() {
        val titleId = presenter.titleId
        // Info is shown when the description argument has visible text or the event lists
        // nominations. An id-built fragment without a description has neither.
        val descriptionHtml = arguments?.getString(argDescriptionHtml)
        val nominations = presenter.eventTitle?.nominations

        binding.divider.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        sectionsPagerAdapter?.addFragment(FeatureFragment.newInstance(titleId), getString(R.string.tabWatch))
        if (presenter.extraList.isNotEmpty()) {
            sectionsPagerAdapter?.addFragment(MovieExtraTabFragment.newInstance(titleId), getString(R.string.tabExtras))
        }
        if (!descriptionHtml.isNullOrBlank() || !nominations.isNullOrEmpty()) {
            sectionsPagerAdapter?.addFragment(MovieInfoTabFragment.newInstance(descriptionHtml, nominations), getString(R.string.tabInfo))
        }
        if (presenter.musicList.isNotEmpty()) {
            // The music and gallery pages get this fragment as their callback; that is how their
            // clicks reach onMusicPlayListener and galleryItemClick.
            sectionsPagerAdapter?.addFragment(MovieMusicTabFragment.newInstance(titleId, this), getString(R.string.tabMusic))
        }
        if (presenter.galleryList.isNotEmpty()) {
            sectionsPagerAdapter?.addFragment(MovieGalleryTabFragment.newInstance(titleId, this), getString(R.string.tabGallery))
        }
        // A single notify after all additions lets the pager and its tab strip pick up the new
        // pages together.
        sectionsPagerAdapter?.notifyDataSetChanged()
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
        // Only SSL failures are shown to the user; all other errors are only logged.
        if (throwable is SSLException) {
            requireContext().showUnknownError(requireView())
        }
    }

    override fun onMusicPlayListener(asset: TitleAssetDetail, lastPosition: Int) {
        callback?.onMusicPlayClickListener(asset, lastPosition)
    }

    override fun galleryItemClick(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int) {
        callback?.onGalleryItemClickListener(assests, imageUrls, position)
    }

    override fun onDestroy() {
        // Detached before super, so the presenter stops reporting to a view that is being
        // destroyed.
        presenter.detachMvpView()
        super.onDestroy()
    }

    companion object {
        private const val argDescriptionHtml = "descriptionhtml"
        private const val argEventTitle = "eventTitle"
        private const val argTitleId = "titleId"
        private const val argDisplayName = "displayName"

        /**
         * Query strings of the full-episode, full-program and feature content types.
         */
        val contentTypeList = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString
        )

        /**
         * Builds the screen from an id. A 0 id fetches nothing here, because this overload
         * supplies no event to fall back on.
         */
        fun newInstance(titleId: Long, htmlValue: String?, displayName: String?) = MoviesTitleFragment().apply {
            arguments = Bundle().apply {
                putLong(argTitleId, titleId)
                putString(argDescriptionHtml, htmlValue)
                putString(argDisplayName, displayName)
            }
        }

        /**
         * Builds the screen from an event alone; the id then comes from the event.
         */
        fun newInstance(eventTitle: EventTitle) = MoviesTitleFragment().apply {
            arguments = Bundle().apply { putParcelable(argEventTitle, eventTitle) }
        }
    }
}
