/*
 * Shows a title's detail screen for TV: a header with art, synopsis, release date and rating, and
 * a row of five focusable tabs whose content is a child fragment placed in the viewPager
 * container. initUI reads the arguments that newInstance stored, asks TvTitlePresenter to fetch
 * data and adds a first tab fragment. The view callbacks onFetchTitle and onDoFinally then fill
 * the header and show only the tabs that have content. Tabs switch by focus: a tab that gains
 * focus sets selectedTab, and its observer swaps the child fragment 100 ms later. D-pad keys
 * arrive through myOnKeyDown, and events from the child fragments are forwarded to the host's
 * Callback.
 */
package com.wb.wbfyc.tvdomain.title.tv

import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.brainiac.model.TitleRelease
import download.AssetDto
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvTitleForTvBinding
import com.wb.wbfyc.domain.title.tv.TvTitlePresenter
import com.wb.wbfyc.domain.title.tv.TvTitleView
import com.wb.wbfyc.extensions.toGlideUrl
import com.wb.wbfyc.extensions.toIntHexColor
import com.wb.wbfyc.tvdomain.title.tv.extra.TVExtraFragment
import com.wb.wbfyc.tvdomain.title.tv.gallery.TVGalleryFragment
import com.wb.wbfyc.tvdomain.title.tv.info.TVInfoFragment
import com.wb.wbfyc.tvdomain.title.tv.music.TVMusicFragment
import com.wb.wbfyc.tvdomain.title.tv.watch.TVWatchFragment
import androidx.viewbinding.ViewBinding
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Hosts the tab content fragments and acts as their callback. It passes their play, synopsis,
 * music and gallery events up to its own Callback unchanged.
 */
class TVTitleFragment :

    AbstractFragment<TVTitleFragment.Callback>(),
    TvTitleView,
    TVWatchFragment.Callback,
    TVMusicFragment.Callback,
    TVGalleryFragment.Callback
{

    // Created with the fragment, attached in onCreate and detached in onDestroy. Its watch, music,
    // extra and gallery lists and its release are read after a fetch.
    private val presenter = TvTitlePresenter()

    // The child fragment manager, and the transaction begun from it. initUI opens the first
    // transaction and addTabFragment commits it. replaceTabFragment begins a new one for every
    // swap, because a committed transaction cannot be reused.
    private var fManager: FragmentManager? = null
    private var fragmentTrasition: FragmentTransaction? = null
    // Holds the most recently created instance of each tab fragment. A swap replaces the
    // reference, and myOnKeyDown forwards keys to whichever one matches selectedTab.
    private var tvWatchFragment: TVWatchFragment? = null
    private var tvInfoFragment: TVInfoFragment? = null
    private var tvMusicFragment: TVMusicFragment? = null
    private var tvExtraFragment: TVExtraFragment? = null
    private var tvGalleryFragment: TVGalleryFragment? = null

    // Stays 0 until initUI reads the argTitleId argument.
    var titleId: Long = 0L
    var imageUrl: String = ""

    // Set by showTitle to record which header variant it chose: true for the super header, false
    // for the normal one.
    private var isTitleSuper: Boolean = true

    // The five tab kinds. Each maps to one tab view and one child fragment type in
    // replaceTabFragment, myOnKeyDown and the focus listeners.
    enum class TAB {
        Info,
        Watch,
        Extras,
        Gallery,
        Music
    }

    // Swapping the tab content is delayed so focus changes settle first
    private var selectedTab: TAB by Delegates.observable(
        TAB.Watch
    ) { _, oldValue, _ ->
        if (oldValue != selectedTab) {
            // The swap runs only when the value really changes. A focus event on the tab that is
            // already selected does not rebuild its fragment. The isAdded check drops a swap that
            // comes due after the fragment has been detached.
            Handler().postDelayed({
                if (isAdded) {
                    replaceTabFragment()
                }
            }, 100)
        }
    }

    // Decides which tabs to show once the presenter's lists are filled. The Info tab counts as
    // having content when the disposition HTML argument is not blank; each other tab needs a
    // non-empty list. Each focus request posted with a 100 ms delay runs after the synchronous
    // request at the end of this method, in the order it was posted. So the last one posted sets
    // the final focus, and because focus sets selectedTab, it also sets the tab whose content
    // loads.
    override fun onDoFinally() {
        val binding = getBinding()
        val watchList = presenter.watchList
        val musicList = presenter.musicList
        val extraList = presenter.extraList
        val galleryList = presenter.galleryList
        var isTabEmpty: Boolean = false

        // Every source is empty, so the whole tab row and its divider are hidden and none of the
        // blocks below runs.
        if (watchList.isEmpty() && arguments?.getString(argDispositionHtml)!!.isBlank() && musicList.isEmpty() && extraList.isEmpty() && galleryList.isEmpty()) {
            isTabEmpty = true
            binding.divider.visibility = View.GONE
            binding.watchTab.visibility = View.GONE
            binding.infoTab.visibility = View.GONE
            binding.musicTab.visibility = View.GONE
            binding.extraTab.visibility = View.GONE
            binding.galleryTab.visibility = View.GONE
        }

        if(!isTabEmpty) {

            binding.divider.visibility = View.VISIBLE

            if (watchList.isNotEmpty()) {
                binding.watchTab.visibility = View.VISIBLE
                Handler().postDelayed({
                    binding.watchTab.requestFocus()
                }, 100)
            }

            // When there is no disposition HTML, the Watch tab is shown and focused even if its
            // list is empty. It then serves as the fallback tab.
            if (arguments?.getString(argDispositionHtml)!!.isNotBlank()) {
                binding.infoTab.visibility = View.VISIBLE
                Handler().postDelayed({
                    binding.infoTab.requestFocus()
                }, 100)
            }else{
                binding.watchTab.visibility = View.VISIBLE
                    binding.watchTab.requestFocus()
            }

            // Each later tab posts focus to the first visible tab in the order watch, info, music,
            // extra. It only focuses itself when none of those is visible. For example, with only
            // music and gallery content and a blank disposition, watch is still shown, so both
            // posts focus watch.
            if (musicList.isNotEmpty()) {
                binding.musicTab.visibility = View.VISIBLE
                if(binding.watchTab.isVisible){
                    Handler().postDelayed({
                        binding.watchTab.requestFocus()
                    }, 100)
                }else if(binding.infoTab.isVisible){
                    Handler().postDelayed({
                        binding.infoTab.requestFocus()
                    }, 100)
                }else{
                    Handler().postDelayed({
                        binding.musicTab.requestFocus()
                    }, 100)
                }
            }
            if (extraList.isNotEmpty()) {
                binding.extraTab.visibility = View.VISIBLE
                if(binding.watchTab.isVisible){
                    Handler().postDelayed({
                        binding.watchTab.requestFocus()
                    }, 100)
                }else if(binding.infoTab.isVisible){
                    Handler().postDelayed({
                        binding.infoTab.requestFocus()
                    }, 100)
                }else if(binding.musicTab.isVisible){
                    Handler().postDelayed({
                        binding.musicTab.requestFocus()
                    }, 100)
                }else{
                    Handler().postDelayed({
                        binding.extraTab.requestFocus()
                    }, 100)
                }
            }
            if (galleryList.isNotEmpty()) {
                binding.galleryTab.visibility = View.VISIBLE
                if(binding.watchTab.isVisible){
                    Handler().postDelayed({
                        binding.watchTab.requestFocus()
                    }, 100)
                }else if(binding.infoTab.isVisible){
                    Handler().postDelayed({
                        binding.infoTab.requestFocus()
                    }, 100)
                }else if(binding.musicTab.isVisible){
                    Handler().postDelayed({
                        binding.musicTab.requestFocus()
                    }, 100)
                }else if(binding.extraTab.isVisible){
                    Handler().postDelayed({
                        binding.extraTab.requestFocus()
                    }, 100)
                }
                else{
                    Handler().postDelayed({
                        binding.galleryTab.requestFocus()
                    }, 100)
                }
            }
        }

        // Focuses at once, ahead of the delayed posts, so that some tab holds focus immediately.
        if(binding.infoTab.isVisible){
            binding.infoTab.requestFocus()
        }else{
            binding.watchTab.requestFocus()
        }
    }

    // Fills the header once the presenter has delivered the title.
    override fun onFetchTitle(title: Title) {
        showTitle(title)
    }

    // Fetch errors are only logged; the screen keeps whatever it already shows.
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    // The arguments must have been set through newInstance. Order matters here: the transaction is
    // begun before addTabFragment adds to it and commits it, and the fetch is only started, not
    // finished, when the first tab fragment is added.
    override fun initUI(view: View) {
        titleId = arguments?.getLong(argTitleId)!!
        imageUrl = arguments?.getString(argImageUrl)!!
        fManager = childFragmentManager
        fragmentTrasition = fManager?.beginTransaction()
        fetchData(titleId)
        addTabFragment()
    }

    // Handles D-pad keys for the tab row. Down, while the selected tab's header has focus, is
    // handed to that tab's fragment so it can take focus. Up, while focus is inside the selected
    // tab's content, moves focus back to the header. That happens only when the child reports its
    // first item (position 0) is focused, or, for Info, when its item list is focused. Other keys
    // do nothing.
    fun myOnKeyDown(key_code: Int): Unit {
        val binding = getBinding()
        if (key_code == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (selectedTab == TAB.Watch && binding.watchTab.isFocused) {
                tvWatchFragment?.myOnKeyDown(key_code)
            }

            if (selectedTab == TAB.Info && binding.infoTab.isFocused) {
                tvInfoFragment?.myOnKeyDown(key_code)
            }

            if (selectedTab == TAB.Music && binding.musicTab.isFocused) {
                tvMusicFragment?.myOnKeyDown(key_code)
            }

            if (selectedTab == TAB.Gallery && binding.galleryTab.isFocused) {
                tvGalleryFragment?.myOnKeyDown(key_code)
            }

            if (selectedTab == TAB.Extras && binding.extraTab.isFocused) {
                tvExtraFragment?.myOnKeyDown(key_code)
            }
        }

        if (key_code == KeyEvent.KEYCODE_DPAD_UP) {
            // Focus leaves the content only from its first item, so pressing Up on a lower row
            // still scrolls within the child.
            if (selectedTab == TAB.Watch && !binding.watchTab.isFocused) {
                if(tvWatchFragment?.focusedChildPosition == 0) {
                    binding.watchTab.requestFocus()
                }
            }

            if (selectedTab == TAB.Info && !binding.infoTab.isFocused) {
                if(tvInfoFragment?.infoItemRecyclerFocused()!!) {
                    binding.infoTab.requestFocus()
                }
            }

            if (selectedTab == TAB.Music && !binding.musicTab.isFocused) {
                if(tvMusicFragment?.getFocusedChildPosition() == 0) {
                    binding.musicTab.requestFocus()
                }
            }

            if (selectedTab == TAB.Gallery && !binding.galleryTab.isFocused) {
                if(tvGalleryFragment?.getFocusedChildPosition() == 0) {
                    binding.galleryTab.requestFocus()
                }
            }

            if (selectedTab == TAB.Extras && !binding.extraTab.isFocused) {
                if(tvExtraFragment?.getFocusedChildPosition() == 0) {
                    binding.extraTab.requestFocus()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    // Adds the first tab fragment, picking the first visible tab view in the order watch, extra,
    // info, music, gallery. It runs before any fetch result, so it works from the tab visibility
    // the layout starts with. Setting selectedTab here can also fire the delayed swap if the
    // choice is not Watch. If no tab view is visible, nothing is added and the transaction is
    // committed empty.
    private fun addTabFragment() {
        val binding = getBinding()
        binding.viewPager.visibility = View.VISIBLE
        if (binding.watchTab.visibility == View.VISIBLE) {
            tvWatchFragment = TVWatchFragment.newInstance(titleId, this)
            fragmentTrasition?.add(R.id.viewPager, tvWatchFragment!!, "watch")
            selectedTab = TAB.Watch
        } else if (binding.extraTab.visibility == View.VISIBLE) {
            tvExtraFragment = TVExtraFragment.newInstance(titleId)
            fragmentTrasition?.add(R.id.viewPager, tvExtraFragment!!)
            selectedTab = TAB.Extras
        } else if (binding.infoTab.visibility == View.VISIBLE) {
            tvInfoFragment = TVInfoFragment.newInstance(arguments?.getString(argDispositionHtml), arguments?.getString(argDisplayName))
            fragmentTrasition?.add(R.id.viewPager, tvInfoFragment!!, "info")
            selectedTab = TAB.Info
        } else if (binding.musicTab.visibility == View.VISIBLE) {
            tvMusicFragment = TVMusicFragment.newInstance(titleId, this)
            // Music uses replace instead of add, which also removes any fragment already in the
            // container.
            fragmentTrasition?.replace(R.id.viewPager, tvMusicFragment!!, "music")
            selectedTab = TAB.Music
        } else if (binding.galleryTab.visibility == View.VISIBLE) {
            tvGalleryFragment = TVGalleryFragment.newInstance(titleId, this)
            fragmentTrasition?.add(R.id.viewPager, tvGalleryFragment!!)
            selectedTab = TAB.Gallery
        }
        fragmentTrasition?.commit()
    }

    // Builds a fresh fragment for selectedTab, replaces the container's content with it and
    // highlights the matching tab. It runs from the delayed observer, possibly after the host's
    // state has been saved. commitAllowingStateLoss lets the commit go through then instead of
    // throwing, at the cost of the change being lost if state is restored.
    internal fun replaceTabFragment() {
        val binding = getBinding()
        when (selectedTab) {
            TAB.Info -> {
                tvInfoFragment = TVInfoFragment.newInstance(arguments?.getString(argDispositionHtml), arguments?.getString(argDisplayName))
                fManager = childFragmentManager
                fragmentTrasition = fManager?.beginTransaction()
                fragmentTrasition?.replace(R.id.viewPager, tvInfoFragment!!, "info")
                setSelection(binding.infoTab)
            }
            TAB.Watch -> {
                tvWatchFragment = TVWatchFragment.newInstance(titleId, this)
                fManager = childFragmentManager
                fragmentTrasition = fManager?.beginTransaction()
                fragmentTrasition?.replace(R.id.viewPager, tvWatchFragment!!, "watch")
                setSelection(binding.watchTab)
            }
            TAB.Extras -> {
                tvExtraFragment = TVExtraFragment.newInstance(titleId)
                fManager = childFragmentManager
                fragmentTrasition = fManager?.beginTransaction()
                fragmentTrasition?.replace(R.id.viewPager, tvExtraFragment!!)
                setSelection(binding.extraTab)
            }
            TAB.Music -> {
                tvMusicFragment = TVMusicFragment.newInstance(titleId, this)
                fManager = childFragmentManager
                fragmentTrasition = fManager?.beginTransaction()
                fragmentTrasition?.replace(R.id.viewPager, tvMusicFragment!!)
                setSelection(binding.musicTab)
            }
            TAB.Gallery -> {
                tvGalleryFragment = TVGalleryFragment.newInstance(titleId, this)
                fManager = childFragmentManager
                fragmentTrasition = fManager?.beginTransaction()
                fragmentTrasition?.replace(R.id.viewPager, tvGalleryFragment!!)
                setSelection(binding.galleryTab)
            }
        }
        fragmentTrasition?.commitAllowingStateLoss()
    }

    // Resets all five tabs to the translucent background with golden text, then paints the given
    // tab white with black text. It also marks that tab selected, which is what the focus
    // listeners check to keep it highlighted after it loses focus.
    private fun setSelection(view: TextView) {
        val binding = getBinding()
        binding.watchTab.setBackgroundColor(resources.getColor(R.color.translucent))
        binding.watchTab.setTextColor(resources.getColor(R.color.goldenDark))
        binding.infoTab.setBackgroundColor(resources.getColor(R.color.translucent))
        binding.infoTab.setTextColor(resources.getColor(R.color.goldenDark))
        binding.musicTab.setBackgroundColor(resources.getColor(R.color.translucent))
        binding.musicTab.setTextColor(resources.getColor(R.color.goldenDark))
        binding.extraTab.setBackgroundColor(resources.getColor(R.color.translucent))
        binding.extraTab.setTextColor(resources.getColor(R.color.goldenDark))
        binding.galleryTab.setBackgroundColor(resources.getColor(R.color.translucent))
        binding.galleryTab.setTextColor(resources.getColor(R.color.goldenDark))
        view.setBackgroundColor(resources.getColor(R.color.white))
        view.setTextColor(resources.getColor(R.color.black))
        view.isSelected = true
    }

    // _binding comes from AbstractFragment; this cast assumes it was inflated by
    // getMainLayoutBinding below.
    private fun getBinding() = _binding as FragmentTvTitleForTvBinding

    override fun getMainLayoutResId() = R.layout.fragment_tv_title_for_tv

    override fun getMainLayoutBinding(): ViewBinding = FragmentTvTitleForTvBinding.inflate(layoutInflater)

    private fun fetchData(titleId: Long) = presenter.fetchData(titleId)

    override fun getMvpContext(): Context = requireContext()

    // The outer format string is chosen by whether the title's release date is still in the future
    // ("arriving") or not ("premieres on"). The date text is filled in according to the release's
    // date type. UNDEFINED and a missing date type both yield null, which the elvis turns into an
    // empty string. The format then still produces the prefix text with an empty date.
    private fun composePremiereDate(title: Title, release: TitleRelease) = String.format(
        if (title.titleReleaseDate != null && title.titleReleaseDate!!.after(Date())) {
            getString(R.string.arriving)
        } else {
            getString(R.string.premiereson)
        },
        release.let {
            when (it.dateType) {
                TitleRelease.DateTypeEnum.FULL -> {
                    // Year, month and day are formatted separately so the FullDate resource
                    // decides their order and separators.
                    String.format(
                        getString(R.string.FullDate),
                        SimpleDateFormat("yyyy", Locale.getDefault()).format(it.date),
                        SimpleDateFormat("MM", Locale.getDefault()).format(it.date),
                        SimpleDateFormat("dd", Locale.getDefault()).format(it.date),
                    )
                }
                TitleRelease.DateTypeEnum.TBA -> {
                    getString(R.string.TBA)
                }
                TitleRelease.DateTypeEnum.MONTH_YEAR -> {
                    String.format(
                        getString(R.string.MonthYearDate),
                        SimpleDateFormat("MMMM", Locale.getDefault()).format(it.date),
                        SimpleDateFormat("yyyy", Locale.getDefault()).format(it.date)
                    )
                }
                TitleRelease.DateTypeEnum.SEASON_YEAR -> {
                    String.format(
                        getString(R.string.SeasonYearDate),
                        getSeasonName(it.date),
                        SimpleDateFormat("yyyy", Locale.getDefault()).format(it.date)
                    )
                }
                TitleRelease.DateTypeEnum.YEAR -> {
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(it.date)
                }
                TitleRelease.DateTypeEnum.UNDEFINED -> {
                    null
                }
                null -> {
                    null
                }
            }
        } ?: ""
    )

    // Maps the zero-based month of the deprecated Date.month to a season label. 0–1 is Winter, 2–3
    // Spring, 4–7 Summer, 8–9 Fall and 10–11 Holiday; for example, month 5 (June) gives Summer. A
    // null date returns null, which the format renders as the text "null".
    private fun getSeasonName(date: Date?): String? {
        return when (date?.month) {
            0, 1 -> {
                getString(R.string.Winter)
            }
            2, 3 -> {
                getString(R.string.Spring)
            }
            4, 5, 6, 7 -> {
                getString(R.string.Summer)
            }
            8, 9 -> {
                getString(R.string.Fall)
            }
            10, 11 -> {
                getString(R.string.Holiday)
            }
            else -> {
                null
            }
        }
    }

    // Prefers the short synopsis, falls back to the full synopsis, and returns an empty string
    // when both are missing. HTML is converted to styled text, and each blank line is reduced to
    // one newline. The read-more button is only ever made visible here, never hidden. It appears
    // when the text is longer than the synopsisLengthMaxTV resource, and a null result is treated
    // as longer than any limit.
    private fun composeSynopsisText(title: Title): CharSequence? {
        val s = if (title.shortSynopsis.isNullOrEmpty()) {
            if (title.synopsis.isNullOrEmpty()) {
                ""

            } else {
                Html.fromHtml(title.synopsis)?.replace("\n\n".toRegex(), "\n")
            }
        } else {
            Html.fromHtml(title.shortSynopsis)?.replace("\n\n".toRegex(), "\n")
        }
        if ((s?.length ?: Integer.MAX_VALUE) > this.resources.getInteger(R.integer.synopsisLengthMaxTV)) {
            getBinding().readMoreSynopsis.visibility = View.VISIBLE
        }
        return s
    }


    // Chooses between two header layouts. The super header is used when the title has an app
    // background image or video URL, and it can take the title's own background and text colours
    // and a title-art image. The normal header shows the portrait preview sharp with a blurred
    // copy behind it. Both variants set the synopsis, the read-more click and the release date and
    // rating lines.
    private fun showTitle(title: Title) {
        val binding = getBinding()
        val release = presenter.release

        if (title.appBackgroundImageUrl != null || title.appBackgroundVideoUrl != null) {
            isTitleSuper = true
            binding.superHeader.visibility = View.VISIBLE
            binding.normalHeader.visibility = View.GONE
            binding.superBackgroundImage.visibility = View.VISIBLE
            binding.normalBackgroundImage.visibility = View.GONE

            // Colours are applied only when the hex string converts. Otherwise the layout's
            // colours stay.
            title.appBackgroundColor.toIntHexColor()?.let {
                binding.root.setBackgroundColor(it)
            }
            title.appTextColor.toIntHexColor()?.let {
                binding.superTitleDisplayName.setTextColor(it)
            }

            val synopsisText = composeSynopsisText(title)
            binding.superNorvaFen.text = synopsisText
            // Read-more is made clickable when the shown text is not blank and differs in length
            // from the raw short synopsis. That means it came from the full synopsis or HTML
            // conversion changed it. For example, a short synopsis "<b>Hi</b>" (9 characters)
            // shows as "Hi" (2 characters), so the listener is set.
            if (!synopsisText.isNullOrBlank() && (title.shortSynopsis==null||synopsisText.length != title.shortSynopsis?.length)) {
                binding.run {
                    readMoreSynopsis?.setOnClickListener {

                        callback?.onSynopsisReadmoreClicked(title)
                    }
                }
            }

            Glide.with(this).load(title.appBackgroundImageUrl?.toGlideUrl()).transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.superBackgroundImage)

            // A title treatment image replaces the plain display name text; only one of the two
            // views is visible.
            if (title.appBackgroundTitleTreatmentUrl != null) {
                binding.superTitleDisplayNameArt.visibility = View.VISIBLE
                binding.superTitleDisplayName.visibility = View.GONE
                Glide.with(this).load(title.appBackgroundTitleTreatmentUrl?.toGlideUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.superTitleDisplayNameArt)
            } else {
                binding.superTitleDisplayName.visibility = View.VISIBLE
                binding.superTitleDisplayNameArt.visibility = View.GONE
                binding.superTitleDisplayName.text = title.displayName
            }

            val premiereDate = release?.let { composePremiereDate(title, it) }

            // Both the super and normal date views are updated whatever the header. A release
            // without a date hides them even when the date type is TBA.
            binding.superTitleReleaseDate.visibility =
                if (release?.date == null) View.GONE else View.VISIBLE
            binding.superTitleReleaseDate.text = premiereDate

            binding.normalTitleReleaseDate.visibility =
                if (release?.date == null) View.GONE else View.VISIBLE
            binding.normalTitleReleaseDate.text = premiereDate

            // A rating that is missing, NO_PARENTAL_RATING or UNDEFINED leaves the rating text as
            // it was in the layout.
            if (title.parentalRatingId != null && title.parentalRatingId != Title.ParentalRatingIdEnum.NO_PARENTAL_RATING && title.parentalRatingId != Title.ParentalRatingIdEnum.UNDEFINED) {
                binding.superTitleRating.text = title.parentalRatingId.humanReadable
            }

        } else {
            isTitleSuper = false

            binding.normalHeader.visibility = View.VISIBLE
            binding.superHeader.visibility = View.GONE
            binding.superBackgroundImage.visibility = View.GONE
            binding.normalBackgroundImage.visibility = View.VISIBLE
            binding.normalTitleDisplayName.text = title.displayName
            val synopsisText = composeSynopsisText(title)
            binding.normalNorvaFen.text = synopsisText
            if (!synopsisText.isNullOrBlank() && (title.shortSynopsis==null|| synopsisText.length != title.shortSynopsis?.length)) {
                binding.run {
                    readMoreSynopsis?.setOnClickListener {

                        callback?.onSynopsisReadmoreClicked(title)
                    }
                }
            }
            // The same portrait preview is loaded twice. Here it is sharp, with the laurel
            // drawable as placeholder; below it is center-cropped and blurred with radius 100 to
            // fill the background.
            Glide.with(this).load(title.defaultImagePortraitPreviewUrl?.toGlideUrl())
                .apply(RequestOptions().placeholder(R.drawable.ic_fyc_laurel))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.normalTitleImage)

            Glide.with(this).load(title.defaultImagePortraitPreviewUrl?.toGlideUrl())
                .apply(RequestOptions().transform(CenterCrop(), BlurTransformation(100)))
                .transition(DrawableTransitionOptions.withCrossFade()).into(binding.normalBackgroundImage)

            val premiereDate = release?.let { composePremiereDate(title, it) }
            binding.superTitleReleaseDate.visibility =
                if (release?.date == null) View.GONE else View.VISIBLE
            binding.superTitleReleaseDate.text = premiereDate

            binding.normalTitleReleaseDate.visibility =
                if (release?.date == null) View.GONE else View.VISIBLE
            binding.normalTitleReleaseDate.text = premiereDate

            if (title.parentalRatingId != null && title.parentalRatingId != Title.ParentalRatingIdEnum.NO_PARENTAL_RATING && title.parentalRatingId != Title.ParentalRatingIdEnum.UNDEFINED) {
                binding.normalTitleRating.text = title.parentalRatingId.humanReadable
            }
        }
    }

    // Each tab's focus listener does two things. Gaining focus sets selectedTab, which through its
    // observer schedules the content swap, and highlights the tab. Losing focus returns the tab to
    // the unselected colours unless it is marked selected, so the current tab stays highlighted
    // while focus moves into its content.
    override fun setListeners() {
        val binding = getBinding()
        binding.watchTab.setOnFocusChangeListener { view, focus ->
            if (focus) {
                selectedTab = TAB.Watch
                binding.watchTab.setBackgroundColor(resources.getColor(R.color.white))
                binding.watchTab.setTextColor(resources.getColor(R.color.black))
            } else if (!view.isSelected) {
                binding.watchTab.setBackgroundColor(resources.getColor(R.color.translucent))
                binding.watchTab.setTextColor(resources.getColor(R.color.goldenDark))
            }
        }

        binding.infoTab.setOnFocusChangeListener { view, focus ->
            if (focus) {
                selectedTab = TAB.Info
                binding.infoTab.setBackgroundColor(resources.getColor(R.color.white))
                binding.infoTab.setTextColor(resources.getColor(R.color.black))
            } else if (!view.isSelected) {
                binding.infoTab.setBackgroundColor(resources.getColor(R.color.translucent))
                binding.infoTab.setTextColor(resources.getColor(R.color.goldenDark))
            }
        }

        binding.musicTab.setOnFocusChangeListener { view, focus ->
            if (focus) {
                selectedTab = TAB.Music
                binding.musicTab.setBackgroundColor(resources.getColor(R.color.white))
                binding.musicTab.setTextColor(resources.getColor(R.color.black))
            } else if (!view.isSelected) {
                binding.musicTab.setBackgroundColor(resources.getColor(R.color.translucent))
                binding.musicTab.setTextColor(resources.getColor(R.color.goldenDark))
            }
        }

        binding.extraTab.setOnFocusChangeListener { view, focus ->
            if (focus) {
                selectedTab = TAB.Extras
                binding.extraTab.setBackgroundColor(resources.getColor(R.color.white))
                binding.extraTab.setTextColor(resources.getColor(R.color.black))
            } else if (!view.isSelected) {
                binding.extraTab.setBackgroundColor(resources.getColor(R.color.translucent))
                binding.extraTab.setTextColor(resources.getColor(R.color.goldenDark))
            }
        }

        binding.galleryTab.setOnFocusChangeListener { view, focus ->
            if (focus) {
                selectedTab = TAB.Gallery
                binding.galleryTab.setBackgroundColor(resources.getColor(R.color.white))
                binding.galleryTab.setTextColor(resources.getColor(R.color.black))
            } else if (!view.isSelected) {
                binding.galleryTab.setBackgroundColor(resources.getColor(R.color.translucent))
                binding.galleryTab.setTextColor(resources.getColor(R.color.goldenDark))
            }
        }

        binding.run {
            // Only recolours the read-more button's text on focus, black when focused and the
            // readMore colour otherwise. Its click listener is set in showTitle.
            readMoreSynopsis?.setOnFocusChangeListener { view, focus ->
                if (focus) {
                    (view as? Button)?.setTextColor(
                        ContextCompat.getColor(
                            this@TVTitleFragment.requireContext(),
                            R.color.black
                        )
                    )
                } else {
                    (view as? Button)?.setTextColor(
                        ContextCompat.getColor(
                            this@TVTitleFragment.requireContext(),
                            R.color.readMore
                        )
                    )
                }
            }
        }
    }

    // Relays an episode play request from the Watch tab to the host unchanged.
    override fun playClickListener(
        assetListDto: ArrayList<AssetDto>?,
        episodeTitleId: Long,
        videoId: Long,
        currentTime: Int
    ) {
        callback?.episodePlayClickListener(assetListDto, episodeTitleId, videoId, currentTime)
    }

    override fun synopsisClickListener(episodeTitleId: Long) {
        callback?.episodeSynopsisClickListener(episodeTitleId)
    }

    override fun onMusicPlayListener(asset: TitleAssetDetail, lastPosition: Int) {
        callback?.onMusicPlayClickListener(asset, lastPosition)
    }

    override fun galleryItemClick(
        assests: List<TitleAssetDetailForImage>,
        imageUrls: List<ImageURL>,
        position: Int
    ) {
        callback?.onGalleryItemClickListener(assests, imageUrls, position)
    }

    // Implemented by the host to receive events from this screen and its tab fragments. Every call
    // site uses callback?. here, so with no callback set the events are dropped.
    interface Callback {
        fun episodePlayClickListener(
            assetListDto: ArrayList<AssetDto>?,
            episodeTitleId: Long,
            videoId: Long,
            currentTime: Int
        )

        fun episodeSynopsisClickListener(episodeTitleId: Long)
        fun onGalleryItemClickListener(
            assests: List<TitleAssetDetailForImage>,
            imageUrls:List<ImageURL>,
            position: Int
        )
        fun onMusicPlayClickListener(assests: TitleAssetDetail, lastPosition: Int)
        fun onSynopsisReadmoreClicked(
            title: Title?,
        )

    }

    // The argument keys shared by newInstance, initUI and the tab factories. newInstance stores
    // all four, including null strings; reads later in the fragment expect the disposition HTML
    // and the image URL to be non-null.
    companion object {
        const val argTitleId = "titleId"
        const val argDispositionHtml = "dispositionHtml"
        const val argDisplayName = "displayName"
        const val argImageUrl = "imageUrl"

        fun newInstance(
            titleId: Long,
            dispositionHtml: String?,
            displayName: String?,
            imageUrl: String?
        ) = TVTitleFragment().apply {
            arguments = Bundle().apply {
                putString(argDispositionHtml, dispositionHtml)
                putString(argDisplayName, displayName)
                putString(argImageUrl, imageUrl)
                putLong(argTitleId, titleId)
            }
        }
    }
}
