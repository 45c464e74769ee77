/*
 * RecyclerView adapter that shows DownloadItem rows through ItemViewHolder and turns each row
 * event into one of the constructor callbacks. addAll replaces the whole list and removeItemAt
 * drops a single item by asset id. onBindViewHolder wraps each callback in a lambda that captures
 * the bound item, so hosts receive its video, title or asset ids. A play click is gated by
 * download state: while downloading it shows a toast, on error it defers to UiHelper.errorMessage,
 * and otherwise it starts playback with the resume position from resolveRemaining.
 */
package com.wb.wbfyc.domain.download

import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.view.DownloadButton

class DownloadAdapter(
    private val downloadHelper: UiHelper,
    private val onPlayClickListener: (videoId: Long, assetId: Long, currentProgress: Int) -> Unit,
    private val onRemoveAndDownloadListener: (videoId: Long, titleId: Long, button: DownloadButton) -> Unit,
    private val onExpiredClickListener: (item: DownloadItem, progress: Int) -> Unit,
    private val onForceRenewLicense: (item: DownloadItem, removeDownload: Boolean, progress: Int) -> Unit,
    private val onRemoveListener: (button: DownloadButton, itemId: Long, progress: Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * addAll swaps this reference for a new copy instead of mutating the list in place.
     */
    private var itemList = ArrayList<DownloadItem>()

    fun addAll(newItemList: List<DownloadItem>) {
        itemList.clear()
        itemList = ArrayList(newItemList)
        // The whole list changes, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Returns null only for an empty list; on a non-empty list an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    fun getItemAt(position: Int): DownloadItem? {
        return if (itemList.isNotEmpty()) {
            itemList[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val downloadItem = getItemAt(position)

        when (holder) {
            is ItemViewHolder -> {
                holder.bind(downloadHelper, downloadItem!!, {
                    // Computed at click time, so it uses the item's seek position at that moment.
                    val percent = resolveRemaining(downloadItem)
                    when (downloadItem.state) {
                        DownloadState.DOWNLOADING -> {
                            Toast.makeText(holder.binding.root.context, R.string.postprocessing_progressbar, Toast.LENGTH_SHORT).show()
                        }
                        DownloadState.ERROR -> {
                            downloadHelper.errorMessage()
                        }

                        else -> {
                            // Argument order matches the listener's signature of video id, asset
                            // id, then progress.
                            onPlayClickListener.invoke(downloadItem.video!!.id, downloadItem.assetId, percent)
                        }
                    }
                },
                    { button ->
                        onRemoveAndDownloadListener.invoke(downloadItem.video!!.id, downloadItem.title!!.id, button)
                    },
                    { button, assetId, percent ->
                        onRemoveListener(button, assetId, percent)
                    },
                    { percent ->
                        onExpiredClickListener(downloadItem, percent)
                    }, { newDl, res ->
                        onForceRenewLicense(downloadItem, newDl, res)
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same holder type, so viewType is ignored.
        return ItemViewHolder.create(parent)
    }


    /**
     * The item is found by asset id, but the notified position comes from the caller and must be
     * that item's row, or the displayed rows drift from the list.
     */
    fun removeItemAt(assetId: Long, positionToRemove: Int) {
        val remove = itemList.firstOrNull { it.assetId == assetId }
        itemList.remove(remove)
        notifyItemRemoved(positionToRemove)
    }

    // playback position to resume from, or 0 once the video has been watched to the end
    fun resolveRemaining(item: DownloadItem?): Int {

        // Example: a 3600 s runtime with a seek of 1200.5 leaves 2399.5, so 1200 is returned; a
        // seek of 3600 leaves 0, so the result is 0; a null item gives 0 − 0.0, also 0.
        val videoLength = item?.video?.runtimeSeconds() ?: 0

        val currentItemSeek = item?.currentSeek ?: 0.0

        val result = videoLength - currentItemSeek

        return if (result <= 0.0) {
            0
        } else {
            currentItemSeek.toInt()
        }
    }

}
