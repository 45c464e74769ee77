/*
 * Shows a pull-to-refresh list that holds either a user's events or the admin home screens, chosen
 * by the result of a session check. initUI attaches the loading view, registers a KeepAlive
 * callback, sets up the list and then calls validateSession. When that check returns event ids,
 * they are stored in eventIds and getEvents loads them. When it returns none, eventIds is cleared
 * and getAdminPublishingScreens loads the admin screens. The refresh listener and the title both
 * read eventIds later, and every subscription goes into disposables, which onDestroy clears along
 * with the KeepAlive callback.
 */
package com.wb.wbfyc.domain.home

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.wb.brainiac.api.EventApi
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.api.SystemApi
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.HomeScreen
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.showUnknownError
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.session.KeepAliveCallback
import com.wb.wbfyc.utils.BlurMaker

import eightbitlab.com.blurview.BlurView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.net.ssl.SSLException

import timber.log.Timber

class HomeScreenFragment : AbstractFragment<HomeScreenFragment.Callback>() {

    lateinit var adapter: HomeScreenAdapter

    lateinit var loadingView : LoadingView
    /**
     * Collects every request subscription so that onDestroy can dispose them together; after
     * clear() the container can still take new ones.
     */
    private val disposables = CompositeDisposable()

    private var root : FrameLayout? = null
    private var topBlurView : BlurView? = null
    private var swipeContainer : SwipeRefreshLayout? = null
    private var titleGenericList : TextView? = null
    private var recyclerGenericList : RecyclerView? = null


    /**
     * Empty means admin-publishing mode. It is set on every successful session validation,
     * and it picks both the refresh path and the title.
     */
    private var eventIds : List<Int> =  listOf()


    companion object{

        fun newInstance() : HomeScreenFragment {
            return HomeScreenFragment()
        }
    }

    override fun getMainLayoutResId() = R.layout.fragment_refresh_generic_list

    override fun initUI(view: View) {

        root = view.findViewById(R.id.root)
        topBlurView = view.findViewById(R.id.topBlurView)
        swipeContainer = view.findViewById(R.id.swipeContainer)
        titleGenericList = view.findViewById(R.id.titleGenericList)
        recyclerGenericList = view.findViewById(R.id.recyclerGenericList)

        loadingView = LoadingView(requireContext())
        // Tapping the error view reruns the whole chain from session validation, not just the
        // failed fetch.
        loadingView.attach(view as ViewGroup) {
                /*  on error click action  */
                validateSession()
            }

        // Registered before the first validation, so a later new authentication triggers a reload.
        setKeepAliveCallback()

        setupRecyclerView()

        /*  entry-point for HomeScreen data stream */
        validateSession()

        // The !! operators throw if the layout lacks the root or topBlurView ids.
        BlurMaker.createBlurEffect(requireContext(), root!!, topBlurView!!)
    }

    override fun onDestroy() {
        disposables.clear()
        // Unregisters the process-wide KeepAlive callback so that it no longer calls
        // validateSession on this destroyed fragment.
        KeepAlive.setKeepAliveCallback(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no callback is attached.
        callback?.onRemoveBackNavigation()
    }

    override fun setListeners() {

        /*  disable swipeTo refresh only if list not at the first position  */
        recyclerGenericList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                try {
                    // The cast throws if the layout manager is not a LinearLayoutManager; the
                    // catch below only logs that. Any first visible position above 0 means the
                    // list is scrolled down, so the pull gesture is turned off there.
                    if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0) {
                        swipeContainer?.setEnabled(false)
                    } else {
                        swipeContainer?.setEnabled(true)
                        if (RecyclerView.SCROLL_STATE_DRAGGING == recyclerView.scrollState) {
                            if (swipeContainer?.isRefreshing == true) {
                                // While a refresh is running, a drag at the top of the list is
                                // stopped so the content cannot scroll under the spinner.
                                recyclerView.stopScroll()
                            }
                        }
                    }

                } catch (e: Exception) {
                    Timber.e("Scroll Error : %s", e.localizedMessage)
                }
            }
        })

        /*  pull to refresh */
        swipeContainer?.setOnRefreshListener {

            /* Prevent pull-to-refresh action until loading has completely dismissed */
            if (loadingView.isShowing) {
                // A pull during the initial load or on the error view is cancelled at once and
                // starts no request.
                swipeContainer?.isRefreshing = false
                return@setOnRefreshListener
            }

            // Empty ids mean admin-publishing mode, so the refresh goes to the same source as the
            // last successful validation.
            if (eventIds.isEmpty()) {
                getAdminPublishingScreens(true)
            }else{
                getEvents(eventIds, true)
            }


        }

        /*  style pull to refresh  */
        swipeContainer?.setProgressBackgroundColorSchemeResource(R.color.greyDarker)
        swipeContainer?.setColorSchemeResources(R.color.colorAccent)
    }


    /*  get events for non-admin-publishing screens */
    private fun getEvents(eventIds: List<Int>, refresh: Boolean): Disposable {

        // Each id becomes its own request on the io scheduler, merged by flatMap, so responses
        // arrive in any order; the name sort below restores a stable order.
        return Observable.fromIterable(eventIds)
            .flatMap{
                return@flatMap eventServiceOnline().getEvent(it)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturnItem(Event())
                    .toObservable()
            }
            .filter {
                // Drops those empty placeholders, whose eventId is null, and any admin events.
                it.eventId != null && it.eventType != "FYC_ADMIN_EVENT"
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                if (refresh) {
                    swipeContainer?.isRefreshing = false
                    recyclerGenericList?.scrollToPosition(0)
                }
                // for initial non-admin-publishing screens
                else {
                    loadingView.dismiss()
                }
            }
            .subscribe(
                {
                    adapter.addAll(it.sortedBy { event -> event.name })
                },
                {
                    Timber.e(it)
                    // An error can only come from the merge or sort here, because each request's
                    // own failure was already replaced.
                    resolveError(it)
                }
            )
            .addTo(disposables)

    }

    /*  get admin publishing screens */
    private fun getAdminPublishingScreens(refresh: Boolean) {

        // getHomeScreen already delivers on the main thread, so the handlers below may touch
        // views.
        getHomeScreen()
            .doFinally {
                if (refresh) {
                    swipeContainer?.isRefreshing = false
                    recyclerGenericList?.scrollToPosition(0)
                }
                // for initial admin-publishing screens
                else {
                    // Only the initial load owns the loading view; a refresh leaves it alone.
                    loadingView.dismiss(false)
                }
            }
            .subscribe(
                {
                    adapter.addAll(it.sortedBy { item -> item.name })
                },
                {
                    Timber.w(it)
                    resolveError(it)
                }
            )
            .addTo(disposables)
    }


    private fun getHomeScreen() : Single<List<HomeScreen>> {

        // The request runs on the io scheduler and delivers its result on the main thread.
        return homeScreenServiceOnline().getAdminHomeScreen()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /*  display error view; on SSL-Handshake fail, also show SnackBar indicating 'Unknown-Error' */
    private fun resolveError(throwable: Throwable) {
        loadingView.showErrorView()
        // An SSL failure also gets an unknown-error message on top of the error view; other errors
        // show only the error view.
        if (throwable is SSLException) {
            requireContext().showUnknownError(requireView())
        }
    }


    /*  validate if stored session is active,  remove keep-alive callback */
    private fun setKeepAliveCallback() {
        KeepAlive.setKeepAliveCallback(object : KeepAliveCallback {
            override fun onSuccess(newAuth: Boolean) {
                // Only a new authentication reloads, and the callback is removed first, so it
                // fires once. onSuccess(false) keeps it registered.
                if (newAuth) {
                    KeepAlive.setKeepAliveCallback(null)
                    validateSession()
                }
            }

            override fun onFail() {
                // On failure the callback is dropped without a retry.
                KeepAlive.setKeepAliveCallback(null)
            }
        })
    }


    /*  setup RecyclerView list response */
    private fun setupRecyclerView() {

        recyclerGenericList?.setHasFixedSize(true)
        recyclerGenericList?.setNestedScrollingEnabled(false)
        recyclerGenericList?.layoutManager = LinearLayoutManager(requireContext())
        adapter = HomeScreenAdapter(onItemClick = {
            it.takeIf { position -> position != RecyclerView.NO_POSITION }?.let { position -> adapter.getItemAt(position) }?.let { item ->
                callback?.onItemSelected(item)
            }
        })
        recyclerGenericList?.adapter = adapter
    }


    private fun validateSession() {

        // Stays up until a loader's doFinally dismisses it, or resolveError turns it into the
        // error view.
        loadingView.show()

        systemServiceOnline().validateSessionByAuthorizationHeader()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on success and on failure. On success eventIds is already updated, because
                // the handler runs first. On failure the earlier value stays, so a first failed
                // check shows the home screens title.
                titleGenericList?.text = getString(if (eventIds.isEmpty()) R.string.home_screens_title else R.string.events_title)
            }
            .subscribe(
                {

                    // validate API response session type
                    Timber.d("Successfully validated session type for ${it.userId}")

                    // setup stream
                    val ids = it.eventIds
                    // Null and empty ids both mean admin mode, and eventIds is reset so that later
                    // refreshes go to the admin screens.
                    if( !ids.isNullOrEmpty() ){
                        eventIds = ids
                        getEvents(ids, false)
                    }
                    else{
                        eventIds = listOf()
                        getAdminPublishingScreens( false )
                    }
                },
                {
                    // A failed validation is logged and shows the error view.
                    Timber.d(it)
                    resolveError(it)
                }
            )
            .addTo(disposables)
    }


    /*  ****************************  Service Accessors   **************************************** */

    private fun eventServiceOnline() : EventApi{
        // Each accessor asks the application's authorized client for the API on every call.
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(EventApi::class.java)
    }

    private fun systemServiceOnline() : SystemApi{
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(SystemApi::class.java)
    }

    private fun homeScreenServiceOnline() : HomeScreenApi{
        return FYCApplication.instance.brainiacAuthorizedOnline.createService(HomeScreenApi::class.java)
    }

    /*  ****************************  Callback   **************************************** */

    interface Callback {
        /**
         * Receives whatever adapter item was tapped, untyped.
         */
        fun onItemSelected(item: Any)
        /**
         * Called on every resume of this fragment.
         */
        fun onRemoveBackNavigation()
    }
}
