/*
 * Shows a list of DownloadItem rows in a RecyclerView, binding each row through
 * DownloadViewHolder. A row tap is routed by download state: downloading shows a toast, error goes
 * to the helper, and any other state starts playback at a computed resume position. The other row
 * actions forward to the constructor callbacks, adding the bound item where a callback needs it.
 */
package app.download.adapter

import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.player.resume.DownloadButtonHelper
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton

class DownloadAdapter(
	private val downloadHelper: DownloadButtonHelper,
	private val onPlayClickListener: (id: Long, assetId: Long, resumePosition: Int) -> Unit,
	private val onRemoveAndDownloadListener: (id: Long, titleId: Long, btn: DownloadButton) -> Unit,
	private val onExpiredClickListener: (item: DownloadItem, resumePosition: Int) -> Unit,
	private val onForceRenewLicense: (item: DownloadItem, isOfflineMode: Boolean, resumePosition: Int) -> Unit,
	private val onRemoveListener: (btn: DownloadButton, assetId: Long, position: Int) -> Unit,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	private var itemList: MutableList<DownloadItem> = emptyList<DownloadItem>().toMutableList()
	
	override fun getItemCount(): Int = itemList.size
	
	/**
	 * The adapter switches to a new mutable copy, so later removals never change the caller's
	 * list; notifyDataSetChanged rebinds every row.
	 */
	fun submitItems(newItemList: List<DownloadItem>) {
		this.itemList.clear()
		this.itemList = newItemList.toMutableList()
		
		notifyDataSetChanged()
	}
	
	fun getItem(position: Int): DownloadItem? {
		// Null comes back only for an empty list; a non-empty list with an out-of-range position
		// throws.
		return if (itemList.isNotEmpty()) itemList[position] else null
	}

	/**
	 * The item is found by asset id, but the removal is announced at the caller's position, so
	 * both must name the same row; the removal is announced even when no item matches.
	 */
	fun removeItemByAssetId(assetId: Long, position: Int) {
		val item: DownloadItem? = itemList.firstOrNull { it.assetId == assetId }

		if (item != null) {
			itemList.remove(item)
		}

		notifyItemRemoved(position)
	}


	/**
	 * Runtime 600 and seek 250.7 give 250; a seek of 600 or more gives 0, as does a null item or
	 * video.
	 */
	fun getResumePosition(item: DownloadItem?): Int {
		val runtime: Int = item?.video?.runtimeSeconds() ?: 0
		val progressTime: Double = item?.currentSeek ?: 0.0
		val remaining: Double = runtime - progressTime
		
		return if (remaining <= 0) 0 else progressTime.toInt()
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is DownloadViewHolder) {
			// Rows are only bound for positions below getItemCount, so the list is not empty here.
			val item: DownloadItem = getItem(position)!!
			
			holder.bind(
				downloadHelper = downloadHelper,
				item = item,
				onItemClickListener = {
					when (item.state) {
						DownloadState.DOWNLOADING -> {
							Toast.makeText(holder.containerView.context, R.string.waitDownloadComplete, Toast.LENGTH_SHORT)
								.show()
						}
						
						DownloadState.ERROR -> downloadHelper.showUnknownError()
						
						else -> {
							val resumePosition: Int = getResumePosition(item)
							onPlayClickListener(item.video!!.id, item.assetId, resumePosition)
						}
					}
				},
				onDownloadClickListener = { btn ->
					onRemoveAndDownloadListener(item.video!!.id, item.title!!.id, btn)
				},
				onRemoveListener = { btn, assetId, resumePosition ->
					onRemoveListener(btn, assetId, resumePosition)
				},
				onExpiredClickListener = { resumePosition ->
					onExpiredClickListener(item, resumePosition)
				},
				onForceRenewLicenseListener = { isOfflineMode, resumePosition ->
					onForceRenewLicense(item, isOfflineMode, resumePosition)
				}
			)
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return DownloadViewHolder.create(parent)
	}
}
