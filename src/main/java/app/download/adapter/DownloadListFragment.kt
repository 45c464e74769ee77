/*
 * Shows the user's downloads in a list. The fragment asks DownloadListPresenter to load items, and
 * the presenter calls back showDownloads and hideLoading, which sort items by progress into
 * DownloadAdapter and toggle the empty-state layout. Adapter callbacks send play taps to the
 * host's DownloadActionListener, and send remove, delete and license-renew actions through
 * DownloadButtonHelper dialogs and DownloadManager. progressListener updates the per-asset buttons
 * that the helper holds, and after a license update it dismisses the renew progress dialog and
 * reloads. The presenter is attached in onCreate and detached in onDestroy.
 */
package app.download.adapter

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.player.resume.DownloadButtonHelper
import app.res.ViewIds
import app.ui.BottomSpacingDecoration
import com.bitmovin.player.api.source.SourceConfig
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import com.wb.player.download.ProgressListener
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton

class DownloadListFragment : CallbackFragment<DownloadListFragment.DownloadActionListener>(), DownloadListView {

    private val presenter = DownloadListPresenter()
    private var progressDialog: ProgressDialog? = null

    val downloadManager = DownloadManager
    /**
     * Lazy because requireContext only works once the fragment is attached; the helper holds the
     * per-asset download buttons and the dialogs used below.
     */
    val viewModel : DownloadButtonHelper by lazy { DownloadButtonHelper(requireContext()) }
    /**
     * Both lateinit fields are set in initViews and setupRecyclerView; touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loadingView: LoadingView
    lateinit var adapter: DownloadAdapter
    
    companion object {
        fun create(): DownloadListFragment {
            return DownloadListFragment()
        }
    }
    /**
     * Orders items by ascending progress, so an item at 0.25 sorts before one at 1.0; sortedWith
     * is stable, so equal progress keeps the incoming order.
     */
    class DownloadProgressComparator : Comparator<DownloadItem> {
        override fun compare(first: DownloadItem, second: DownloadItem): Int {
            return compareValues(first.progress, second.progress)
        }
    }

    /**
     * Implemented by the host through the CallbackFragment callback; it receives play taps with
     * the asset id, download id and adapter position.
     */
    interface DownloadActionListener {
        fun onItemAction(assetId: Long, downloadId: Long, position: Int)
    }

    override val mvpContext: Context
        get() {
            return requireContext()
        }

    override val layoutResId: Int get() = R.layout.fragment_generic_list


    /**
     * Every lookup here goes through requireView, so this must run after the fragment's view
     * exists; the loading view's retry lambda reloads, and show keeps it visible until the
     * presenter calls hideLoading.
     */
    override fun initViews(view: View) {
        loadingView = LoadingView(requireContext()).apply {
            reset()
            attachTo(view as ViewGroup) { refreshDownloads() }
            show()
        }

        setupRecyclerView()
        requireView().findViewById<DownloadButton>(ViewIds.downloadButton).setCurrentState(DownloadButton.AnimState.IDLE)
        
    }

    override fun initData() {
    }



    /**
     * A null or empty list shows the empty-state layout; null leaves the adapter untouched, while
     * an empty list is still submitted.
     */
    override fun showDownloads(downloadItemList: List<DownloadItem>?) {
        
        if (downloadItemList.isNullOrEmpty()) {
            // Show empty state
            requireView().findViewById<LinearLayout>(ViewIds.emptyStateLayout).visibility = View.VISIBLE
        } else {
            // Hide empty state, show list
            requireView().findViewById<LinearLayout>(ViewIds.emptyStateLayout).visibility = View.GONE
        }
        downloadItemList?.let { items ->
            adapter.submitItems(items.sortedWith(DownloadProgressComparator()))
        }
       

    }

    override fun hideLoading() {
        loadingView.hide()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here, before onResume's refresh, gives the presenter a view and context to
        // load with.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun refreshDownloads() {
        presenter.loadDownloads()
    }

    /**
     * Reloads on every resume, so changes made while the fragment was hidden show up.
     */
    override fun onResume() {
        super.onResume()
        refreshDownloads()

    }
    /**
     * Passed into the helper's renew dialogs; each update looks up viewModel.downloadButtons by
     * asset id and does nothing for ids without a button.
     */
    val progressListener = object : ProgressListener {
        
        override fun onProgress(assetId: Long, sourceItem: SourceConfig, progress: Float) {
            // Update specific download button progress
            viewModel.downloadButtons[assetId]?.setProgress(progress)
        }

        override fun onCancel(assetId: Long) {
            viewModel.downloadButtons[assetId]?.setProgress(-1f)
            viewModel.downloadButtons[assetId]?.setCurrentState(DownloadButton.AnimState.IDLE)
        }

        override fun onError(assetId: Long, sourceItem: SourceConfig?) {
            viewModel.downloadButtons[assetId]?.setProgress(-1f)
            viewModel.downloadButtons[assetId]?.showFailedState()
            // Besides marking the button failed, a generic error message is shown.
            viewModel.showUnknownError()
        }

        // Closes the dialog opened in renewLicenseAndDownload, then shows loading and reloads so
        // the renewed license state appears.
        override fun onDrmUpdated(assetId: Long) {
            dismissProgressDialog()
            Toast.makeText(requireActivity(), 
                R.string.renewLicenseSuccess, 
                Toast.LENGTH_SHORT).show()

            loadingView.show()
            refreshDownloads()


        }
    }

    private fun dismissProgressDialog() {
        // Skips dismissal once the activity is gone or destroyed, or when no dialog is open.
        if (activity != null && !requireActivity().isDestroyed && progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }


    /**
     * Removes the row by asset id and adapter position without reloading, and shows the empty
     * state when that was the last row.
     */
    private fun reEnqueueCanceledDownload(assetId: Long, position: Int) {
        adapter.removeItemByAssetId(assetId,position)

        if (adapter.itemCount == 0) {
            // Show empty state
            requireView().findViewById<LinearLayout>(ViewIds.emptyStateLayout).visibility = View.VISIBLE
        }

    }

    /**
     * Like reEnqueueCanceledDownload, but it first puts the button into PREPARING.
     */
    private fun reEnqueueDeletedDownload(button: DownloadButton, assetId: Long, position: Int) {
        button.setCurrentState(DownloadButton.AnimState.PREPARING)
        adapter.removeItemByAssetId(assetId,position)

        if (adapter.itemCount == 0) {
            // Show empty state
            requireView().findViewById<LinearLayout>(ViewIds.emptyStateLayout).visibility = View.VISIBLE
        }

    }

    /**
     * The first lambda opens the progress dialog that onDrmUpdated later dismisses; the second
     * removes the renewed item's row at the given position.
     */
    private fun renewLicenseAndDownload(downloadItem: DownloadItem, position: Int) {
        viewModel.showRenewDialog(downloadItem,
            progressListener,
            requireActivity(),
            {
                progressDialog =
                    ProgressDialog.show(requireContext(), "", requireContext().getString(R.string.renewingLicense))
            },{ renewedItem ->
                reEnqueueCanceledDownload(renewedItem.assetId, position)
            })
    }

    /**
     * Builds the list once: fixed size, no nested scrolling, a linear layout and bottom spacing
     * taken from the divider dimension.
     */
    private fun setupRecyclerView() = with(requireView().findViewById<RecyclerView>(ViewIds.recyclerView)){

          setHasFixedSize(true)

        // Prevent nested scrolling
        isNestedScrollingEnabled = false

        layoutManager = LinearLayoutManager(requireContext())
        itemAnimator = DefaultItemAnimator()

        val divider = context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
        addItemDecoration(BottomSpacingDecoration(divider))
        
        // Expired and force-renew taps both go to renewLicenseAndDownload; forensic renew goes to
        // the helper with progressListener so progress reaches the buttons.
        this@DownloadListFragment.adapter = DownloadAdapter(viewModel,
            onPlayClickListener ={ assetId,downloadId, position ->
              callback?.onItemAction(assetId,downloadId,position)
            },onRemoveAndDownloadListener = {assetId,downloadId, progressBar ->
                viewModel.showRenewForensicDialog(requireActivity(),assetId,downloadId,progressBar,progressListener)
            },onExpiredClickListener = {downloadItem,position ->
                renewLicenseAndDownload(downloadItem,position)
            },onForceRenewLicense = {downloadItem, _, position ->
               renewLicenseAndDownload(downloadItem,position)
            },onRemoveListener = { progressButton, assetId, position ->
                val downloadItem = downloadManager.getDownloadItem(assetId)
                val downloadState = downloadItem?.state
                if(downloadState == DownloadState.DOWNLOADING && downloadItem != null && downloadItem.progress >= 1.0f){
                    // Only a DOWNLOADING item with progress at least 1.0 gets the cancel dialog; a
                    // COMPLETE item gets the delete dialog; any other state, or an unknown asset,
                    // does nothing.
                    viewModel.showCancelDialog {
                        downloadManager.suspend(assetId)
                        reEnqueueDeletedDownload(progressButton, assetId, position)
                    }
                } else if(downloadState == DownloadState.COMPLETE){
                    viewModel.showDeleteDialog {
                        // On success the row is removed; on failure the button shows FAILED and
                        // the row stays.
                        downloadManager.deleteItem(assetId, onDeleted = {
                            reEnqueueDeletedDownload(progressButton, assetId, position)
                        }, onError = {
                            progressButton.setCurrentState(DownloadButton.AnimState.FAILED)
                        })
                    }
                }
            })
        // Looks the RecyclerView up again by id; the adapter is built first, so the lateinit field
        // is set before it is attached.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = this@DownloadListFragment.adapter
    }
    
}
