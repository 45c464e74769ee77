/*
 * Callbacks that the movie title presenter invokes on the main thread.
 */
package com.wb.wbfyc.domain.title.movie

import com.wb.brainiac.model.Title
import com.wb.wbfyc.mvp.MvpView

interface MoviesTitleView: MvpView {
    fun onShowTitle(title: Title)
    fun onShowProgress()
    fun onDoFinally()

}
