/*
 * Contract for a BaseView that clears, shows and appends PublishListItemDisplayName lists.
 */
package app.home2

import app.view.BaseView
import com.wb.brainiac.model.PublishListItemDisplayName

interface PublishListView: BaseView {

  fun clearItems()

  fun showItems(newItems: List<PublishListItemDisplayName>)

  fun addItems(newItems: List<PublishListItemDisplayName>)

}
