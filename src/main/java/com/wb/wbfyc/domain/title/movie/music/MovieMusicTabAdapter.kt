/*
 * Renders a title's music assets in a RecyclerView by merging three separately delivered lists
 * into one list of rows. Setting items, watchListDetails or thumbnails, or calling loadingStarted
 * or loadingAssetsFinished, rebuilds the whole list through generateNewList and submits it to
 * ListAdapter, which diffs it with DIFF_CALLBACK. The private itemsPlaceholder flag decides
 * between eight loading rows and the real rows, and a NoData row appears whenever the result would
 * otherwise be empty. A tap on a row goes out through onPlayListener with the asset and a resume
 * position.
 */
package com.wb.wbfyc.domain.title.movie.music

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.domain.title.movie.extras.ExtrasListAdapterItem
import com.wb.wbfyc.domain.title.movie.extras.ExtrasPlaceholderViewHolder
import com.wb.wbfyc.domain.title.movie.extras.NoDataViewHolder
import com.wb.wbfyc.domain.title.movie.info.EmptyViewHolder
import kotlin.properties.Delegates
import timber.log.Timber

class MovieMusicTabAdapter (
    private val glide : RequestManager,
    private val onPlayListener: (TitleAssetDetail, Int) -> Unit
): ListAdapter<MusicListAdapterItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Assigning assets also ends the loading state, so results that arrive before
     * loadingAssetsFinished already replace the placeholders.
     */
    var items by Delegates.observable(emptyList<TitleAssetDetail>()) { _, _, newValue ->
        Timber.d("extraNewvalue: ${newValue.size}")
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    /**
     * Watch-list and thumbnail updates keep the current placeholder state, so while loading is on
     * they change nothing visible.
     */
    var watchListDetails by Delegates.observable(emptyList<WatchListDetail>()) { _, _, _ ->
        submitList(generateNewList())
    }

    var thumbnails by Delegates.observable(emptyList<VideoThumbnailURL>()) { _, _, _ ->
        submitList(generateNewList())
    }

    private var itemsPlaceholder = false

    private fun generateNewList() : MutableList<MusicListAdapterItem> {
        val list = mutableListOf<MusicListAdapterItem>()
        if(itemsPlaceholder){
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
        }else{
            // Rows follow assetOrder. Each asset is joined to the first thumbnail whose videoId
            // equals its assetId and to the first watch-list entry with the same assetId, and
            // either of these may be null.
            items.sortedBy { it.assetOrder }.map { asset ->
                Item(
                    asset,
                    thumbnails.firstOrNull { it.videoId == asset.assetId },
                    watchListDetails.firstOrNull { it.assetId == asset.assetId }
                )
            }.let {
                list.addAll(it)
            }
        }

        // Covers an empty asset list and assets not yet set: with items empty and loading off, the
        // result is a single NoData row. While loading, the eight placeholders keep the list
        // non-empty.
        if(list.isEmpty()){
            list.add(NoData())
        }

        return list
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the ordinal of the item's MusicListAdapterItem.Type, so a PLACEHOLDER
        // row gives 1.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The ordinal is looked up in ExtrasListAdapterItem.Type. A value that matches no constant
        // falls to the else branch and yields an EmptyViewHolder.
        val type = ExtrasListAdapterItem.Type.values().firstOrNull { it.ordinal == viewType }
        return when(type){
            ExtrasListAdapterItem.Type.ITEM -> MusicViewHolder.create(parent)
            ExtrasListAdapterItem.Type.PLACEHOLDER -> ExtrasPlaceholderViewHolder.create(parent)
            ExtrasListAdapterItem.Type.NO_DATA -> NoDataViewHolder.create(parent)
            else  -> {
                Timber.w("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let { item ->
            when {
                item is Item && holder is MusicViewHolder ->
                    holder.bind(glide, item.thumbnailUrl, item.watchListDetail, item.asset) {
                        // The resume position is the watch-list detail's lastPositionSeconds, or 0
                        // when the asset has no watch-list entry.
                        onPlayListener(
                            item.asset, item.watchListDetail?.lastPositionSeconds() ?: 0
                        )
                    }
                ((item is Placeholder && holder is ExtrasPlaceholderViewHolder)
                        || (item is NoData && holder is NoDataViewHolder)) -> Unit

                else -> Timber.w("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
            }
        }
    }

    fun loadingStarted(){
        itemsPlaceholder = true
        submitList(generateNewList())
    }

    fun loadingAssetsFinished(){
        itemsPlaceholder = false
        submitList(generateNewList())
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MusicListAdapterItem>(){
            override fun areItemsTheSame(
                oldItem: MusicListAdapterItem,
                newItem: MusicListAdapterItem
            ): Boolean {
                // Identity is MusicListAdapterItem.id, which is an asset hash for items and a
                // fixed negative value for placeholder and no-data rows.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: MusicListAdapterItem,
                newItem: MusicListAdapterItem
            ): Boolean {
                // Content equality relies on the subclasses' own equals, which
                // MusicListAdapterItem requires them to define.
                return oldItem == newItem
            }

        }
    }
}
