/*
 * Extends MvpView with callbacks for loading, playback start, title text, favorite results, MFA
 * outcome, autoplay checks and genre lists, plus a nullable progress query.
 */
package com.wb.player.mvp

import com.wb.brainiac.model.Genre

interface PlayerView : MvpView {
    fun showLoading()
    fun onPlay()
    fun onErrorLoading(throwable: Throwable)
    fun onTitle(titleText: String)
    fun onFavorite()
    fun onFavoriteError(isFavorite: Boolean)
    fun onMfaSuccess()
    fun onMfaFailure()
    fun onCheckAutoPlay()
    fun getCurrentProgress(): Double?
    fun onGenreListReady(genreList: List<Genre>)
}
