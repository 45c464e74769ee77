/*
 * Turns three separately set lists (assets, thumbnails and watch-list details) into one list of
 * rows for a RecyclerView, with eight placeholder rows shown until the placeholder flag is
 * cleared. Each setter and refreshAfterPlaceholders rebuilds the whole row list through
 * buildItemsFor and passes it to submitList, which diffs it against the last list using
 * diffCallback. A row's view type is the ordinal of its ItemType, so onCreateViewHolder maps that
 * ordinal back to a holder class, and onBindViewHolder binds only content rows. No list is
 * submitted until one of these calls is made.
 */
package app.extras

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import info.content.EmptyViewHolder
import extras2.ContentItem
import extras2.ListItem
import extras2.NoDataItem
import extras2.NoDataViewHolder
import extras2.Placeholder
import extras2.PlaceholderViewHolder
import java.util.Comparator
import kotlin.properties.Delegates

class ExtrasAdapter(private val glide: RequestManager, private val onPlayListener: (asset: TitleAssetDetail, startAt: Int) -> Unit) :
        ListAdapter<ListItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Setting items clears showPlaceholders before rebuilding, so real assets replace the
     * placeholders. The thumbnail and watch-list setters keep the flag, so if either arrives first
     * the rebuilt list still holds placeholders, and their data is merged in on a later rebuild.
     */
    var items: List<TitleAssetDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        showPlaceholders = false
        submitList(buildItemsFor())
    }
    var thumbnails: List<VideoThumbnailURL> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItemsFor())
    }
    var watchListDetails: List<WatchListDetail> by Delegates.observable(emptyList()) { _, _, _ ->
        submitList(buildItemsFor())
    }


    /**
     * Once cleared, this flag is never set back to true in this class.
     */
    private var showPlaceholders = true

    fun refreshAfterPlaceholders() {
        showPlaceholders = false
        submitList(buildItemsFor())
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder depends on this ordinal encoding, so reordering ItemType changes the
        // view type numbers but still matches on both sides.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is ContentItem && holder is TitleExtraViewHolder) {
            holder.bind(glide, item.asset, item.thumbnail, item.watchListDetail) {
                // The resume position comes from the matching watch-list detail; with no match,
                // playback starts at 0.
                onPlayListener(item.asset, item.watchListDetail?.lastPositionSeconds() ?: 0)
            }
        } else if (item is Placeholder && holder is PlaceholderViewHolder) {
            // do nothing
        } else if (item is NoDataItem && holder is NoDataViewHolder) {
            // do nothing
        } else {
            // Reached when a row's type and its holder class disagree, for example when an
            // EmptyViewHolder was created for an unknown view type.
            bf.a_2.a.p("Unmatched viewholder with: type '${item::class.java}', holderClass '${holder::class.java}'")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        val holder = when (ListItem.ItemType.values().firstOrNull { it.ordinal == viewType }) {
            ListItem.ItemType.PLACEHOLDER -> {
                PlaceholderViewHolder.create(parent)
            }
            ListItem.ItemType.NO_DATA -> {
                NoDataViewHolder.create(parent)
            }
            ListItem.ItemType.ITEM -> {
                TitleExtraViewHolder.create(parent)
            }
            else -> {
                bf.a_2.a.p("Unsupported view type '$viewType'")
                EmptyViewHolder.create(parent)
            }
        }
        return holder
    }

    private fun buildItemsFor(): List<ListItem> {
        val list = mutableListOf<ListItem>()

        // While the flag is set, the row list is exactly eight placeholders and the assets are
        // ignored.
        if (showPlaceholders) {
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
            list.add(Placeholder())
        } else {
            // Rows are ordered by assetOrder, and sortedWith is stable, so assets with equal
            // assetOrder keep their input order. Each asset takes the first thumbnail whose
            // videoId equals its assetId and the first watch-list detail with the same assetId, or
            // null when none matches.
            list.addAll(items.sortedWith(AssetOrderComparator()).map { asset ->
                ContentItem(asset,
                        thumbnails.firstOrNull { it.videoId == asset.assetId },
                        watchListDetails.firstOrNull { it.assetId == asset.assetId })
            })
        }

        // The list is only empty when placeholders are off and items is empty, which yields a
        // single NoDataItem row.
        if (list.isEmpty()) {
            list.add(NoDataItem())
        }

        return list
    }

    private class AssetOrderComparator : Comparator<TitleAssetDetail> {
        override fun compare(o1: TitleAssetDetail, o2: TitleAssetDetail): Int {
            return compareValues(o1.assetOrder, o2.assetOrder)
        }

    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
            // Rows are matched by stableId, and a matched row is rebound only when the equals
            // check in areContentsTheSame fails.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.stableId == newItem.stableId

        }
    }

}
