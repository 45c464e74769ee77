/*
 * Declares the view side of a presenter contract: event titles, publish-list tiles in draw, force
 * and show variants, an empty-title state and logout.
 */
package com.wb.wbfyc.domain.home

import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.mvp.MvpView

interface HomeView : MvpView{
    fun showEventTitles(titles: List<EventTitle>)
    fun fetchDataFromPublishList()
    fun onDrawTiles(publishListItem: List<PublishListItemDisplayName>)
    fun onForceTiles(publishListItem: List<PublishListItemDisplayName>)
    fun onShowTiles(publishListItem: List<PublishListItemDisplayName>)
    fun onShowNoTitles()
    fun onLogout()
}
