/*
 * Shows a title's feature assets as a RecyclerView list, with one row type for assets, one for
 * loading placeholders and one for no data. Assigning any of the three observable lists rebuilds
 * the whole row list in generateNewList and submits it. Each asset is joined with its thumbnail
 * and watch-list entry by asset id. The itemsPlaceholder flag is raised by loadingStarted and
 * cleared by loadingFinished or by assigning items; it decides whether an empty asset list shows a
 * NoData row or no rows at all. getEpisodeList reads back the submitted rows as AssetDto values.
 */
package com.wb.wbfyc.tvdomain.title.movie.feature

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import download.AssetDto
import com.wb.wbfyc.domain.title.movie.watch.FeatureListAdapterItem
import com.wb.wbfyc.domain.title.movie.watch.Item
import com.wb.wbfyc.domain.title.movie.watch.NoData
import com.wb.wbfyc.domain.title.movie.watch.NoDataViewHolder
import com.wb.wbfyc.domain.title.movie.watch.Placeholder
import com.wb.wbfyc.extensions.findBestFit
import kotlin.properties.Delegates
import timber.log.Timber

class TVFeatureListAdapter(
    private val glide: RequestManager,
    private val onPlayListener: (TitleAssetDetail, Int) -> Unit
) : ListAdapter<FeatureListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private var itemsPlaceholder: Boolean = false
    /**
     * Assigning items clears the loading flag before rebuilding, so an empty assignment shows
     * NoData even after loadingStarted.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(listOf()) { _, _, _ ->
        itemsPlaceholder = false
        submitList(generateNewList())
    }
    /**
     * Every assignment rebuilds, even with an equal list; DIFF_CALLBACK then limits which rows
     * actually rebind.
     */
    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(listOf()) { _, _, _ ->
        submitList(generateNewList())
    }
    var watchListDetails: List<WatchListDetail> by Delegates.observable(listOf()) { _, _, _ ->
        submitList(generateNewList())
    }

    /**
     * The view type is the ordinal of the row's type enum, and onCreateViewHolder maps it back the
     * same way.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when(FeatureListAdapterItem.Type.values().find { it.ordinal == viewType }) {
            FeatureListAdapterItem.Type.ITEM -> TVFeatureViewHolder.create(parent)
            FeatureListAdapterItem.Type.PLACEHOLDER -> TVFeaturePlaceholderViewHolder.create(parent)
            FeatureListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
            else -> {
                Timber.w("Unsupported view type '$viewType'")
                TVFeatureViewHolder.create(parent)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is Item && holder is TVFeatureViewHolder -> holder.bind(glide, item.asset, item.thumbnailUrl, item.watchListDetail) {
                // The remaining time passed to the listener is 0 when the asset has no watch-list
                // entry.
                onPlayListener.invoke(item.asset, item.watchListDetail?.resolveRemaining() ?: 0)
            }

            // placeholder and no-data holders need no binding
            item is Placeholder && holder is TVFeaturePlaceholderViewHolder -> Unit

            item is NoData && holder is NoDataViewHolder -> Unit

            else ->
                Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    /**
     * This only raises the flag and submits nothing, so the current rows stay until the next
     * rebuild.
     */
    fun loadingStarted(){
        itemsPlaceholder = true
    }

    fun loadingFinished(){
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * With no assets and the flag down, the result is a single NoData row. With no assets and the
     * flag up, the result is empty. Otherwise there is one Item per asset.
     */
    private fun generateNewList(): List<FeatureListAdapterItem>{
        val newList = arrayListOf<FeatureListAdapterItem>()
        // Assets are ordered by assetOrder. When several thumbnails or watch-list entries share an
        // asset id, only the first match is used.
        val items = items
            .sortedBy { it.assetOrder }
            .map { item ->
                val thumbnail = thumbnails.firstOrNull { it.videoId == item.assetId }

                val watchListDetail = watchListDetails.find { it.assetId == item.assetId }
                Item(item, thumbnail, watchListDetail)
            }

        newList.addAll(items)

        return if(items.isEmpty() && !itemsPlaceholder){
            arrayListOf(NoData())
        }else{
            newList
        }
    }

    fun getEpisodeList(): ArrayList<AssetDto>{
        val listOfAssetDto = arrayListOf<AssetDto>()
        // The loop reads at most the first 25 rows, and non-Item rows are skipped, so fewer
        // results can come back.
        for(i in 0 until if (itemCount < 25) itemCount else 25){
            val item = getItem(i)

            if(item is Item){
                val name = item.asset.name
                // For example, "Show - Episode 3" gives title "Show" and episode "Episode 3", and
                // "A-B-C" gives "A" and "B" with "C" dropped. A name with no dash uses the whole
                // trimmed name for both fields, and a null name gives empty strings for both.
                val nameSection = name?.split("-") ?: listOf("")

                val seasonName = if(nameSection.size >= 2){
                    nameSection[1].trim()
                }else{
                    nameSection[0].trim()
                }

                // Missing ids become 0L, and the thumbnail URL is "" when findBestFit yields
                // nothing.
                listOfAssetDto.add(AssetDto(
                    assetId = item.asset.assetId ?: 0L,
                    titleId = item.asset.titleId ?: 0L,
                    title = nameSection[0].trim(),
                    episode = seasonName,
                    thumbUrl = item.thumbnailUrl?.thumbnailList.findBestFit (1000)?.thumbnailUrl ?: "",
                ))
            }
        }
        return listOfAssetDto
    }
    companion object {
        /**
         * Rows are matched across lists by id, and a matched row rebinds only when equals reports
         * a change.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<FeatureListAdapterItem> = object : DiffUtil.ItemCallback<FeatureListAdapterItem>() {
            override fun areItemsTheSame(oldItem: FeatureListAdapterItem, newItem: FeatureListAdapterItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FeatureListAdapterItem, newItem: FeatureListAdapterItem) =
                oldItem == newItem

        }
    }
}
