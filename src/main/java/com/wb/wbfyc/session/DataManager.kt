/*
 * Prefetches content so it is cached before display. It walks either the admin home screens or the
 * user's own publish lists, preloads each item's image through Glide and collects asset IDs. It
 * then fetches the Title for each collected ID and preloads that title's images. fetchData picks
 * one of the two paths, and both end in fetchAllTitleList, which calls the finish callback. The
 * two phases share IDs through assetIdList, and every subscription goes into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.wb.wbfyc.session

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import com.bumptech.glide.Glide
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.api.PublishListApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.HomeScreenPublishList
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.brainiac.model.Title
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.toGlideUrl
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

class DataManager(val context: Context?) {
    /**
     * Holds every subscription made here so onDestroy can cancel them together; anything added
     * after dispose is disposed at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written from io-thread callbacks and read by fetchAllTitleList. It is only ever appended to,
     * so IDs from earlier fetchData calls and repeated IDs stay in it.
     */
    private val assetIdList: MutableList<Long> = CopyOnWriteArrayList()

    fun fetchData(
        onLoading: () -> Unit,
        onFinish: () -> Unit
    ) {
        // onLoading runs synchronously before any request starts. onFinish is reached only when
        // the list phase succeeds; errors there are just logged.
        onLoading.invoke()
        // Fetch from Home Screen for SuperUser
        if (FYCApplication.instance.sessionHandler.isSuperUser()) {
            // Super users load the publish lists of every admin home screen; other users load only
            // their own lists through a null homeScreenId.
            getFromHomeScreen(onFinish)
        } else {
            // Fetch from Publish List for Regular User
            showPublishList(onFinishProcess = onFinish)
        }
    }

    // Clear subscriptions
    fun onDestroy() {
        disposables.dispose()
    }

    // Fetch data from Home Screen
    private fun getFromHomeScreen(onFinishProcess: () -> Unit) {
        // doOnComplete fires only after every home screen's list has been fetched. An error in any
        // of them ends the chain before fetchAllTitleList runs.
        getHomeScreenOnline()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { fetchAllTitleList(onFinishProcess) }
            .subscribe(
                { Timber.i("Finish getting all offline info") },
                { Timber.w(it) }
            )
            .addTo(disposables)
    }

    // Fetch home screen list
    private fun getHomeScreenOnline(): Observable<List<PublishListItemDisplayName>> {
        // Each home screen ID becomes its own showListOnline request. flatMapSingle runs these
        // concurrently, so results arrive in completion order.
        return homeScreenServiceOnline().getAdminHomeScreen()
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMapSingle { showListOnline(homeScreenId = it.id) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Fetch publish list
    private fun showPublishList(
        homeScreenId: Long? = null,
        onFinishProcess: () -> Unit
    ) {
        // fetchData calls this with a null homeScreenId, so the by-user endpoint is used.
        showListOnline(homeScreenId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.i("Successfully fetch All publish list items")
                    fetchAllTitleList(onFinishProcess)
                },
                { Timber.w(it) }
            )
            .addTo(disposables)
    }

    // Show publish list for super user and regular user
    private fun showListOnline(
        homeScreenId: Long? = null
    ): Single<List<PublishListItemDisplayName>> {
        // Fetch publish list by home screen
        val publishList =
            if (homeScreenId == null) { // Fetch publish list by user
                homeScreenServiceOnline().getAllHomeScreenPublishListByUserId()
            } else { // Fetch publish list by home screen ID
                homeScreenServiceOnline().getHomeScreenPublishListByHomeScreenId(homeScreenId)
            }

        // Keeps only lists whose purpose type is one of the four selection kinds, then requests
        // each kept list's items concurrently. For example, if three lists return and one has
        // another purpose, two item requests are made.
        return publishList
            .flatMapObservable { Observable.fromIterable(it) }
            .filter {
                it.purposeType == HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_LANDSCAPE
                        || it.purposeType == HomeScreenPublishList.PurposeTypeEnum.TITLE_SELECTION_PORTRAIT
                        || it.purposeType == HomeScreenPublishList.PurposeTypeEnum.CATEGORY_SELECTION
                        || it.purposeType == HomeScreenPublishList.PurposeTypeEnum.HOME_SELECTION
            }
            .toList()
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMapSingle {
                publishListServiceOnline().getPublishListItemsForCurrentUserByPublishListId(
                    it.publishListId,
                    true
                )
            }
            .map { list ->
                list.forEach { publishListItem ->
                    if (publishListItem.targetType == PublishListItemDisplayName.TargetTypeEnum.APP_SECTION) {
                        // An APP_SECTION item points at another publish list, whose items are
                        // fetched in a separate subscription that this map does not wait for. The
                        // !! throws inside map when targetUrl or its publishListId is null, which
                        // fails the whole Single.
                        publishListServiceOnline().getPublishListItemsForCurrentUserByPublishListId(
                            publishListItem.targetUrl?.publishListId!!,
                            true
                        )
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                {
                                    it.forEach { item ->
                                        downloadImage(item)
                                        Timber.i("${item.id} Downloaded from ${item.displayName} and ${item.publishListDisplayName}")
                                        // Only one level is followed: APP_SECTION items found here
                                        // are preloaded but neither expanded nor recorded.
                                        if (item.targetType != PublishListItemDisplayName.TargetTypeEnum.APP_SECTION) {
                                            assetIdList.add(item.assetId!!)
                                        }
                                    }
                                },
                                { Timber.w(it) }
                            )
                            .addTo(disposables)
                    } else {
                        downloadImage(publishListItem)
                        // A null assetId throws here, failing the Single, so onFinish is not
                        // reached.
                        assetIdList.add(publishListItem.assetId!!)
                    }
                }
                // The list is returned unchanged, so items fetched in the nested subscription are
                // not in the emitted result.
                return@map list
            }
            .toList()
            .map { it.flatten() }
            .doOnSuccess { list ->
                list.forEach { item ->
                    downloadImage(item)
                    // Runs once all item requests have succeeded. preload only starts the load and
                    // does not wait for it.
                    Timber.i("${item.id} Downloaded from ${item.displayName} and ${item.publishListDisplayName}")
                }
            }
            .doOnError { Timber.w(it) }
    }

    // Fetch all Title list from the fetched list of AssetIds
    private fun fetchAllTitleList(onFinishProcess: () -> Unit) {
        // fromIterable iterates a snapshot of the copy-on-write list taken at subscription, so IDs
        // added afterwards are not fetched by this call.
        Observable.fromIterable(assetIdList)
            .subscribeOn(Schedulers.io())
            .flatMapSingle {
                // fetchTitleOnline maps every failure to false, so one failed title never stops
                // the others.
                fetchTitleOnline(it)
            }
            .toList()
            .onErrorReturn { emptyList() }
            .subscribe(
                {
                    Timber.i("Successfully fetch All Title list details")
                    // With an empty assetIdList this runs straight away, without any title
                    // requests.
                    onFinishProcess.invoke()
                },
                { Timber.w(it) }
            )
            .addTo(disposables)
    }

    // Fetch Title Details
    private fun fetchTitleOnline(assetId: Long): Single<Boolean> {
        // Yields true when the title loaded and its images were queued, and false on any request
        // failure; the Title itself is discarded.
        return titleServiceOnline().getTitleByTitleId(assetId)
            .doOnError { Timber.d(it, "Failed to fetch Title from NETWORK") }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { title -> downloadImage(title) }
            .map { true }
            .onErrorReturn { false }
    }

    // Download image from URL
    private fun downloadImage(publishListItem: PublishListItemDisplayName) {
        // Without a Context nothing is preloaded.
        context?.let {
            Glide.with(it)
                .load(publishListItem.imageUrl?.toGlideUrl())
                .preload()
        }
    }

    // Download image from URL
    private fun downloadImage(title: Title) {
        // Each of the three URLs is preloaded only when present, so a title with none triggers no
        // load.
        context?.let {
            title.appBackgroundImageUrl?.let { url ->
                Glide.with(it)
                    .load(url.toGlideUrl())
                    .preload()
            }

            title.defaultImagePortraitPreviewUrl?.let { url ->
                Glide.with(context)
                    .load(url.toGlideUrl())
                    .preload()
            }

            title.appBackgroundTitleTreatmentUrl?.let { url ->
                Glide.with(context)
                    .load(url.toGlideUrl())
                    .preload()
            }
        }
    }

    // Get authorized Brainiac online service.
    private fun titleServiceOnline(): TitleApi {
        // Each call creates a new service from the shared authorized client.
        return FYCApplication.instance.brainiacAuthorizedOnline
            .createService(TitleApi::class.java)
    }

    // Get authorized Brainiac online service.
    private fun publishListServiceOnline(): PublishListApi {
        return FYCApplication.instance.brainiacAuthorizedOnline
            .createService(PublishListApi::class.java)
    }

    private fun homeScreenServiceOnline(): HomeScreenApi {
        return FYCApplication.instance.brainiacAuthorizedOnline
            .createService(HomeScreenApi::class.java)
    }
}
