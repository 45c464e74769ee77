/*
 * Loads one title and its talents for a TitleView and reduces each load to a Boolean. Each side is
 * built from a pair of helpers: a cache fetcher on the tokenless client and a network fetcher on
 * the online client. loadTitleDetails joins the two Booleans and passes the result to
 * requireErrorFree, which throws on false. Title and talents reach the view through showTitle and
 * showTalents, and hideLoading is called from the joined chain. The view is a nullable reference,
 * so every call on it uses a safe call.
 */
package app.synopsis

import cc.j_2
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.TitleTalentApi
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleTalent
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter
import logging.Logger
import app.ext.i_2

class TitlePresenter : BasePresenter<TitleView>() {

    /**
     * Returns nothing. Results go to the view, and the joined subscription is handed with the
     * presenter's disposables to i_2.a.
     */
    fun loadTitleDetails(titleId: Long) {

        // The lambda below yields true only when both sides produced true. For example, title true
        // and talents false gives false, which requireErrorFree turns into a RuntimeException.
        val titleDisposable = j_2.Y(
            fetchTitleFromCache(
                titleId
            ).g(
                fetchTitleFromNetwork(
                    titleId
                )
            ).i().I(),
            fetchTalentsFromCache(
                titleId
            ).g(
                fetchTalentsFromNetwork(
                    titleId
                )
            ).i().I(),
            { titleSuccess, talentSuccess -> titleSuccess && talentSuccess }
        )
            .C { success -> requireErrorFree(success) }
            .D(fc.a_2.b())
            .j { view?.hideLoading() }
            .M(
                { logFetchSuccess(it) },
                { logFetchFailure(it) }
            )
        i_2.a(titleDisposable, disposables)
    }

    /**
     * A true result passes through. Its Unit return matches the Unit? parameter that
     * logFetchSuccess receives.
     */
    private fun requireErrorFree(success: Boolean) {
        if (!success) {
            throw RuntimeException("Failed to prepare episode synopsis")
        }
    }

    private fun logFetchSuccess(success: Unit?) = Logger.info("Successfully fetched Title and Talents")

    private fun logFetchFailure(error: Throwable) = Logger.error(error,
        "Failed to fetch Title and Talents")


    /* ------------------------------------------
     * title
     * ------------------------------------------ */

    private fun titleServiceCache(): TitleApi =
        FYCApplication.instance.getTokenlessClient().createService(
            TitleApi::class.java
        )
    /**
     * Same TitleApi as titleServiceCache but built on the online client; the network fetch helpers
     * use this one.
     */
    private fun titleServiceOnline(): TitleApi =
        FYCApplication.instance.getOnlineClient().createService(
            TitleApi::class.java
        )

    /**
     * Each fetch yields a Boolean. A loaded title maps to true; a cache error falls back to the
     * network fetch, whose error maps to false after a warning is logged.
     */
    private fun fetchTitleFromCache(titleId: Long) = titleServiceCache()
        .getTitleByTitleId(titleId)
        .p { logCacheTitleFailure(it) }
        .A(fc.a_2.b())
        .r { view?.showTitle(it) }
        .z { titleLoaded(it) }
        .B { fetchTitleFromNetwork(titleId) }

    private fun logCacheTitleFailure(error: Throwable) = Logger.warn(error,
        "Failed to fetch Title from CACHE")

    /**
     * The Title is not inspected, so any emitted Title counts as success, whatever its content.
     */
    private fun titleLoaded(title: Title) = true
    private fun titleLoadFailed(error: Throwable) = false


    /**
     * Ends with networkTitleLoadFailed, which takes the Throwable and returns false, so this
     * helper's last step reduces an error to a Boolean rather than passing a Throwable on.
     */
    private fun fetchTitleFromNetwork(titleId: Long) = titleServiceOnline()
        .getTitleByTitleId(titleId)
        .p { logNetworkTitleFailure(it) }
        .A(fc.a_2.b())
        .r { view?.showTitle(it) }
        .z { networkTitleLoaded(it) }
        .C { networkTitleLoadFailed(it) }

    private fun networkTitleLoaded(title: Title) = true

    private fun networkTitleLoadFailed(error: Throwable) = false

    private fun logNetworkTitleFailure(error: Throwable) = Logger.warn(error,
        "Failed to fetch Title from NETWORK")


    /* ------------------------------------------
     * TitleTalent
     * ------------------------------------------ */

    private fun titleTalentServiceCache(): TitleTalentApi = FYCApplication.instance.getTokenlessClient().createService(TitleTalentApi::class.java)
    /**
     * Online-client TitleTalentApi, used only by fetchTalentsFromNetwork.
     */
    private fun titleTalentServiceOnline(): TitleTalentApi =
        FYCApplication.instance.getOnlineClient().createService(
            TitleTalentApi::class.java
        )

    /**
     * Follows the same pattern as the title fetches: talents are shown, then reduced to true; a
     * cache error falls back to the network, whose error gives false.
     */
    private fun fetchTalentsFromCache(titleId: Long) = titleTalentServiceCache()
        .getTitleTalentsByTitleId(titleId)
        .p { logCacheTalentFailure(it) }
        .A(fc.a_2.b())
        .r { view?.showTalents(it) }
        .z { cachedTalentsLoaded(it) }
        .B { fetchTalentsFromNetwork(titleId) }

    private fun logCacheTalentFailure(error: Throwable) = Logger.warn(error,
        "Failed to fetch Talent from CACHE")

    /**
     * An empty talent list still maps to true; having no talents is not treated as a failure.
     */
    private fun cachedTalentsLoaded(talents: List<TitleTalent>) = true
    private fun cachedTalentsLoadFailed(throwable: Throwable) = false

    /**
     * Mirrors fetchTitleFromNetwork: it logs a NETWORK warning and ends with
     * networkTalentsLoadFailed returning false.
     */
    private fun fetchTalentsFromNetwork(titleId: Long) = titleTalentServiceOnline()
        .getTitleTalentsByTitleId(titleId)
        .p { logNetworkTalentFailure(it) }
        .A(fc.a_2.b())
        .r { view?.showTalents(it) }
        .z { networkTalentsLoaded(it) }
        .C { networkTalentsLoadFailed(it) }

    private fun logNetworkTalentFailure(error: Throwable) = Logger.warn(error,
        "Failed to fetch Talent from NETWORK")

    private fun networkTalentsLoaded(talents: List<TitleTalent>) = true
    private fun networkTalentsLoadFailed(throwable: Throwable) = false


}
