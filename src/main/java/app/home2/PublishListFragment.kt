/*
 * Shows the entries of one publish list and takes its data from PublishListViewModel through the
 * PublishListView callbacks showCachedItems, showOnlineItems and onError. initViews registers a
 * pre-draw measurement, sets up the title adapter and starts the view model, then loadArguments
 * asks for either a screen or a home-screen selection. showItems sorts the entries by displayOrder
 * and lays them out as a grid, category tiles, a title list or tile views, depending on
 * purposeType and device configuration. A tap in any of these layouts goes to
 * Callbacks.onItemSelected with the title category found by asset id. Views come from a lookup
 * cache that is cleared when the view is destroyed.
 */
package app.home2

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ext.debounceClick
import app.ext.showErrorSnackbar
import app.ext.toCachedImage
import app.ids.ViewIds
import app.log.Logger
import app.ui.CategoryTileView
import app.ui.GridSetup
import app.ui.GridSpacingDecoration
import app.ui.TileView
import com.bumptech.glide.Glide
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import javax.net.ssl.SSLException

class PublishListFragment : CallbackFragment<PublishListFragment.Callbacks>(),
    PublishListView {

	/**
	 * It is attached in onCreate and detached in onDestroy, so it lives for the whole fragment,
	 * across view recreation.
	 */
	val viewModel = PublishListViewModel()
	private var fromHomeSelection = false
	lateinit var gridLayoutManager: GridLayoutManager
	/**
	 * measureOnPreDraw sets this value, and tile layouts with three or more items divide it among
	 * their tiles.
	 */
	var viewportHeight: Int = 0
	lateinit var adapter: PublishListAdapter
	lateinit var categoryAdapter: CategoryAdapter

	private val cachedViews: MutableMap<Int, View> = mutableMapOf()
	/**
	 * This flag is read once in onCreate; while it is true, every onResume asks the host to
	 * refresh.
	 */
	private var refreshOnResume: Boolean = false

	/**
	 * The cast is nullable because this container may be absent, so callers reach it through ?.
	 */
	private val existingPublishListView: LinearLayout?
		get() {
			return findCachedViewById(ViewIds.linearLayoutExistingPublishList) as LinearLayout?
		}

	private val categoryNameTextView: TextView
		get() {
			return findCachedViewById(ViewIds.textViewCategoryName) as TextView
		}

	private val loadingView: LoadingView
		get() {
			return findCachedViewById(ViewIds.view) as LoadingView
		}

	private val recyclerView: RecyclerView
		get() {
			return findCachedViewById(ViewIds.recyclerView) as RecyclerView
		}

	private val gridView: RecyclerView
		get() {
			return findCachedViewById(ViewIds.gridView) as RecyclerView
		}

	override fun showLoading() {
		loadingView.showMessage(R.string.dialogNoTitlesMessage)
	}

	/**
	 * Every error is logged, but only an SSLException is shown to the user, as a snackbar.
	 */
	override fun onError(throwable: Throwable) {
		Logger.error(throwable)
		when (throwable) {
			is SSLException -> {
				requireContext().showErrorSnackbar(requireView())
			}
		}
	}

	/**
	 * An empty cache keeps the loading view up with the no-titles message until online items
	 * arrive.
	 */
	override fun showCachedItems(publishListItem: List<PublishListItemDisplayName>) {
		when {
			publishListItem.isNotEmpty() -> showItems(publishListItem)
			else -> showLoading()
		}
	}

	override fun showOnlineItems(publishListItem: List<PublishListItemDisplayName>) {
		applyPublishList(publishListItem)
	}

	/**
	 * The first item sets up the screen: an APP_SECTION target switches the purpose to
	 * CATEGORY_SELECTION before showItems reads it, and its publishListDisplayName must not be
	 * null because of the !!.
	 */
	private fun applyPublishList(list: List<PublishListItemDisplayName>) {
		if (list.isNotEmpty()) {
			val firstItem = list.get(0)
			firstItem.let {
				if (it.targetType === PublishListItemDisplayName.TargetTypeEnum.APP_SECTION) {
					viewModel.setPurposeType(HomeScreenPublishList.PurposeTypeEnum.CATEGORY_SELECTION)
				}
				viewModel.setTitle(it.publishListDisplayName!!)
				showItems(list)
			}
		}
	}

	override val layoutResId: Int get() {
		return R.layout.fragment_home
	}

	override fun initData() {
	}

	/**
	 * The pre-draw listener is registered before any data loads, so viewportHeight can be filled
	 * in before the tiles are sized. attachContext comes before loadData.
	 */
	override fun initViews(view: View) {
		measureOnPreDraw()
		setupRecyclerView()
		with(viewModel) {
			attachContext(requireContext())
			loadData(this@PublishListFragment.context)
		}
		loadArguments()
	}

	private fun loadArguments() {
		// The loading view stays visible until showItems hides it after a non-empty list.
		loadingView.show()
		fromHomeSelection = arguments?.getBoolean("from_home_selection") ?: false
		// With no arguments this is null; with arguments but no id key, Bundle.getLong returns 0.
		val homeScreenItemId = arguments?.getLong("home_screen_item_id")
		when (fromHomeSelection) {
			false -> viewModel.loadScreen(homeScreenItemId)
			true -> homeScreenItemId?.let { viewModel.selectHomeScreenItem(it) }
		}
	}

	private fun setupRecyclerView() {
		// The click lambda reads adapter when a click happens, which is after this assignment has
		// completed.
		adapter = GridSetup.createAdapter(recyclerView) { position ->
			adapter.getItem(position)?.let { item ->
				val tce = viewModel.titleCategories.get(item.getAssetId())
				callback?.onItemSelected(viewModel.purposeType, item, tce
						?: TitleCategoryEnum.UNDEFINED)
			}
		}
	}

	private fun showItems(list: List<PublishListItemDisplayName>?) {
		if (list != null && list.isNotEmpty()) {
			// Sorting creates a new list, so the list passed in is left unchanged.
			val sortedListToShow = list.sortedWith(DisplayOrderComparator())
			categoryNameTextView.text = viewModel.title
			// Clearing first stops the online items from being added below the cached items that
			// were shown earlier.
			existingPublishListView?.removeAllViewsInLayout()
			// For example, CATEGORY_SELECTION on a tablet goes to showGrid, and on a portrait
			// phone it goes to showTiles.
			when (viewModel.purposeType) {
				HomeScreenPublishList.PurposeTypeEnum.HOME_SELECTION,
				HomeScreenPublishList.PurposeTypeEnum.CATEGORY_SELECTION -> {
					when {
						resources.getBoolean(R.bool.isTablet) || resources.getBoolean(R.bool.isPhoneLandscape) -> showGrid(
								sortedListToShow)
						else -> showTiles(sortedListToShow)
					}
				}
				HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_PORTRAIT -> showTitleList(
						sortedListToShow)
				else -> showTileViews(sortedListToShow)
			}
			loadingView.hide()
		}
	}

	private fun measureOnPreDraw() {
		val viewTreeObserver = existingPublishListView?.viewTreeObserver
		viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
			override fun onPreDraw(): Boolean {
				// The listener waits until both measured sizes are positive, then removes itself,
				// so the height is captured only once. Returning true lets the frame draw.
				if (existingPublishListView!!.measuredWidth > 0 && existingPublishListView!!.measuredHeight > 0) {
					viewportHeight = existingPublishListView!!.getMeasuredHeight()
					existingPublishListView?.viewTreeObserver?.removeOnPreDrawListener(this)
				}
				return true
			}
		})
	}

	private fun loadTileImage(item: PublishListItemDisplayName, imageView: ImageView) {
		Glide.with(this).load(item.imageUrl?.toCachedImage()).into(imageView)
	}

	private fun showTiles(list: List<PublishListItemDisplayName>) {
		recyclerView.visibility = GONE
		gridView.visibility = GONE
		// For example, a viewportHeight of 1200 with 4 items gives each tile 300; 1 or 2 items use
		// the fixed tileItemHeight instead.
		val calculateHeight = if (list.size in 1..2) {
			resources.getDimensionPixelSize(R.dimen.tileItemHeight)
		} else {
			viewportHeight / list.size
		}
		list.forEach { item ->
			val categoryTileView = CategoryTileView(requireContext(), calculateHeight)
			val imageView = categoryTileView.getCachedView(ViewIds.imageViewListItemImage) as ImageView
			loadTileImage(item, imageView)
			categoryTileView.setOnClickListener {
				val tce = viewModel.titleCategories.get(item.getAssetId())
				callback?.onItemSelected(viewModel.purposeType,
						item, tce ?: TitleCategoryEnum.UNDEFINED)
			}
			existingPublishListView?.addView(categoryTileView)
		}
	}

	private fun showGrid(list: List<PublishListItemDisplayName>) {
		recyclerView.visibility = GONE
		gridView.visibility = VISIBLE
		gridLayoutManager = when {
			// Two columns are used for more than 2 items or on a landscape phone; for example, 2
			// items on a tablet get 1 column.
			list.size > 2 || resources.getBoolean(R.bool.isPhoneLandscape) -> {
				GridLayoutManager(activity, 2)
			}
			else -> {
				GridLayoutManager(activity, 1)
			}
		}
		// With an odd count on two columns the last item spans both, e.g. 5 items fill rows of 2, 2
		// and one full-width item.
		if (list.size % 2 == 1 && gridLayoutManager.spanCount == 2) {
			gridLayoutManager.spanSizeLookup = LastRowSpanLookup(list.size)
		}
		// The lambda reads categoryAdapter when a click happens, after the assignment has
		// completed.
		categoryAdapter = CategoryAdapter {
			categoryAdapter.getItem(it)?.let { item ->
				val tce = viewModel.titleCategories.get(item.getAssetId())
				callback?.onItemSelected(viewModel.purposeType, item, tce
						?: TitleCategoryEnum.UNDEFINED)
			}
		}
		categoryAdapter.setItems(list)
		with(gridView) {
			layoutManager = gridLayoutManager
			// showGrid runs for the cached and then the online items, so the spacing is added only once.
			if (itemDecorationCount == 0) addItemDecoration(
					GridSpacingDecoration(
							2, resources.getDimensionPixelSize(R.dimen.halfBaselineSeparation)))
			adapter = categoryAdapter
		}
	}

	private fun showTileViews(list: List<PublishListItemDisplayName>) {
		recyclerView.visibility = GONE
		gridView.visibility = GONE
		val calculateHeight = when (list.size) {
			in 1..2 -> resources.getDimensionPixelSize(R.dimen.tileItemHeight)
			else -> viewportHeight / list.size
		}
		list.forEach { item ->
			val tileView = TileView(requireContext(), calculateHeight, list.size <= 3)
			val imageView = tileView.getCachedView(ViewIds.imageViewTileItemImage) as ImageView
			loadTileImage(item, imageView)
			tileView.setOnClickListener {
				debounceClick(tileView)
				val assetId = item.getAssetId()
				val toc  = when (assetId) {
						// An item without an asset id switches the purpose to CATEGORY_SELECTION
						// before the callback, so the host receives that purpose together with
						// UNDEFINED.
						null  -> {
							viewModel.setPurposeType(
									HomeScreenPublishList.PurposeTypeEnum.CATEGORY_SELECTION)
							TitleCategoryEnum.UNDEFINED
						}
						else -> {
							viewModel.titleCategories[assetId]?: TitleCategoryEnum.UNDEFINED
						}
					}
				callback?.onItemSelected(viewModel.purposeType, item,
						toc)

			}
			existingPublishListView?.addView(tileView)
		}
	}

	private fun showTitleList(list: List<PublishListItemDisplayName>) {
		// Title lists are drawn by the recycler adapter, so the container for tiles is hidden.
		existingPublishListView?.visibility = GONE
		recyclerView.visibility = VISIBLE
		gridView.visibility = VISIBLE
		adapter.setItems(list)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.attach(this)
		// The flag is taken from the session handler once per fragment creation, not on every
		// resume.
		refreshOnResume = FYCApplication.getInstance().sessionHandler.isRefreshRequired
	}

	override fun onDestroy() {
		viewModel.detach()
		super.onDestroy()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		cachedViews.clear()
	}

	override fun onResume() {
		super.onResume()
		if (refreshOnResume) {
			callback?.refresh()
		}
	}

	// Looks a view up once per view lifecycle and keeps it until the view is destroyed.
	private fun findCachedViewById(id: Int): View? {
		var view = cachedViews[id]
		if (view == null) {
			// When there is no view yet, null is returned without caching, so the lookup is
			// retried on a later call.
			view = getView()?.findViewById<View>(id) ?: return null
			cachedViews[id] = view
		}
		return view
	}

	companion object Factory {
		/**
		 * Without arguments, loadArguments sees fromHomeSelection as false and the id as null, so
		 * loadScreen receives null.
		 */
		fun create(): PublishListFragment {
			return PublishListFragment()
		}

		/**
		 * No selection flag is set here, so this fragment loads its data through loadScreen.
		 */
		fun newInstance(
				homeScreenItemId: Long,
		): Fragment {
			with(Bundle()) {
				putLong("home_screen_item_id", homeScreenItemId)
				return PublishListFragment().apply {
					arguments = this@with
				}
			}
		}

		fun newInstanceFromSelection(
				homeScreenItemId: Long, fromHomeSelection: Boolean,
		): Fragment {
			with(Bundle()) {
				putLong("home_screen_item_id", homeScreenItemId)
				putBoolean("from_home_selection", fromHomeSelection)
				return PublishListFragment().apply {
					arguments = this@with
				}
			}
		}
	}

	// Lets the last item span both columns when the item count is odd.
	private class LastRowSpanLookup(private val size: Int) :
			GridLayoutManager.SpanSizeLookup() {
		/**
		 * For example, with 5 items position 4 spans both columns and positions 0 to 3 take one
		 * column each.
		 */
		override fun getSpanSize(position: Int): Int {
			return if (position == size - 1) {
				2
			} else {
				1
			}
		}
	}


	private class DisplayOrderComparator : Comparator<PublishListItemDisplayName> {
		override fun compare(
				a: PublishListItemDisplayName,
				b: PublishListItemDisplayName,
		): Int {
			// compareValues places a null displayOrder before any value, and sortedWith is stable,
			// so entries with equal orders keep their incoming order.
			return compareValues(a.displayOrder, b.displayOrder)
		}
	}

	/**
	 * The host implements this interface; every tile, grid cell and title row reports a tap
	 * through onItemSelected.
	 */
	interface Callbacks {

		fun onItemSelected(
				purposeType: HomeScreenPublishList.PurposeTypeEnum?,
				item: PublishListItemDisplayName,
				titleCategory: TitleCategoryEnum,
		)

		fun refresh()
	}
}
