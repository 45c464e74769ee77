/*
 * Adapts Leanback's ViewHolder-based Presenter callbacks to card views of type T.
 * onCreateViewHolder wraps the view returned by the subclass's onCreateView, and both bind and
 * unbind cast the holder's view back to T and forward it. The base unbind hook does nothing.
 */
package com.wb.wbfyc.tvdomain.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

/**
 * A base class for Presenters that render models as card Views.
 */
abstract class AbstractCardPresenter<T : BaseCardView>(val context: Context) : Presenter() {
  protected abstract fun onCreateView(): T

  abstract fun onBindViewHolder(card: Any, cardView: T)

  fun onUnbindViewHolder(cardView: T) {}

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(onCreateView())
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
    // The cast is unchecked, so it relies on every holder passed here having been created by this
    // presenter's onCreateViewHolder.
    onBindViewHolder(item, viewHolder.view as T)
  }

  @Suppress("UNCHECKED_CAST")
  override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    onUnbindViewHolder(viewHolder.view as T)
  }

  companion object {
    private const val TAG = "AbstractCardPresenter"
  }
}
