/*
 * Drives the TV home screen with the shared HomePresenter. initUI either loads an event's titles
 * or validates the session, and the presenter then calls back fetchDataFromPublishList,
 * onDrawTiles, onForceTiles, onShowTiles or showEventTitles. Each publish list is sorted by
 * displayOrder and handed to a new grid fragment in dataLayout, which replaces the previous grid.
 * selectedItem follows the grid's selection, so focus can be restored and D-pad up can reach the
 * settings icon. A KeepAlive callback registered in onCreate revalidates the session after a new
 * authentication.
 */
package com.wb.wbfyc.tvdomain.home

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.HomeScreenPublishList.PurposeTypeEnum
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentTvHomeBinding
import com.wb.wbfyc.domain.home.HomePresenter
import com.wb.wbfyc.domain.home.HomeView
import com.wb.wbfyc.extensions.showUnknownError
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.session.KeepAliveCallback
import timber.log.Timber
import javax.net.ssl.SSLException

/**
 * TV home: the titles of a publish list or of an event, drawn as leanback grids in dataLayout,
 * categories and landscape tiles in a [HomeCategoryFragment], portrait titles in a
 * [PortraitTitleFragment]. The same presenter and view contract as the phone home.
 */
class TVHomeFragment : AbstractFragment<TVHomeFragment.Callback>(), HomeView {

    /**
     * Holds purposeType, title and assetCategoryMap; the tile methods read them and onDrawTiles
     * writes them.
     */
    val presenter = HomePresenter()
    /**
     * Read once in onCreate from the session. When true, onResume asks the host for back
     * navigation on every resume.
     */
    var isAdmin = false
    private var grid: VerticalGridSupportFragment? = null
    /**
     * Index of the selected grid item. The grids' selection callbacks keep it current, and
     * showGrid resets it to 0 for each new grid.
     */
    private var selectedItem = 0

    companion object {
        const val HOME_SCREEN_ITEM_ID = "home_screen_item_id"
        const val HOME_SCREEN_EVENT = "home_screen_event"
        const val FROM_HOME_SELECTION = "from_home_selection"
        fun newInstance() = TVHomeFragment()
        /**
         * With fromHomeSelection true, fetchDataFromPublishList loads itemId through
         * getPublishListItem instead of showPublishList.
         */
        fun newInstance(itemId: Long, fromHomeSelection: Boolean = false): Fragment {
            val fragment = TVHomeFragment()
            fragment.arguments = Bundle().apply {
                putLong(HOME_SCREEN_ITEM_ID, itemId)
                putBoolean(FROM_HOME_SELECTION, fromHomeSelection)
            }
            return fragment
        }
        fun newInstance(event: Event): Fragment {
            val fragment = TVHomeFragment()
            fragment.arguments = Bundle().apply { putParcelable(HOME_SCREEN_EVENT, event) }
            return fragment
        }
    }

    val binding: FragmentTvHomeBinding
        get() = _binding as FragmentTvHomeBinding

    override fun getMainLayoutBinding(): ViewBinding = FragmentTvHomeBinding.inflate(layoutInflater)

    override fun getMainLayoutResId(): Int = R.layout.fragment_tv_home

    override fun getMvpContext(): Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
        isAdmin = FYCApplication.instance.sessionHandler.isSuperUser()
        // Registered here and cleared in onDestroy, so KeepAlive stops calling into this fragment
        // once it is gone.
        setKeepAliveCallback()
    }

    override fun onDestroy() {
        KeepAlive.setKeepAliveCallback(null)
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isAdmin) {
            callback?.onBackNavigationToolbar()
        }
    }

    override fun initUI(view: View) {
        binding.shimmerViewContainerHomeselection.visibility = View.VISIBLE
        presenter.ipStack(context)
        // A passed event is shown instead of the session's publish list.
        val event = arguments?.getParcelable<Event>(HOME_SCREEN_EVENT)
        if (event != null) {
            presenter.getEventTitles(event.eventId!!, event)
        } else {
            presenter.validateSession(requireContext())
        }
    }

    override fun setListeners() {
        binding.settingsIcon.setOnClickListener { callback?.launchSettingsActivity() }
        binding.settingsIcon.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.2f else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
            (v as ImageView).setColorFilter(ContextCompat.getColor(requireContext(),
                if (hasFocus) R.color.white else R.color.goldenDark))
        }
    }

    override fun fetchDataFromPublishList() {
        // Missing arguments read as false and, for the id, null. Example: newInstance() has no
        // arguments, so showPublishList(null) runs. newInstance(5) gives showPublishList(5), and
        // newInstance(5, true) gives getPublishListItem(5).
        val homeSelection = arguments?.getBoolean(FROM_HOME_SELECTION) ?: false
        val publishListItemId = arguments?.getLong(HOME_SCREEN_ITEM_ID)
        if (homeSelection) {
            publishListItemId?.let { presenter.getPublishListItem(it) }
        } else {
            presenter.showPublishList(publishListItemId)
        }
    }

    override fun onDrawTiles(publishListItem: List<PublishListItemDisplayName>) {
        if (publishListItem.isNotEmpty()) {
            val item = publishListItem[0]
            // The first item alone decides whether the list is a category selection.
            if (item.targetType == PublishListItemDisplayName.TargetTypeEnum.APP_SECTION) {
                presenter.purposeType = PurposeTypeEnum.CATEGORY_SELECTION
            }
            // The first item's display name becomes the heading that showTiles writes.
            presenter.title = item.publishListDisplayName!!
            showTiles(publishListItem)
        }
    }

    override fun onForceTiles(publishListItem: List<PublishListItemDisplayName>) {
        if (publishListItem.isNotEmpty()) {
            // The lowest displayOrder comes first and its display name becomes the heading. The
            // tiles are drawn portrait whatever purposeType says.
            val sortedList = publishListItem.sortedBy { it.displayOrder }
            binding.tileTitle.text = sortedList[0].publishListDisplayName
            drawPortrait(sortedList)
        }
    }

    override fun onShowTiles(publishListItem: List<PublishListItemDisplayName>) {
        if (publishListItem.isNotEmpty()) showTiles(publishListItem) else onShowNoTitles()
    }

    override fun onShowNoTitles() {
        // The empty state shows only while the fragment is visible and resumed and no grid with
        // items is on screen, so an empty answer never covers tiles that are already shown.
        if (isVisible && isResumed && (grid?.adapter?.size() ?: 0) <= 0) {
            binding.shimmerViewContainerHomeselection.visibility = View.GONE
            binding.loadingView.dismiss()
            binding.noContentLayout.visibility = View.VISIBLE
        }
    }

    override fun showEventTitles(titles: List<EventTitle>) {
        // The heading is whatever presenter.title holds at this point.
        binding.tileTitle.text = presenter.title
        drawPortrait(titles)
    }

    override fun onLogout() {
        callback?.close()
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
        // Only SSL failures are shown to the user; other errors are logged only.
        if (throwable is SSLException) {
            requireContext().showUnknownError(requireView())
        }
    }

    /**
     * Gives the focus back to the grid, on the item selected last.
     */
    fun requestFocusProperly() {
        grid?.setSelectedPosition(selectedItem)
        grid?.view?.requestFocus()
    }

    // Pressing up while the first item is selected moves focus to the settings icon.
    fun onKeyDown(keyCode: Int) {
        // view is checked first because binding is valid only while the view exists.
        if (view != null && keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedItem == 0) {
            binding.settingsIcon.requestFocus()
        }
    }

    private fun showTiles(itemList: List<PublishListItemDisplayName>) {
        val sortedList = itemList.sortedBy { it.displayOrder }
        binding.tileTitle.text = presenter.title
        // Portrait titles go to the portrait grid; categories, home selections and landscape
        // titles to the category grid.
        if (presenter.purposeType == PurposeTypeEnum.TITLE_SELECTION_PORTRAIT) {
            drawPortrait(sortedList)
        } else {
            drawCategory(sortedList)
        }
    }

    private fun drawCategory(sortedList: List<PublishListItemDisplayName>) {
        // The grid is sized from the root view's current width and height. Its selection callback
        // keeps selectedItem current.
        val fragment = HomeCategoryFragment(binding.root.width, binding.root.height, { item ->
            // A tile without an asset id is a category, for this click only.
            onTileClick(item, if (item.assetId == null) PurposeTypeEnum.CATEGORY_SELECTION else presenter.purposeType)
        }, { selectedItem = it })
        fragment.itemList = sortedList
        showGrid(fragment)
    }

    private fun drawPortrait(sortedList: List<Any>) {
        // Takes both publish list items and event titles. Event titles go to the host's EventTitle
        // overload, and items of any other type are ignored.
        val fragment = PortraitTitleFragment({ item ->
            if (item is PublishListItemDisplayName) onTileClick(item)
            else if (item is EventTitle) callback?.onItemClick(item)
        }, { selectedItem = it })
        fragment.itemList = sortedList
        showGrid(fragment)
    }

    /**
     * The title category comes from the presenter's map by asset id, and is UNDEFINED when the map
     * has no entry for it.
     */
    private fun onTileClick(item: PublishListItemDisplayName, purposeType: PurposeTypeEnum = presenter.purposeType) {
        callback?.onItemClick(
            purposeType,
            item,
            presenter.assetCategoryMap[item.assetId] ?: TitleCategoryEnum.UNDEFINED
        )
    }

    private fun showGrid(fragment: VerticalGridSupportFragment) {
        grid = fragment
        // Reset because the new grid starts at its first item.
        selectedItem = 0
        // The replace swaps out any earlier grid. commit runs later, so the new grid has no view
        // until the transaction executes.
        childFragmentManager.beginTransaction().replace(R.id.dataLayout, fragment).commit()
        binding.noContentLayout.visibility = View.GONE
        binding.shimmerViewContainerHomeselection.visibility = View.GONE
        binding.loadingView.dismiss()
    }

    private fun setKeepAliveCallback() {
        KeepAlive.setKeepAliveCallback(object : KeepAliveCallback {
            // A failed keep-alive unregisters this callback, so it triggers no later revalidation.
            override fun onFail() {
                KeepAlive.setKeepAliveCallback(null)
            }

            // A fresh authentication revalidates the session and reloads the tiles.
            override fun onSuccess(newAuth: Boolean) {
                // Only a new authentication counts. The callback then unregisters itself, so the
                // session is revalidated at most once per registration.
                if (newAuth) {
                    KeepAlive.setKeepAliveCallback(null)
                    presenter.validateSession(requireContext())
                }
            }
        })
    }

    interface Callback {
        fun onBackNavigationToolbar()
        fun close()
        fun viewTutorial()
        fun launchSettingsActivity()
        fun onItemClick(eventTitle: EventTitle)
        fun onItemClick(
            purposeType: PurposeTypeEnum,
            item: PublishListItemDisplayName,
            titleCategory: TitleCategoryEnum
        )
    }
}
