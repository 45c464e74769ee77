package app.garvelia

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

/** Base presenter shared by the card presenters. */
abstract class AbstractCardPresenter<T : BaseCardView>(
    val context: Context
) : Presenter() {

    /**
     * The unchecked cast holds because every view holder of this presenter is built by
     * createCardView, which returns a T.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        @Suppress("UNCHECKED_CAST")
        bindData(item, viewHolder.view as T)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(createCardView())
    }

    /**
     * Unbinding only passes the view to onCardViewReady; the bound text, images and listeners stay
     * on the view.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        onCardViewReady(viewHolder.view as T)
    }

    /** Called to bind card data to the view. */
    abstract fun bindData(card: Any, cardView: T)

    /** Creates the card view for a new view holder. */
    protected abstract fun createCardView(): T

    /** Called when a card view is unbound; does nothing. */
    fun onCardViewReady(cardView: T) {
    }

    companion object
}
