/*
 * Callbacks a presenter drives: show a title, show its talents, end loading.
 */
package app.synopsis

import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent
import contract.BaseView

interface TitleView : BaseView {
    fun showTitle(title: Title)
    fun showTalents(talents: List<TitleTalent>)
    fun hideLoading()
}
