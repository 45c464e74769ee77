/*
 * Shows a home screen of tiles built from a publish list or from an event's titles, and hands
 * every tile tap to the host through Callback. In onCreate the presenter is attached and a
 * keep-alive callback is registered. initUI then measures the tile area, builds the portrait list,
 * shows the loading view and starts either an event-title load or a session check. Results come
 * back through the HomeView overrides. showTiles sorts them by displayOrder and picks a drawing
 * method from presenter.purposeType and the device's resource flags. presenter.purposeType,
 * presenter.title, linearHeight and the portrait adapter are shared across these steps.
 */
package com.wb.wbfyc.domain.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.HomeScreenPublishList.PurposeTypeEnum
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentHomeBinding
import com.wb.wbfyc.extensions.blockDoubleClick
import com.wb.wbfyc.extensions.showUnknownError
import com.wb.wbfyc.extensions.toGlideUrl
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.session.KeepAliveCallback
import com.wb.wbfyc.utils.BlurMaker
import com.wb.wbfyc.view.CategoryView
import app.ui.GridSpacingDecoration
import com.wb.wbfyc.view.RecyclerViewProvider
import com.wb.wbfyc.view.TitleView
import timber.log.Timber
import javax.net.ssl.SSLException

class HomeFragment : AbstractFragment<HomeFragment.Callback>(), HomeView {

    /**
     * Created with the fragment, attached in onCreate and detached in onDestroy, so results can
     * arrive only while the fragment exists.
     */
    val presenter = HomePresenter()
    /**
     * Null until setupRecyclerView runs in initUI; onShowNoTitles counts a null adapter as zero
     * items.
     */
    var adapter: PortraitTitleAdapter? = null
    /**
     * Assigned only in drawCategoryForTablet; its click lambda reads this field, so it is set
     * before any tap can happen.
     */
    lateinit var categoryAdapter: HomeCategoryAdapter
    /**
     * Read once in onCreate from the session handler; onResume uses it on every resume.
     */
    var isAdmin = false
    var dialog: AlertDialog? = null
    var homeSelection: Boolean = false
    /**
     * Stays 0 until the first pre-draw that finds tilesLinear measured; drawCategory and
     * drawLandscape divide it among three or more tiles.
     */
    var linearHeight = 0
    /**
     * Replaced on every drawCategoryForTablet call, which also drops any span lookup set earlier.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    companion object {
        const val HOME_SCREEN_ITEM_ID = "home_screen_item_id"
        const val HOME_SCREEN_EVENT = "home_screen_event"
        const val FROM_HOME_SELECTION = "from_home_selection"
        fun newInstance() = HomeFragment()
        /**
         * Stores no FROM_HOME_SELECTION flag, so fetchDataFromPublishList reads false and loads
         * the whole publish list.
         */
        fun newInstance(itemId: Long): Fragment {
            val args = Bundle()
            args.putLong(HOME_SCREEN_ITEM_ID, itemId)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
        /**
         * initUI finds this event and loads its titles instead of validating the session.
         */
        fun newInstance(event: Event): Fragment {
            val args = Bundle()
            args.putParcelable(HOME_SCREEN_EVENT, event)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
        /**
         * A call with only an id resolves to the one-argument overload above; with the default
         * flag the result is the same, because a missing boolean reads as false.
         */
        fun newInstance(itemId: Long, fromHomeSelection: Boolean = false): Fragment {
            val args = Bundle()
            args.putLong(HOME_SCREEN_ITEM_ID, itemId)
            args.putBoolean(FROM_HOME_SELECTION, fromHomeSelection)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bundle.getBoolean gives false and getLong gives 0 for a missing key, so the id is null only
     * when there are no arguments. A home selection fetches one item by id; otherwise the list is
     * requested with the possibly null id.
     */
    override fun fetchDataFromPublishList() {
        homeSelection = arguments?.getBoolean(FROM_HOME_SELECTION) ?: false
        val publishListItemId = arguments?.getLong(HOME_SCREEN_ITEM_ID)
        if (homeSelection) {
            publishListItemId?.let {
                presenter.getPublishListItem(it)
            }
        } else {
            presenter.showPublishList(publishListItemId)
        }
    }

    override fun getMainLayoutBinding(): ViewBinding = FragmentHomeBinding.inflate(layoutInflater)

    override fun getMainLayoutResId(): Int = R.layout.fragment_home

    override fun getMvpContext(): Context = requireContext()

    /**
     * The order matters: the pre-draw listener must be registered before tiles are drawn, and the
     * portrait adapter must exist before any result reaches drawPortrait or showEventTitles. The
     * loading view stays up until a draw or the no-content path dismisses it.
     */
    override fun initUI(view: View) {
        computeHeight()
        setupRecyclerView()
        binding.loadingView.show()
        presenter.ipStack(context)
        val event = arguments?.getParcelable<Event>(HOME_SCREEN_EVENT)
        if (event != null) {
            // eventId is asserted non-null, so an event without an id throws here.
            presenter.getEventTitles(event.eventId!!, event)
        } else {
            presenter.validateSession(requireContext())
        }
        BlurMaker.createBlurEffect(requireContext(), binding.root, binding.topBlurView)
    }

    override fun setListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before the view exists, so the presenter has its view before initUI starts
        // any request.
        presenter.attachMvpView(this)
        isAdmin = FYCApplication.instance.sessionHandler.isSuperUser()
        // KeepAlive holds one global callback; onDestroy clears it so it no longer points at this
        // fragment.
        setKeepAliveCallback()
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        KeepAlive.setKeepAliveCallback(null)
        super.onDestroy()
    }

    override fun onDrawTiles(publishListItem: List<PublishListItemDisplayName>) {
        drawTiles(publishListItem)
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
        // Only SSL failures get the error message; any failed load ends the loading view in the
        // no-content state, as a failed publish-list load does.
        if (throwable is SSLException) {
            requireContext().showUnknownError(requireView())
        }
        onShowNoTitles()
    }

    /**
     * The header comes from the first item after sorting, not from presenter.title. For example,
     * displayOrder values 3, 1 and 2 take the name of the item with order 1. The list is always
     * drawn as portrait, whatever the purpose type. An empty list leaves the loading view showing.
     */
    override fun onForceTiles(itemList: List<PublishListItemDisplayName>) {
        if (itemList.isNotEmpty()) {
            val sortedList = itemList.sortedBy {
                it.displayOrder
            }
            binding.tileTitle.text = sortedList[0].publishListDisplayName
            binding.tilesLinear.removeAllViewsInLayout()
            drawPortrait(sortedList)
            binding.loadingView.dismiss()
        }
    }

    override fun onLogout() {
        callback?.close()
    }

    override fun onResume() {
        super.onResume()
        // Admins get the back-navigation toolbar again on every resume, not only the first time.
        if (isAdmin) {
            callback?.onBackNavigationToolbar()
        }
    }

    override fun onShowNoTitles() {
        // Does nothing while the fragment is hidden or paused. Only the portrait adapter's count
        // is checked, so titles already listed there are not replaced by the no-content layout.
        if (isVisible && isResumed) {
            if ((adapter?.itemCount ?: 0) <= 0) {
                binding.loadingView.dismiss()
                binding.noContentLayout.visibility = VISIBLE
                callback?.enableDownload(false)
            }
        }
    }

    override fun onShowTiles(publishListItem: List<PublishListItemDisplayName>) {
        if (publishListItem.isNotEmpty()) {
            callback?.enableDownload(true)
            showTiles(publishListItem)
        } else {
            onShowNoTitles()
        }
    }

    /**
     * Event titles always go into the portrait adapter; the linear tile area is cleared and
     * hidden.
     */
    override fun showEventTitles(titles: List<EventTitle>) {
        with(binding) {
            callback?.enableDownload(true)
            tileTitle.text = presenter.title
            tilesLinear.removeAllViewsInLayout()
            tilesLinear.visibility = GONE
            recyclerViewPortrait.visibility = VISIBLE
            recyclerViewLandscape.visibility = VISIBLE
            adapter?.addAll(titles)
            noContentLayout.visibility = GONE
            loadingView.dismiss()
        }
    }

    val binding: FragmentHomeBinding
        get() = _binding as FragmentHomeBinding

    /**
     * This method is used to compute the desired height of the linear layout that will contain the first
     * level screen. Once the layout has been measured, its height is stored in linearHeight and the
     * listener removes itself.
     */
    private fun computeHeight() {
        with(binding) {
            tilesLinear.viewTreeObserver?.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning true lets each frame draw. The listener stays registered until
                    // both dimensions are positive, so a frame drawn before layout does not store
                    // a zero height.
                    if (tilesLinear.measuredWidth > 0 && tilesLinear.measuredHeight > 0) {
                        linearHeight = tilesLinear.measuredHeight
                        tilesLinear.viewTreeObserver?.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }
    }

    private fun downloadImage(
        item: PublishListItemDisplayName,
        imageView: ImageView
    ) {
        // Glide.with(this) ties the request to the fragment's lifecycle.
        Glide.with(this).load(item.imageUrl?.toGlideUrl()).into(imageView)
    }

    private fun drawCategory(
        sortedList: List<PublishListItemDisplayName>
    ) {
        with(binding) {
            recyclerViewPortrait.visibility = GONE
            recyclerViewLandscape.visibility = GONE
            // One or two tiles use the fixed dimension. Otherwise the measured height is shared
            // equally: for example, 4 tiles with linearHeight 1200 are 300 pixels each.
            val height: Int = if (sortedList.size in 1..2) {
                resources.getDimensionPixelSize(R.dimen.tileItemHeight)
            } else {
                linearHeight / sortedList.size
            }
            for (item in sortedList) {
                val view = CategoryView(requireContext(), height)
                val imageView = view.findViewById<ImageView>(R.id.tileCategoryImageView)
                downloadImage(item, imageView)
                view.setOnClickListener {
                    // presenter.purposeType is read when the tile is tapped, not when it is drawn;
                    // an asset with no category mapping is sent as UNDEFINED.
                    callback?.onItemClick(
                        presenter.purposeType,
                        item,
                        presenter.assetCategoryMap[item.assetId] ?: TitleCategoryEnum.UNDEFINED
                    )
                }
                tilesLinear.addView(view)
            }
        }
    }

    private fun drawCategoryForTablet(
        sortedList: List<PublishListItemDisplayName>
    ) {
        binding.recyclerViewPortrait.visibility = GONE
        binding.recyclerViewLandscape.visibility = VISIBLE
        // For example, two items on a tablet in portrait get one column; three items, or any count
        // in phone landscape, get two.
        gridLayoutManager = if (sortedList.size <= 2 && !resources.getBoolean(R.bool.isPhoneLandscape))
            GridLayoutManager(activity, 1)
        else
            GridLayoutManager(activity, 2)
        // With an odd count on two columns, e.g. 5 items, the rows are 2, 2 and 1 at full width.
        if (sortedList.size % 2 == 1 && gridLayoutManager.spanCount == 2) {
            val size = sortedList.size
            // With an odd count the last item takes the full row.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == size - 1) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        // The listener maps the adapter position to its item and ignores NO_POSITION, so a tap on
        // a row being removed sends nothing.
        categoryAdapter = HomeCategoryAdapter { position ->
            val item = position.takeIf { it != RecyclerView.NO_POSITION }?.let { categoryAdapter.getItemAt(it) }
            if (item != null) {
                callback?.onItemClick(
                    presenter.purposeType,
                    item,
                    presenter.assetCategoryMap[item.assetId] ?: TitleCategoryEnum.UNDEFINED
                )
            }
        }
        // The category adapter is rebuilt on each draw, so only the current sorted list is shown.
        categoryAdapter.addAll(sortedList)
        with(binding.recyclerViewLandscape) {
            layoutManager = gridLayoutManager
            // The grid is drawn again on each load, so its spacing is added only once.
            if (itemDecorationCount == 0) addItemDecoration(GridSpacingDecoration(2, resources.getDimensionPixelSize(R.dimen.halfBaselineSeparation)))
            adapter = categoryAdapter
        }
    }

    private fun drawLandscape(
        sortedList: List<PublishListItemDisplayName>
    ) {
        with(binding) {
            recyclerViewPortrait.visibility = GONE
            recyclerViewLandscape.visibility = GONE
            // Same height rule as drawCategory, using linearHeight shared by the tile count.
            val height: Int = if (sortedList.size in 1..2){
                resources.getDimensionPixelSize(R.dimen.tileItemHeight)
            } else {
                linearHeight / sortedList.size
            }
            for (item in sortedList) {
                // The last argument is true when there are three or fewer tiles.
                val view = TitleView(requireContext(), height, sortedList.size <= 3)
                val imageView = view.findViewById<ImageView>(R.id.tileImageView)
                downloadImage(item, imageView)
                view.setOnClickListener {
                    // Repeated taps are blocked before the click is dispatched.
                    view.blockDoubleClick()
                    // A tile without an asset id is clicked as a category selection; the
                    // presenter's purpose type stays as it is for the other tiles.
                    val category = if (item.assetId == null) {
                        TitleCategoryEnum.UNDEFINED
                    } else
                        presenter.assetCategoryMap[item.assetId] ?: TitleCategoryEnum.UNDEFINED
                    callback?.onItemClick(
                        if (item.assetId == null) PurposeTypeEnum.CATEGORY_SELECTION else presenter.purposeType,
                        item,
                        category
                    )
                }
                tilesLinear.addView(view)
            }
        }
    }

    /**
     * Both recycler views are made visible and the linear tile area is hidden; only the portrait
     * adapter gets the items.
     */
    private fun drawPortrait(sortedList: List<PublishListItemDisplayName>) {
        with(binding) {
            tilesLinear.visibility = GONE
            recyclerViewPortrait.visibility = VISIBLE
            recyclerViewLandscape.visibility = VISIBLE
        }
        adapter?.addAll(sortedList)
    }

    /**
     * Only the first item is checked. An APP_SECTION target switches the presenter to
     * CATEGORY_SELECTION before showTiles reads the purpose type, and that switch stays for later
     * loads. The title also comes from the unsorted first item, and a null display name throws.
     */
    private fun drawTiles(itemList: List<PublishListItemDisplayName>) {
        if (itemList.isNotEmpty()) {
            val item = itemList[0]
            if (item.targetType == PublishListItemDisplayName.TargetTypeEnum.APP_SECTION) {
                presenter.purposeType = PurposeTypeEnum.CATEGORY_SELECTION
            }
            presenter.title = item.publishListDisplayName!!
            showTiles(itemList)
        }
    }

    /**
     * The callback clears itself after a failure or after a new authentication, so the session is
     * checked again only once. A success without new auth keeps it registered.
     */
    private fun setKeepAliveCallback(){
        KeepAlive.setKeepAliveCallback(object : KeepAliveCallback {
            override fun onFail() {
                KeepAlive.setKeepAliveCallback(null)
            }

            override fun onSuccess(newAuth: Boolean) {
                if (newAuth) {
                    KeepAlive.setKeepAliveCallback(null)
                    presenter.validateSession(requireContext())
                }
            }
        })
    }

    private fun setupRecyclerView() {
        val recyclerViewPortrait = binding.recyclerViewPortrait
        // A tap gives either a publish-list item, keyed by assetId, or an event title, keyed by
        // titleId. Publish items get their category from assetCategoryMap, or UNDEFINED. Event
        // titles go to the one-argument onItemClick with no category.
        adapter = RecyclerViewProvider.buildPortrait(recyclerViewPortrait){ position ->
            position.takeIf { it != RecyclerView.NO_POSITION }?.let { adapter?.getItemAt(it) }?.let { item ->
                val theId = when(item) {
                    is PublishListItemDisplayName -> {
                        item.assetId
                    }
                    is EventTitle -> {
                        item.titleId
                    }
                    else -> {
                        null
                    }
                }
                val category = presenter.assetCategoryMap[theId]
                if (item is PublishListItemDisplayName) {
                    callback?.onItemClick(
                        presenter.purposeType,
                        item,
                        category ?: TitleCategoryEnum.UNDEFINED
                    )
                } else callback?.onItemClick(item as EventTitle)
            }
        }
    }

    /**
     * The purpose type picks the drawer. Category and home selection draw a grid on tablets and in
     * phone landscape, and a tile column on other devices. TITLE_SELECTION_PORTRAIT uses the
     * portrait list, and any other type draws tiles. An empty list changes nothing.
     */
    private fun showTiles(itemList: List<PublishListItemDisplayName>) {
        if (itemList.isNotEmpty()) {
            val sortedList = itemList.sortedBy {
                it.displayOrder
            }
            binding.tileTitle.text = presenter.title
            // Tiles from an earlier load are removed first, so a reload does not stack new tiles
            // under old ones.
            binding.tilesLinear.removeAllViewsInLayout()
            when (presenter.purposeType) {
                PurposeTypeEnum.CATEGORY_SELECTION,
                PurposeTypeEnum.HOME_SELECTION -> {
                    if (resources.getBoolean(R.bool.isTablet)
                        || resources.getBoolean(R.bool.isPhoneLandscape)
                    )
                        drawCategoryForTablet(sortedList)
                    else {
                        drawCategory(sortedList)
                    }
                }
                PurposeTypeEnum.TITLE_SELECTION_PORTRAIT -> drawPortrait(sortedList)
                else -> drawLandscape(sortedList)
            }
            binding.loadingView.dismiss()
        }
    }

    /**
     * Implemented by the host. close runs on logout, and enableDownload is turned on when content
     * arrives and off in the no-content state. Of the two onItemClick overloads, one takes
     * publish-list items with their purpose type and category, and the other takes event titles.
     */
    interface Callback {
        fun onBackNavigationToolbar()
        fun close()
        fun viewTutorial()
        fun enableDownload(enable: Boolean)
        fun onItemClick(eventTitle: EventTitle)
        fun onItemClick(
            purposeType: PurposeTypeEnum,
            item: PublishListItemDisplayName,
            titleCategory: TitleCategoryEnum
        )
    }
}
