package com.wb.view

import android.content.Context
import com.wb.brainiac.api.TitleTalentApi
import com.wb.brainiac.model.TitleTalent
import com.wb.utils.createBrainiacClient
import timber.log.Timber
import unnamed.c70
import unnamed.os3
import unnamed.qa
import unnamed.qi3
import unnamed.sg3
import unnamed.x90
import unnamed.xr3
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

  val disposables = c70()

  val talentSvc = context
      .createBrainiacClient()
      .createService(TitleTalentApi::class.java)

  fun fetchData(titleId: Long) {
    // Reported before the request is built; nothing happens if the view is already gone.
    viewRef.get()?.onLoadStart()

    val talentsRequest = talentSvc
        .getTitleTalentsByTitleId(titleId)
        .k(qi3.c)

    // Log a failed fetch, then fall back to an empty list
    val loggedRequest = sg3.e(xr3(talentsRequest) { e: Throwable -> Timber.i(e, "Failed to fetch Talent for $titleId") })
    val safeRequest = sg3.e(os3(loggedRequest, { _: Throwable -> emptyList<TitleTalent>() }, null))
        .g(qa.a())

    // Hand the result to the view, if it is still around
    val observer = x90<List<TitleTalent>>(
        { talents -> viewRef.get()?.onLoadFinish(talents) },
        { e -> Timber.w(e, "Failed to fetch Title and Talents") }
    )
    safeRequest.b(observer)

    // Kept in disposables so SynopsisSheet.onDestroyView can call e() on it.
    disposables.a(observer)
  }

  interface SynopsisView {

    fun onLoadStart()

    fun onLoadFinish(talents: List<TitleTalent>)
  }
}
