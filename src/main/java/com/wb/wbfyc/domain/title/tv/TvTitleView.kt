/*
 * Callbacks the TV title presenter makes on its attached view.
 */
package com.wb.wbfyc.domain.title.tv

import com.wb.brainiac.model.Title
import com.wb.wbfyc.mvp.MvpView

interface TvTitleView : MvpView {
    fun onDoFinally()
    fun onFetchTitle(title: Title)
}
