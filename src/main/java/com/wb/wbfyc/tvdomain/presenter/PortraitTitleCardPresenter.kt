/*
 * Loads a portrait image for a PublishListItemDisplayName or an EventTitle into each card's
 * portraitTitleImage, showing a vertical placeholder until the load finishes. Each item type has
 * its own order of fallback URLs. The presenter also keeps the first card view it creates, so
 * requestFocus can move focus there.
 */
package com.wb.wbfyc.tvdomain.presenter

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.ImageUrl
import com.wb.wbfyc.R
import com.wb.wbfyc.extensions.CacheFriendlyGlideUrl
import com.wb.wbfyc.extensions.toGlideUrl

class PortraitTitleCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(context) {

  /**
   * This is set by the first onCreateView call and never replaced. Because views are recycled, it
   * shows whatever item was last bound to it.
   */
  var firsItem: BaseCardView? = null

  private fun getCorrectThumbnailUrl(eventTitle: EventTitle): ImageUrl? {
    // With thumbnailOverride set, the event style's thumbnail is returned even when null, with no
    // fallback to the title's images.
    return if (eventTitle.thumbnailOverride) {
      eventTitle.eventStyle?.thumbnailImageUrl
    } else {
      // Otherwise title must be non-null, or `!!` throws. The first non-null URL wins: preview,
      // large preview, large thumbnail, full resolution, then thumbnail.
      with(eventTitle.title!!) {
        defaultImagePortraitPreviewUrl
          ?: defaultImagePortraitLargePreviewUrl
          ?: defaultImagePortraitLargeThumbnailUrl
          ?: defaultImagePortraitFullResolutionUrl
          ?: defaultImagePortraitThumbnailUrl
      }
    }
  }

  override fun onBindViewHolder(card: Any, cardView: BaseCardView) {
    var imageUrl: CacheFriendlyGlideUrl? = null
    // For lists the order is large thumbnail, large preview, preview, then thumbnail. For example,
    // an item with only a preview and a thumbnail URL uses the preview.
    val imageUrlString = when (card) {
      is PublishListItemDisplayName -> {
        if (card.imageLargeThumbnailUrl != null) {
          card.imageLargeThumbnailUrl
        } else {
          if (card.imageLargePreviewUrl != null) {
            card.imageLargePreviewUrl
          } else if (card.imagePreviewUrl != null) {
            card.imagePreviewUrl
          } else {
            card.imageThumbnailUrl
          }
        }
      }
      is EventTitle -> {
        getCorrectThumbnailUrl(card)
      }
      else -> {
        null
      }
    }

    // For unknown item types the model is null, and with only a placeholder configured, Glide
    // shows the placeholder.
    Glide.with(context)
      .load(imageUrlString?.toGlideUrl() ?: imageUrl)
      .apply(
        RequestOptions()
          .placeholder(R.drawable.fyc_placeholder_vertical)
          .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
      )
      .into(cardView.findViewById<ImageView>(R.id.portraitTitleImage))
  }

  override fun onCreateView(): BaseCardView {
    val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle)
    cardView.isFocusable = true
    cardView.addView(LayoutInflater.from(context).inflate(R.layout.portrait_tv_title_view, null))
    if (firsItem == null) {
      firsItem = cardView
    }
    return cardView
  }

  /**
   * This does nothing until at least one card view has been created.
   */
  fun requestFocus() {
    firsItem?.requestFocus()
  }
}
