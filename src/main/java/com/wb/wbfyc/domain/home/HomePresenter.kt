package com.wb.wbfyc.domain.home

import android.content.Context
import app.prefs.AppPreferences
import com.wb.brainiac.api.EventApi
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.api.PublishListApi
import com.wb.brainiac.api.SystemApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.HomeScreenPublishList.PurposeTypeEnum
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.ipstack.api.IPStackApi
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import com.wb.wbfyc.preferences.FYCPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber
import java.net.HttpURLConnection

/**
 * Loads what the home screen shows: the user's session, the publish list of the user or of a home
 * screen, the items of one publish list, or the titles of an event.
 */
class HomePresenter : BasePresenter<HomeView>() {

    /**
     * Header of the tiles, the purpose of the publish list shown, and the category of each title
     * shown (filled once the tiles are there).
     */
    var title: String = ""
    var purposeType: PurposeTypeEnum = PurposeTypeEnum.TITLE_SELECTION_LANDSCAPE
    val assetCategoryMap = mutableMapOf<Long?, TitleCategoryEnum>()

    private val shownPurposes = listOf(
        PurposeTypeEnum.TITLE_SELECTION_LANDSCAPE,
        PurposeTypeEnum.TITLE_SELECTION_PORTRAIT,
        PurposeTypeEnum.CATEGORY_SELECTION,
        PurposeTypeEnum.HOME_SELECTION
    )

    private fun systemService() =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(SystemApi::class.java)

    private fun homeScreenService() =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(HomeScreenApi::class.java)

    private fun publishListService() =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(PublishListApi::class.java)

    private fun eventService() =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(EventApi::class.java)

    private fun titleService() =
        FYCApplication.instance.brainiacAuthorizedOnline.createService(TitleApi::class.java)

    /**
     * Stores the user of the session, then asks the view for its publish list. A session the
     * server no longer knows (401) closes the screen.
     */
    fun validateSession(context: Context) {
        systemService().validateSessionByAuthorizationHeader()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ session ->
                AppPreferences.create(context)?.apply {
                    userId = session.userId
                    userFirstName = session.firstName
                    userLastName = session.lastName
                    userEmail = session.emailAddress
                }
                FYCPreferences.from(context)?.isUserAnonymous = session.isAnonymous
                PlayerActivityProvider.userId = session.userId
                mvpView?.fetchDataFromPublishList()
            }, { error ->
                if (error is HttpException && error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    mvpView?.onLogout()
                } else {
                    mvpView?.onError(error)
                }
            })
            .addTo(disposables)
    }

    /**
     * Keeps the device's IP address and country code, which the support screens read.
     */
    fun ipStack(context: Context?) {
        FYCApplication.instance.getIpStackClient().createService(IPStackApi::class.java)
            .getIPAndCountryCode("YOUR_IPSTACK_ACCESS_KEY", "json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ip ->
                FYCPreferences.from(context)?.apply {
                    ipAddress = ip.ip
                    countryCode = ip.country_code
                }
            }, { Timber.i(it, "IPSTACK failed to get ip stack data") })
            .addTo(disposables)
    }

    /**
     * The first shown publish list, by display order, of the user (null id) or of a home screen,
     * with its items.
     */
    fun showPublishList(homeScreenId: Long?) {
        val lists = if (homeScreenId == null) {
            homeScreenService().getAllHomeScreenPublishListByUserId()
        } else {
            homeScreenService().getHomeScreenPublishListByHomeScreenId(homeScreenId)
        }
        lists.map { all -> all.filter { it.purposeType in shownPurposes }.sortedBy { it.displayOrder } }
            .flatMap { shown ->
                val list: HomeScreenPublishList? = shown.firstOrNull()
                if (list != null) {
                    purposeType = list.purposeType ?: purposeType
                    title = list.publishListDisplayName ?: ""
                }
                list?.let { publishListService().getPublishListItemsForCurrentUserByPublishListId(it.publishListId, true) }
                    ?: Single.just(emptyList())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                when {
                    items.isEmpty() -> mvpView?.onShowNoTitles()
                    purposeType == PurposeTypeEnum.TITLE_SELECTION_PORTRAIT -> mvpView?.onForceTiles(items)
                    else -> mvpView?.onShowTiles(items)
                }
                fetchCategories(items)
            }, { error ->
                mvpView?.onError(error)
                mvpView?.onShowNoTitles()
            })
            .addTo(disposables)
    }

    /**
     * The items of one publish list, picked from a home or category selection.
     */
    fun getPublishListItem(publishListId: Long) {
        publishListService().getPublishListItemsForCurrentUserByPublishListId(publishListId, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                if (items.isEmpty()) mvpView?.onShowNoTitles() else mvpView?.onDrawTiles(items)
                fetchCategories(items)
            }, { error ->
                mvpView?.onError(error)
                mvpView?.onShowNoTitles()
            })
            .addTo(disposables)
    }

    fun getEventTitles(eventId: Int, event: Event) {
        title = event.name ?: ""
        purposeType = PurposeTypeEnum.TITLE_SELECTION_PORTRAIT
        eventService().getEventTitles(eventId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ titles ->
                if (titles.isEmpty()) mvpView?.onShowNoTitles() else mvpView?.showEventTitles(titles)
            }, { error -> mvpView?.onError(error) })
            .addTo(disposables)
    }

    /**
     * Looks up the category of each title shown; a title that fails is left out of the map.
     */
    private fun fetchCategories(items: List<PublishListItemDisplayName>) {
        Observable.fromIterable(items.mapNotNull { it.assetId })
            .flatMapMaybe { assetId ->
                titleService().getTitleByTitleId(assetId)
                    .filter { it.category != null }
                    .map { assetId to it.category!! }
                    .onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (assetId, category) -> assetCategoryMap[assetId] = category }, { Timber.w(it) })
            .addTo(disposables)
    }
}
