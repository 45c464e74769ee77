/*
 * Callbacks TitleDetailPresenter makes on its view as data loads.
 */
package app.titledetail

import com.wb.brainiac.model.Title
import com.wb.wbfyc.mvp.BaseView

interface TitleDetailView : BaseView {
    fun showTitle(title: Title)
    fun onDataLoaded()
    fun onWatchListRefreshed()
}
