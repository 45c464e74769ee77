/*
 * Shows the preview image of a PublishListItemDisplayName in a card sized from the constructor's
 * item width and height. Binding sizes the image slightly smaller than the item and the card root
 * slightly larger, sets the root's margins, then loads the image with Glide. Sizes are applied at
 * bind time, not when the view is created. Items of any other type leave the card untouched.
 */
package com.wb.wbfyc.tvdomain.presenter

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.LandscapeTvTitleViewBinding
import com.wb.wbfyc.extensions.toGlideUrl

class HomeCategoryCardPresenter(
  context: Context,
  private val itemWidth: Int,
  private val itemHeight: Int
) : AbstractCardPresenter<BaseCardView>(context) {

  override fun onBindViewHolder(card: Any, cardView: BaseCardView) {
    val binding = LandscapeTvTitleViewBinding.bind(cardView.getChildAt(0))
    if (card is PublishListItemDisplayName) {
      // The image is the item size minus baselineSeparation. For example, with itemWidth 300 and a
      // separation of 8 px, the image is 292 px wide.
      val cardParams = ConstraintLayout.LayoutParams(
        itemWidth - context.resources.getDimensionPixelSize(R.dimen.baselineSeparation),
        itemHeight - context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)
      )

      binding.portraitTitleImage.layoutParams = cardParams

      // The root is the item size plus baselineSeparation. For example, 300 + 8 gives 308 px, so
      // the root exceeds the image by twice the separation.
      val gridLayoutParams = BaseCardView.LayoutParams(
        itemWidth + context.resources.getDimensionPixelSize(R.dimen.baselineSeparation),
        itemHeight + context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)
      )
      // The top and left margins use doubleBaseline, while the right margin uses only
      // baselineSeparation.
      gridLayoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.doubleBaseline)
      gridLayoutParams.leftMargin = context.resources.getDimensionPixelSize(R.dimen.doubleBaseline)
      gridLayoutParams.rightMargin =
        context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)
      binding.root.layoutParams = gridLayoutParams

      // A null imagePreviewUrl passes null to Glide. DiskCacheStrategy.RESOURCE stores only the
      // decoded, transformed image, not the original download.
      Glide.with(context)
        .load(card.imagePreviewUrl?.toGlideUrl())
        .apply(
          RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        )
        .into(binding.portraitTitleImage)
    }
  }

  override fun onCreateView(): BaseCardView {
    val binding = LandscapeTvTitleViewBinding.inflate(LayoutInflater.from(context))
    val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle)
    cardView.isFocusable = true
    cardView.isFocusableInTouchMode = true
    cardView.addView(binding.root)
    return cardView
  }

  fun requestFocus() {
  }
}
