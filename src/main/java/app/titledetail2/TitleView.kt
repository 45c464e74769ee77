/*
 * Callbacks the title presenter uses to show a title and report readiness.
 */
package app.titledetail2

import com.wb.brainiac.model.Title
import baseview.BaseView

interface TitleView : BaseView {
    fun showTitle(title: Title)
    fun onDataReady()
}
