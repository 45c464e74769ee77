/*
 * Loads a TV home grid after checking the session, showing either the session's events or the
 * admin publishing screens. initUI attaches a loading view, installs a TVHomeVerticalGridFragment
 * and calls validateSession. A successful validation with non-empty eventIds leads to getEvents;
 * otherwise it leads to getAdminPublishingScreens. Both loaders hide the shimmer and restore the
 * grid's selected position when they finish, and they replace the grid's items only when it has
 * none or their count differs. Subscriptions collect in one CompositeDisposable that is cleared in
 * onDestroy, and a KeepAlive callback reruns validation when a new authorization arrives.
 */
package com.wb.wbfyc.tvdomain.home

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.wb.brainiac.api.EventApi
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.api.SystemApi
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.HomeScreen
import com.wb.brainiac.model.UserSessionDetail
import com.wb.ipstack.api.IPStackApi
import com.wb.ipstack.model.IPStack
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.session.KeepAliveCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import resources.Strings
import timber.log.Timber

class TVHomeAdminFragment : AbstractFragment<TVHomeAdminFragment.Callback>() {

    companion object {
        fun newInstance(): TVHomeAdminFragment {
            return TVHomeAdminFragment()
        }
    }

    interface Callback {
        fun onItemSelected(item: Any)
        fun launchSettingsActivity()
        fun close()
    }

    /**
     * Holds every request subscription so onDestroy can cancel them all at once.
     */
    private val disposables = CompositeDisposable()
    private var settingsIcon: ImageView? = null
    private var homeVerticalGridFragment: TVHomeVerticalGridFragment? = null
    private lateinit var loadingView: LoadingView
    /**
     * Updated by the grid's position callback; restored after each load and read by onKeyDown.
     */
    private var selectedItemNumber: Int = 0
    private var listConstraintLayout: ConstraintLayout? = null
    private var shimmer: ShimmerFrameLayout? = null
    /**
     * Empty means publishing-screen mode; validateSession sets it on each successful validation,
     * and the title text follows it.
     */
    private var eventIds: List<Int> = emptyList()
    private var titleGenericList: TextView? = null


    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_admin_home
    }

    override fun initUI(view: View) {
        settingsIcon = view.findViewById(R.id.settingsIcon)
        shimmer = view.findViewById(R.id.shimmer_view_container_home)
        listConstraintLayout = view.findViewById(R.id.tvhomescreenadmin)
        titleGenericList = view.findViewById(R.id.titleGenericList)

        loadingView = LoadingView(requireContext()).apply {
            // Stays hidden until an error; Retry reruns the whole validation chain.
            attach(view as ViewGroup, showOnAttach = false, onRetry = { validateSession() })
        }

        // Null on the first call, so this only empties a grid left from an earlier initUI on the
        // same instance.
        homeVerticalGridFragment?.itemList = emptyList()

        // The first lambda forwards clicks to the host, and the second records the highlighted
        // position for later restore and key handling.
        homeVerticalGridFragment =
            TVHomeVerticalGridFragment(
                { item: Any -> callback?.onItemSelected(item) },
                { position -> selectedItemNumber = position }
            )
        // replace removes any grid already in the container, so repeated initUI calls keep a
        // single child.
        childFragmentManager.beginTransaction()
            .replace(R.id.tvhomescreenadmin, homeVerticalGridFragment!!)
            .commit()

        validateSession()
    }


    private fun getAdminPublishingScreens(): Disposable {
            return homeScreenServiceOnline().getAdminHomeScreen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { ex: Throwable ->
                    Timber.w(ex)
                }
                .doFinally {
                    // doFinally runs after success and after error, so the shimmer never stays
                    // visible once a load ends.
                    shimmer?.setVisibility(View.GONE)
                    homeVerticalGridFragment?.setSelectedPosition(selectedItemNumber)
                }
                .subscribe(
                    { publishingScreens: List<HomeScreen>? ->
                        if (homeVerticalGridFragment?.itemList == null ||
                            homeVerticalGridFragment?.itemList?.size != publishingScreens!!.size
                        ) {
                            Timber.i("Publishing Screens Size: " + publishingScreens!!.size)

                            // Reached when the grid has no list or a different count. For example,
                            // with 3 items shown, a response of 5 replaces them, but a response of
                            // 3 different screens leaves the old list in place.
                            homeVerticalGridFragment?.itemList = publishingScreens!!.sortedBy { it.name }
                        }

                    },

                    { error: Throwable ->
                        Timber.w(error)
                        // The error view appears only when nothing is displayed; items from an
                        // earlier load stay visible otherwise.
                        if (homeVerticalGridFragment?.itemList.isNullOrEmpty()) {
                            loadingView.showErrorView()
                        }
                    }
                ).addTo(disposables)
        }



    /**
     * Builds a new service from the authorized client on each call.
     */
    private fun homeScreenServiceOnline(): HomeScreenApi {
        return FYCApplication.getInstance().brainiacAuthorizedOnline.createService(
            HomeScreenApi::class.java)
    }

    private fun systemServiceOnline(): SystemApi {
        return FYCApplication.getInstance().brainiacAuthorizedOnline.createService(
            SystemApi::class.java)
    }


    /**
     * Fetches every id concurrently on the io scheduler, and toList emits once all requests
     * settle. Results arrive in completion order, so they are sorted by name afterwards. For
     * example, with ids [4, 7, 9], if 7 fails and 9 has type FYC_ADMIN_EVENT, the grid gets only
     * event 4.
     */
    private fun getEvents(eventIds: List<Int>): Disposable {
        return Observable.fromIterable(eventIds)
            .flatMap(
                { eventId: Int ->
                    // An event that fails to load becomes an empty Event, which the filter below drops.
                    eventServiceOnline().getEvent(eventId)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturnItem(Event())
                        .toObservable()
                }
            )
            .filter { event: Event -> event.eventId != null && event.eventType != "FYC_ADMIN_EVENT" }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                shimmer?.setVisibility(View.GONE)
                homeVerticalGridFragment?.setSelectedPosition(selectedItemNumber)


            }
            .subscribe(
                { events: List<Event>? ->
                    if (homeVerticalGridFragment?.itemList == null ||
                        homeVerticalGridFragment?.itemList?.size != events!!.size
                    ) {

                        Timber.i("Events Size: " + events!!.size)
                        // Sorting by name gives a stable order despite the concurrent fetches.
                        homeVerticalGridFragment?.itemList = events.sortedBy { it.name }
                    }
                },
                { error: Throwable ->
                    Timber.e(error)
                    // Same rule as for publishing screens: the error view is shown only when the
                    // grid is empty.
                    if (homeVerticalGridFragment?.itemList.isNullOrEmpty()) {
                        loadingView.showErrorView()
                    }
                }
            ).addTo(disposables)
    }

    private fun eventServiceOnline(): EventApi {
        return FYCApplication.getInstance().brainiacAuthorizedOnline.createService(
            EventApi::class.java)
    }


    override fun setListeners() {
        // The host decides how settings open; a null callback ignores the click.
        settingsIcon?.setOnClickListener { view: View ->
            callback?.launchSettingsActivity()
        }

        settingsIcon?.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                val iv = v as ImageView
                // The focused icon grows to 1.2 times its size over 200 ms and turns white, then
                // returns to size 1 and goldenDark when it loses focus.
                val scaleFactor = if (hasFocus) 1.2f else 1f
                iv.animate().scaleX(scaleFactor).scaleY(scaleFactor).setDuration(200).start()
                iv.setColorFilter(ContextCompat.getColor(requireContext(),
                    if (hasFocus) R.color.white else R.color.goldenDark))
            }
    }

    /**
     * Stores the device IP and country code in preferences; a failure is only logged and nothing
     * else waits on this result.
     */
    private fun ipStack(context: Context) {
        ipStackService().getIPAndCountryCode("YOUR_IPSTACK_ACCESS_KEY", "json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp: IPStack ->
                    val prefs = FYCPreferences.from(context)
                    // When no preferences object is returned, the values are dropped, but the
                    // success line is still logged.
                    if (prefs != null) {
                        prefs.ipAddress = resp.ip
                        prefs.countryCode = resp.country_code
                    }
                    Timber.i("IPSTACK successfully get data " + resp.ip)
                },

                { throwable: Throwable? -> Timber.i(throwable, "IPSTACK failed to get ip stack data") }
            ).addTo(disposables)
    }

    private fun ipStackService(): IPStackApi {
        return FYCApplication.getInstance().getIpStackClient().createService(
            IPStackApi::class.java)
    }

    /**
     * Each branch that clears it removes the callback after one use. onSuccess with newAuth false
     * keeps it registered for the next keep-alive.
     */
    private fun setKeepAliveCallback() {
        KeepAlive.setKeepAliveCallback(object : KeepAliveCallback {
            override fun onSuccess(newAuth: Boolean) {
                if (newAuth) {
                    KeepAlive.setKeepAliveCallback(null)
                    // A new authorization means the session may now return different eventIds, so
                    // the grid reloads through validation.
                    validateSession()
                }
            }

            override fun onFail() {
                KeepAlive.setKeepAliveCallback(null)
            }
        })
    }

    private fun validateSession() {
        // Shown before every validation, including retries and keep-alive reloads; the loaders or
        // the error branch hide it.
        shimmer?.setVisibility(View.VISIBLE)
        systemServiceOnline().validateSessionByAuthorizationHeader()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // eventIds is set on every successful validation, so the title follows the latest
                // session.
                titleGenericList?.text = if(eventIds.isEmpty()) getString(Strings.publishingScreensTitle) else getString(Strings.eventsTitle)
            }
            .subscribe(
                { userSession: UserSessionDetail ->
                    loadingView.dismiss()
                    val sessionEventIds = userSession.eventIds
                    // Null or empty ids both fall through to admin publishing screens.
                    if (sessionEventIds != null && sessionEventIds.isNotEmpty()) {
                        eventIds = sessionEventIds
                        getEvents(sessionEventIds)
                    } else {
                        eventIds = emptyList()
                        getAdminPublishingScreens()
                    }
                },
                { error: Throwable ->
                    Timber.d(error)
                    // No loader runs after a failed validation, so the shimmer must be hidden
                    // here.
                    shimmer?.setVisibility(View.GONE)
                    if (homeVerticalGridFragment?.itemList.isNullOrEmpty()) {
                        loadingView.showErrorView()
                    }
                }
            ).addTo(disposables)


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls happen once per fragment instance rather than once per view.
        ipStack(requireContext())
        setKeepAliveCallback()
    }

    override fun onDestroy() {
        // Clearing disposes pending requests so their callbacks no longer run; the container stays
        // usable for new subscriptions.
        disposables.clear()
        // Prevents a later keep-alive success from calling validateSession on a destroyed
        // fragment.
        KeepAlive.setKeepAliveCallback(null)
        super.onDestroy()
    }


    // Pressing up while the first item is selected moves focus to the settings icon.
    fun onKeyDown(keyCode: Int) {
        // Any other key, or UP from a row other than the first, does nothing here; the event is
        // not marked consumed either way.
        if (settingsIcon != null && keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedItemNumber == 0) {
            if (settingsIcon != null) settingsIcon!!.requestFocus()
        }
    }

}
