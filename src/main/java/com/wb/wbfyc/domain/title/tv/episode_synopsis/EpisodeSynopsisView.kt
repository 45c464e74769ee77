/*
 * Receives the title and the talent list separately, then a single loading-finished call once both
 * requests settle, even on failure.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.mvp.MvpView

/**
 * Presenter callback for Title related tasks
 */
interface EpisodeSynopsisView : MvpView {
    fun onTitle(title: Title)
    fun onTalentList(talentList: List<TitleTalent>)
    fun onLoadingFinished()
}
