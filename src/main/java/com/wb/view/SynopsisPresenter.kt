package com.wb.view

import android.content.Context
import com.wb.brainiac.api.TitleTalentApi
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.app.FYCApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.lang.ref.WeakReference

class SynopsisPresenter(
  view: SynopsisView,
  context: Context
) {

  /**
   * Held weakly so a pending request does not keep the view alive; every callback re-reads it and
   * skips if it is gone.
   */
  val viewRef = WeakReference(view)

  val disposables = CompositeDisposable()

  val talentSvc = FYCApplication.instance.brainiacAuthorizedOnline
      .createService(TitleTalentApi::class.java)

  fun fetchData(titleId: Long) {
    // Reported before the request is built; nothing happens if the view is already gone.
    viewRef.get()?.onLoadStart()

    val talentsRequest = talentSvc
        .getTitleTalentsByTitleId(titleId)
        .subscribeOn(Schedulers.io())

    // Log a failed fetch, then fall back to an empty list
    val loggedRequest = talentsRequest.doOnError { e: Throwable -> Timber.i(e, "Failed to fetch Talent for $titleId") }
    val safeRequest = loggedRequest.onErrorReturn { _: Throwable -> emptyList<TitleTalent>() }
        .observeOn(AndroidSchedulers.mainThread())

    // Hand the result to the view, if it is still around
    val observer = safeRequest.subscribe(
        { talents -> viewRef.get()?.onLoadFinish(talents) },
        { e -> Timber.w(e, "Failed to fetch Title and Talents") }
    )

    // Kept in disposables so SynopsisSheet.onDestroyView can clear it.
    disposables.add(observer)
  }

  interface SynopsisView {

    fun onLoadStart()

    fun onLoadFinish(talents: List<TitleTalent>)
  }
}
