/*
 * Presents portrait title cards from the portrait_tv_title_view layout. For each
 * PublishListItemDisplayName, bindData picks the best available image URL and loads it with Glide
 * into the card's titleImage view. Other item types are ignored. The first card created is kept so
 * requestCardFocus can focus it.
 */
package app.garvelia

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import ext.toCachedImage
import l3.h_2
import viewids.ViewIds

/**
 * CardPresenter for portrait title cards
 * */
class PortraitCardPresenter(
    context: Context,
) : AbstractCardPresenter<BaseCardView>(context) {

    /**
     * Assigned only while null, so it always refers to the first card this presenter built.
     */
    private var focusedCard: BaseCardView? = null

    /**
     * URLs are tried from largest preview down to small thumbnail. For example, an item with only
     * imagePreviewUrl and imageThumbnailUrl uses imagePreviewUrl, and an item with none of the
     * four gets null.
     */
    override fun bindData(card: Any, cardView: BaseCardView) {
        if (card is PublishListItemDisplayName) {
            val imageUrl = when {
                card.imageLargePreviewUrl != null -> card.imageLargePreviewUrl
                card.imageLargeThumbnailUrl != null -> card.imageLargeThumbnailUrl
                card.imagePreviewUrl != null -> card.imagePreviewUrl
                else -> card.imageThumbnailUrl
            }

            // The request options receive default_portrait_poster as a drawable, together with a
            // DiskCacheStrategy setting.
            Glide.with(context)
                .load(imageUrl?.toCachedImage())
                .apply(h_2()
                    .a0(R.drawable.default_portrait_poster)
                    .h(DiskCacheStrategy.c))
                .into(cardView.findViewById<ImageView>(ViewIds.titleImage))
        }
    }

    override fun createCardView(): BaseCardView {
        val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle).apply {
            isFocusable = true

            val layoutInflated = LayoutInflater.from(this@PortraitCardPresenter.context).inflate(R.layout.portrait_tv_title_view, null)
            addView(layoutInflated)
        }

        if (focusedCard == null) {
            focusedCard = cardView
        }

        return cardView
    }

    /**
     * Does nothing until at least one card has been created.
     */
    fun requestCardFocus() {
        focusedCard?.requestFocus()
    }
}
