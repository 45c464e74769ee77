/*
 * Presents landscape title cards whose size comes from the constructor's cardWidth and cardHeight.
 * createCardView inflates landscape_tv_title_view into a focusable card and remembers the first
 * card made, which requestCardFocus later focuses. bindData, run for each
 * PublishListItemDisplayName, resizes the image and the card around the baseline separation, sets
 * margins, and loads the preview image with Glide. Items of any other type leave the card
 * untouched.
 */
package app.garvelia

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import ext.toCachedImage
import l3.h_2
import viewids.ViewIds

/**
 * CardPresenter for landscape title cards
 * */
class LandscapeCardPresenter(
    context: Context,
    private val cardWidth: Int,
    private val cardHeight: Int
) : AbstractCardPresenter<BaseCardView>(context) {

    /**
     * Set only on the first createCardView call and never cleared, so requestCardFocus always
     * targets that first card.
     */
    private var focusedCard: BaseCardView? = null

    /**
     * With cardWidth 300, cardHeight 170 and a separation of 8 px, the image becomes 292x162
     * inside a 308x178 card, leaving a 16 px difference in each dimension.
     */
    override fun bindData(card: Any, cardView: BaseCardView) {
        if (card is PublishListItemDisplayName) {

            // The image is one separation smaller than the card, the card one separation larger
            val imageViewParams = ConstraintLayout.LayoutParams(
                (cardWidth - context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)),
                (cardHeight - context.resources.getDimensionPixelSize(R.dimen.baselineSeparation))
            )

            cardView.findViewById<ImageView>(ViewIds.titleImage).layoutParams = imageViewParams

            // The card gets a double-baseline margin on top and left but only one separation on
            // the right, so cards placed side by side keep a small gap.
            val cardViewParams = ConstraintLayout.LayoutParams((cardWidth + context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)), (cardHeight + context.resources.getDimensionPixelSize(R.dimen.baselineSeparation))).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.doubleBaseline)
                leftMargin = context.resources.getDimensionPixelSize(R.dimen.doubleBaseline)
                rightMargin = context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)
            }

            cardView.layoutParams = cardViewParams

            // The preview URL goes through toCachedImage before loading; when imagePreviewUrl is
            // null, null is passed to load.
            Glide.with(context)
                .load(card.imagePreviewUrl?.toCachedImage())
                .apply(h_2()
                    .h(DiskCacheStrategy.c))
                .into(cardView.findViewById<ImageView>(ViewIds.titleImage))
        }
    }

    override fun createCardView(): BaseCardView {
        val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            val layoutInflated = LayoutInflater.from(this@LandscapeCardPresenter.context).inflate(R.layout.landscape_tv_title_view, null)
            addView(layoutInflated)
        }

        if (focusedCard == null) {
            focusedCard = cardView
        }

        return cardView
    }

    /**
     * Does nothing if no card has been created yet.
     */
    fun requestCardFocus() {
        focusedCard?.requestFocus()
    }
}
