/*
 * Shows the stored downloads in a list and handles each row's actions: play, license renewal,
 * forensic license resolution, and cancel or delete. onCreate attaches the presenter and asks it
 * for data, and the presenter answers through onLoadDownloadList and onDismissDialog. The rows
 * come from a DownloadAdapter built in setupRecyclerView, so initUI must have run before a list
 * arrives. DownloadManager reports through progressListener, which finds each row's DownloadButton
 * in downloadHelper.viewMap by asset id and updates it. Removing a row updates the adapter,
 * deletes the stored item and shows the empty state once no rows remain.
 */
package com.wb.wbfyc.domain.download

import resources.StringRes
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bitmovin.player.api.source.SourceConfig
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import com.wb.player.download.ProgressListener
import com.wb.player.view.LoadingDialog
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentGenericListBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.view.DownloadButton
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import androidx.viewbinding.ViewBinding
import timber.log.Timber

/**
 *  Fragment that shows the list of downloads available in the Download Manager.
 *
 */
class DownloadListFragment : AbstractFragment<DownloadListFragment.Callback>(), DownloadView {

    /**
     * Assigned only in setupRecyclerView; reading it before initUI has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: DownloadAdapter
    lateinit var loadingView: LoadingView

    /**
     * Non-cancelable dialog created by renewLicense; it stays null until the first renewal, and
     * dismissDialog tolerates that.
     */
    private var loading: LoadingDialog? = null

    /**
     * Casts the base class's stored binding, which must be the FragmentGenericListBinding returned
     * by getMainLayoutBinding.
     */
    private val binding: FragmentGenericListBinding
        get() = _binding as FragmentGenericListBinding

    val presenter = DownloadPresenter()

    val downloadManager = DownloadManager

    /**
     * Lazy because requireContext throws until the fragment is attached, so the helper can't be
     * built when the field is initialised.
     */
    val downloadHelper by lazy { UiHelper(requireContext()) }

    /**
     * One listener shared by every download and renewal started here; rows without an entry in
     * viewMap are skipped through the safe calls.
     */
    val progressListener: ProgressListener = object : ProgressListener {

        override fun onDrmUpdated(assetId: Long) {
            // Does nothing once the fragment is detached. The dialog and toast are posted to the
            // UI thread, while fetchData runs on the thread that delivered the callback.
            activity?.run {
                runOnUiThread {
                    dismissDialog()
                    Toast.makeText(this, StringRes.license_updated, Toast.LENGTH_SHORT).show()
                }
                fetchData()
            }
        }

        override fun onCancel(assetId: Long) {
            // A progress of -1f clears the button's progress before it returns to IDLE; onError
            // uses the same value.
            downloadHelper.viewMap[assetId]?.setProgress(-1f)

            downloadHelper.viewMap[assetId]?.currentState = DownloadButton.AnimState.IDLE
        }

        override fun onProgress(assetId: Long, sourceItem: SourceConfig, progress: Float) {
            downloadHelper.viewMap[assetId]?.setProgress(progress)
        }

        // Ends a failed renewal or download: closes the renewal dialog, shows the manager's
        // message and puts the row's button into the failed state.
        override fun onError(assetId: Long, sourceItem: SourceConfig?, errorMessage: String) {
            activity?.let { activity ->
                activity.runOnUiThread {
                    dismissDialog()
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
                    downloadHelper.viewMap[assetId]?.setProgress(-1f)
                    downloadHelper.viewMap[assetId]?.fail()
                }
            }
        }
    }

    /**
     * Callback for Activities that use this Fragment.
     */
    interface Callback {

        /**
         * Launch Playback for video with the previously downloaded license.
         *
         * @param assetId        id of the downloaded asset.
         * @param videoId        id of the video.
         * @param currentProgress current stored playback position of the video.
         */
        fun onPlay(assetId: Long, videoId: Long, currentProgress: Int)
    }


    // --------------------------------------------------------------------------------------------------------------
    // Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is attached before fetchData so it has a view to deliver the list to.
        super.onCreate(savedInstanceState)

        // Attach the presenter to this view
        presenter.attachMvpView(this)

        // Fetch the download list
        fetchData()
    }

    /**
     * Inflated without a parent view.
     */
    override fun getMainLayoutBinding(): ViewBinding =
        FragmentGenericListBinding.inflate(LayoutInflater.from(requireContext()))

    override fun getMainLayoutResId(): Int = R.layout.fragment_generic_list

    override fun getMvpContext(): Context = requireContext()

    /**
     * The loading view covers the root until onDismissDialog; its retry action fetches the list
     * again.
     */
    override fun initUI(view: View) {

        loadingView = LoadingView(requireContext())
        loadingView.attach(view as ViewGroup) {
            fetchData()
        }
        loadingView.show()

        setupRecyclerView()

        // Resets the button shown in the empty state to IDLE.
        binding.emptyDataDownloadButton.currentState = DownloadButton.AnimState.IDLE
    }

    private fun fetchData() {
        presenter.fetchData()
    }

    /**
     * Skipped when the fragment has no activity, the activity is destroyed, or no renewal dialog
     * was ever created.
     */
    private fun dismissDialog() {
        activity?.let { activity ->
            if (!activity.isDestroyed) {
                loading?.dismiss()
            }
        }
    }

    /**
     * Triggers removal of the title from the [DownloadManager].
     */
    private fun removeItem(button: DownloadButton, assetId: Long, adapterPosition: Int) {

        // The row is removed at once; the button then shows the outcome of the asynchronous
        // delete, IDLE on success and FAILED on error.
        adapter.removeItemAt(assetId, adapterPosition)
        downloadManager.deleteItem(assetId, { button.currentState = DownloadButton.AnimState.IDLE },
            { button.currentState = DownloadButton.AnimState.FAILED })

        if (adapter.itemCount == 0) {
            binding.emptyData.visibility = View.VISIBLE
        }
    }

    /**
     * Deletes the stored title and requests its download again.
     */
    private fun renewForensicLicense(assetId: Long, titleId: Long, button: DownloadButton) {

        val item = downloadManager.getDownloadItem(titleId)
        val isUserAnonymous = FYCPreferences.from(context)?.isUserAnonymous ?: false
        downloadManager.deleteItem(titleId, {
            button.currentState = DownloadButton.AnimState.IDLE
            downloadHelper.requestDownload(titleId, button) {
                downloadManager.prepareDownload(requireContext(),
                    assetId,
                    titleId,
                    item?.thumbnailUrl ?: "",
                    progressListener,
                    FYCPreferences.from(requireContext())?.preferredVideoHeight(),
                    byPassMfa = FYCApplication.instance.byPassMfa()
                )
            }

        }, {
            button.currentState = DownloadButton.AnimState.FAILED

        })
    }

    /**
     * Renews the license of the selected entry.
     *
     * @param selectedEntry selected entry to be renewed.
     * @param adapterPosition position of the selected entry in the [DownloadAdapter].
     */
    private fun renewLicense(selectedEntry: DownloadItem, adapterPosition: Int) {

        // The first callback opens the blocking dialog that onDrmUpdated or onError closes later;
        // the second callback drops the entry whose asset id the helper passes back.
        downloadHelper.renewLicense(selectedEntry, progressListener, requireActivity(), {
            loading = LoadingDialog(getString(StringRes.renewing_license)).apply {
                isCancelable = false
                show(childFragmentManager, "")
            }
        }, {
            removeItem(it.assetId, adapterPosition)
        })
    }

    /**
     * Configure the list's [RecyclerView] and add an [DownloadAdapter].
     */
    private fun setupRecyclerView() {

        binding.recyclerGenericList.run {

            // Fixed size and disabled nested scrolling suit a list that sits in its own fixed-size
            // container.
            this.setHasFixedSize(true)
            this.isNestedScrollingEnabled = false
            this.layoutManager = LinearLayoutManager(requireContext())
            this.itemAnimator = DefaultItemAnimator()
            this.addItemDecoration(VerticalSpaceItemDecoration(this.context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)))

            // Adapter callbacks in order: play, forensic license resolution, two renewal triggers
            // that both call renewLicense, and the row's action button.
            this@DownloadListFragment.adapter = DownloadAdapter(downloadHelper, { assetId, videoId, position ->
                callback?.onPlay(assetId, videoId, position)
            }, { downloadItem, videoId, button ->
                downloadHelper.resolveForensicLicense(requireActivity(), downloadItem, videoId, button, progressListener)

            }, { selectedEntry, adapterPosition  ->
                renewLicense(selectedEntry, adapterPosition)

            }, { selectedEntry, _, adapterPosition ->
                renewLicense(selectedEntry, adapterPosition)

            }, { button, downloadItem, adapterPosition ->

                val item = DownloadManager.getDownloadItem(downloadItem)

                // A null item, meaning the manager has no record for the id, falls through to the
                // "not available" toast.
                when (item?.state) {

                    DownloadState.DOWNLOADING -> {
                        // A download offers cancellation only once its progress is at least 1f. A
                        // row at 0.5f does nothing, with neither a dialog nor a toast. A confirmed
                        // cancel suspends the download, then removes and deletes it.
                        if (item != null && item.progress >= 1f) {
                            downloadHelper.showCancelDialog(onCancelDialog = {
                                downloadManager.suspend(downloadItem)
                                removeItem(button, downloadItem, adapterPosition)
                            })
                        }
                    }

                    // Finished downloads are deleted only after the user confirms.
                    DownloadState.COMPLETE -> {
                        downloadHelper.showDeleteDialog(onDeleteDialog = {
                            removeItem(button, downloadItem, adapterPosition)
                        })
                    }

                    else -> {
                        Toast.makeText(requireContext(), StringRes.download_not_available, Toast.LENGTH_SHORT).show()
                    }
                }
            })

            binding.recyclerGenericList.adapter = this@DownloadListFragment.adapter
        }
    }

    /**
     * Removes an item from the adapter and deletes it from the [DownloadManager].
     *
     * @param adapterPosition position to be removed from the adapter.
     */
    private fun removeItem(assetId: Long, adapterPosition: Int) {

        // Unlike the overload that takes a button, this one ignores whether the delete succeeds or
        // fails.
        adapter.removeItemAt(assetId, adapterPosition)
        downloadManager.deleteItem(assetId, {}, {})

        if (adapter.itemCount == 0) {
            binding.emptyData.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops delivering to this view.
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun setListeners() {
    }

    //---------------------------------------------------------------------------------------------
    //MVPView implementation
    override fun onLoadDownloadList(downloadList: List<DownloadItem>?) {
        binding.run {

            // A null list and an empty list both show the empty state, but a null list leaves the
            // adapter unchanged.
            if (downloadList.isNullOrEmpty()) {
                emptyData.visibility = View.VISIBLE
            } else {
                emptyData.visibility = View.GONE
            }

            downloadList?.let {
                // Sorted by ascending progress, so items at 1.0, 0.2 and 0.5 are shown as 0.2,
                // 0.5, 1.0.
                adapter.addAll(it.sortedBy { downloadItem -> downloadItem.progress })
            }
        }
    }

    /**
     * Hides the loading view shown in initUI.
     */
    override fun onDismissDialog() = loadingView.dismiss()

    override fun onError(throwable: Throwable?) {
        // Load errors are only logged; the loading view keeps its own retry action.
        Timber.w(throwable)
    }

    companion object {

        /**
         * @return a new instance of [DownloadListFragment].
         */
        fun newInstance(): DownloadListFragment = DownloadListFragment()
    }
}
