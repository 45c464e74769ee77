/*
 * Loads one episode's Title and its talent list from the authorized online services side by side,
 * and hands each result to the attached EpisodeSynopsisView on the main thread as soon as it
 * arrives. Each request is reduced to a success flag, so one failure never cancels the other.
 * fetchData zips the two flags and then signals that loading has finished.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleTalentApi
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Fetches the Title and a List of Talents
 */
class EpisodeSynopsisPresenter : BasePresenter<EpisodeSynopsisView>() {

    /**
     * A false flag makes map throw, so the outcome is logged as a warning, not a debug message.
     * For example, a good title and failed talents give true and false, which is false, but
     * onTitle was already delivered. onLoadingFinished runs either way, and the subscription is
     * added to disposables.
     */
    fun fetchData(titleId: Long) {

        // check online to retrieve the Title
        val titleOnline = fetchTitleOnline(titleId)
        val talentOnline = showTalentOnline(titleId)

        Observable.zip(
            titleOnline.toObservable(),
            talentOnline.toObservable(),
            { title: Boolean, talents: Boolean ->
                title.and(talents)
            })
            .map { errorFree -> if (!errorFree) throw RuntimeException("Failed to prepare episode synopsis") }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { mvpView?.onLoadingFinished() }
            .subscribe({ Timber.d("Successfully fetched Title and Talents") },
                { e -> Timber.w(e, "Failed to fetch Title and Talents") }
            ).addTo(disposables)
    }

    /**
     * Errors are logged and turned into false before the view sees anything, and a success becomes
     * true.
     */
    private fun fetchTitleOnline(titleId: Long): Single<Boolean> {
        return titleServiceOnline().getTitleByTitleId(titleId)
            .doOnError { e -> Timber.d(e, "Failed to fetch Title from NETWORK") }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { title -> mvpView?.onTitle(title) }
            .map { title -> true }
            .onErrorReturn { error -> false }
    }

    private fun showTalentOnline(titleId: Long): Single<Boolean> {
        return titleTalentServiceOnline().getTitleTalentsByTitleId(titleId)
            .doOnError { e -> Timber.d(e, "Failed to fetch Talent from NETWORK") }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { talentList -> mvpView?.onTalentList(talentList) }
            .map { talentList -> true }
            .onErrorReturn { error -> false }
    }

    private fun titleServiceOnline() = (FYCApplication
        .instance
        .brainiacAuthorizedOnline
        .createService(TitleApi::class.java))

    private fun titleTalentServiceOnline() = (FYCApplication
        .instance
        .brainiacAuthorizedOnline
        .createService(TitleTalentApi::class.java))
}
