/*
 * Shows admin home screens on a TV screen in a nested row fragment, and separately stores the
 * user's session details and IP/country data in app preferences. onCreate starts the session and
 * IP requests. initViews builds the animations, the loading view and the row fragment, then calls
 * loadHomeScreens, which shows a cached list and then an online list, each sorted by name. Every
 * Rx subscription goes into one DisposableBag that onDestroy disposes. focusedIndex is shared
 * between the row callback and onKeyNavigation, and postVisibilityCheck hands focus back to the
 * row cards after loads, resume and D-pad down.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.base.CallbackFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.api.SystemApi
import com.wb.brainiac.model.HomeScreen
import com.wb.brainiac.model.UserSessionDetail
import com.wb.ipstack.api.IPStackApi
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import disposal.DisposableBag
import ext.addTo
import ids.ViewIds
import logging.Logger
import mainthread.MainScheduler
import app.prefs.AppPreferences
import reactive.Single
import schedulers.IoSchedulers

class TvAdminHomeFragment : CallbackFragment<TvAdminHomeFragment.HomeScreenClickListener>() {

    private var fragmentTransaction: FragmentTransaction? = null
    private var zoomInAnimation: Animation? = null
    private var zoomOutAnimation: Animation? = null
    /**
     * Set by the rows' onItemClick. A value of 0 (the first row) lets D-pad up move focus to the
     * cancel button.
     */
    private var focusedIndex = 0
    private val disposables = DisposableBag()
    /**
     * Assigned in initViews. The error path of loadHomeScreens uses it, so that load must not
     * start before initViews has run.
     */
    lateinit var loadingView: LoadingView
    private var adapter: HomeRowsFragment? = null

    /**
     * Both requests start before any view exists. Their callbacks only write preferences,
     * analytics and player state, so they don't need the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadIpStackData(requireContext())
        loadUserSession(requireContext())
    }

    override val layoutResId: Int get() {
        return R.layout.fragment_tv_admin_home
    }

    override fun onDestroy() {
        // Disposing before super ends pending network callbacks, so none run on a destroyed
        // fragment.
        disposables.dispose()
        super.onDestroy()
    }

    override fun initViews(view: View) {
        zoomInAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in)
        // fillAfter keeps the end scale after the animation, so the focused button stays zoomed
        // until the zoom-out runs.
        zoomInAnimation?.fillAfter = true
        zoomOutAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_out)
        zoomOutAnimation?.fillAfter = true
        loadingView = LoadingView(requireContext())
        // Starts hidden and appears only through showError. Retry runs the whole home screen load
        // again.
        loadingView.attachTo(
            view as ViewGroup,
            showOnAttach = false,
            onRetryClickListener = {
                loadHomeScreens()
            }
        )

        // On the first call adapter is still null, so this does nothing. On a later call it clears
        // the previous row fragment's list before a new one replaces it.
        adapter?.itemList = emptyList()
        fragmentTransaction = childFragmentManager.l();
        adapter = HomeRowsFragment(
            onHomeScreenClick = { homeScreen ->
                callback?.onHomeScreenClick(homeScreen)
            },
            onItemClick = { index ->
                focusedIndex = index
            }
        )

        // attach fragment to container
        fragmentTransaction?.b(R.id.tvhomescreenadmin, adapter!!)
        fragmentTransaction?.i()
        // Called after adapter is assigned, so results from the load always have a row fragment to
        // fill.
        loadHomeScreens()
    }

    override fun initData() {
        // Clicking the cancel button reports onCancel to the host. Gaining focus zooms it in and
        // tints it golden, and losing focus zooms it out and tints it white.
        requireView().findViewById<ImageView>(ViewIds.cancelButton).setOnClickListener { view ->
            callback?.onCancel()
        }
        requireView().findViewById<ImageView>(ViewIds.cancelButton).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<ImageView>(ViewIds.cancelButton)
                    .startAnimation(zoomInAnimation)
                requireView().findViewById<ImageView>(ViewIds.cancelButton)
                    .setColorFilter(
                        ContextCompat.getColor(requireContext(),
                            R.color.golden
                        )
                    )
            } else {
                zoomOutAnimation?.startTime = 0
                requireView().findViewById<ImageView>(ViewIds.cancelButton)
                    .startAnimation(zoomOutAnimation)
                requireView().findViewById<ImageView>(ViewIds.cancelButton)
                    .setColorFilter(
                        ContextCompat.getColor(requireContext(),
                            R.color.white
                        )
                    )
            }
        }
    }

    private fun loadHomeScreens() {
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.visibility = View.VISIBLE
        // concatWith subscribes to the online request only after the cache Single finishes, so up
        // to two lists arrive in order and each replaces the rows. For example, a cache result [B,
        // A] shows A, B, then an online result [C, A] shows A, C. doFinally runs after completion
        // or error: it hides the shimmer and returns focus to the cards 100 ms later.
        getHomeScreenCache2()
            .concatWith(getHomeScreenOnline())
            .doFinally {
                postVisibilityCheck(100)
                view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.visibility = View.GONE
            }.subscribe(
                { itemList ->
                    adapter?.itemList = itemList.sortedBy { it.name }
                },
                {
                    Logger.logError(it)
                    // The error view appears only while the rows are empty. If the cache already
                    // filled them, an online failure is only logged. An empty cache list still
                    // counts as empty.
                    if (!(adapter?.itemList?.isNotEmpty() == true)) {
                        loadingView.showError()
                    }
                }

            ).addTo(disposables)
    }

    /**
     * Errors are logged and replaced with an empty list, so the concat in loadHomeScreens still
     * goes on to the online request. A non-empty list hides the shimmer before the online result
     * arrives.
     */
    private fun getHomeScreenCache2(): Single<List<HomeScreen>> {
        return homeScreenServiceCache2
            .getAdminHomeScreen()
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainScheduler.mainThread())
            .doOnError { Logger.logError(it) }
            .onErrorReturn { emptyList() }
            .doOnSuccess {
                if (it.isNotEmpty()) {
                    view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.visibility = View.GONE
                }
            }
    }

    /**
     * Errors here are not caught, so they reach the error handler in loadHomeScreens.
     */
    private fun getHomeScreenOnline(): Single<List<HomeScreen>> {
        return homeScreenServiceOnline2
            .getAdminHomeScreen()
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainScheduler.mainThread())
    }

    // Remote Service
    private val homeScreenServiceCache2: HomeScreenApi
        get() = FYCApplication.getInstance().tokenlessClient.createService(
            HomeScreenApi::class.java
        )

    // Remote Service
    private val homeScreenServiceOnline2: HomeScreenApi
        get() = FYCApplication.getInstance().onlineClient.createService(
            HomeScreenApi::class.java
        )

    // Remote Service
    private val ipStackService2: IPStackApi
        get() = FYCApplication.getInstance().ipStackClient.createService(
            IPStackApi::class.java
        )

    // Remote Service
    private val systemServiceCache2: SystemApi
        get() = FYCApplication.getInstance().tokenlessClient.createService(
            SystemApi::class.java
        )

    // Remote Service
    private val systemServiceOnline: SystemApi
        get() = FYCApplication.getInstance().onlineClient.createService(
            SystemApi::class.java
        )

    /**
     * Tries the tokenless client first and falls back to the online client on any error. On
     * success it stores the id, names and email, and passes the id to analytics and the player. If
     * both requests fail, the error is only logged. Each preference write is skipped when
     * getInstance returns null.
     */
    fun loadUserSession(context: Context) {
        systemServiceCache2
            .validateSessionByAuthorizationHeader()
            .onErrorResumeNext {
                systemServiceOnline
                    .validateSessionByAuthorizationHeader()
            }
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe({ userSessionDetail: UserSessionDetail ->
                AppPreferences.getInstance(context)?.userId = userSessionDetail.userId
                AppPreferences.getInstance(context)?.userFirstName = userSessionDetail.firstName
                AppPreferences.getInstance(context)?.userLastName = userSessionDetail.lastName
                AppPreferences.getInstance(context)?.userEmail = userSessionDetail.emailAddress
                FYCApplication.getInstance().brainiacAnalytics.setUserId(
                    userSessionDetail.userId
                )
                PlayerActivityProvider.setUserId(
                    userSessionDetail.userId
                )
                Logger.logInfo("Successfully fetched UserId in Home screen " + userSessionDetail.userId)
            }
            ) { throwable: Throwable -> Logger.logException(throwable) }
            .addTo(disposables)
    }

    /**
     * Stores the returned ip and country_code in preferences. On failure it only logs, and the
     * preferences keep their previous values.
     */
    fun loadIpStackData(context: Context?) {
        ipStackService2.getIPAndCountryCode(
            "YOUR_IPSTACK_ACCESS_KEY",
            "json"
        )
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe({ ipStackData ->
                AppPreferences.getInstance(context)?.apply {
                    ipAddress = ipStackData.ip
                    countryCode = ipStackData.country_code
                }
                Logger.logDebug("IPSTACK successfully get data " + ipStackData.ip)
            }
            ) { throwable: Throwable ->
                Logger.logErrorMessage(
                    throwable,
                    "IPSTACK failed to get ip stack data"
                )
            }
            .addTo(disposables)
    }

    // Moves focus between the cancel button and the rows on D-pad up/down
    fun onKeyNavigation(keyCode: Int) {
        // Does nothing without a view. Handler() posts on the calling thread's looper.
        if (view?.findViewById<ImageView>(ViewIds.cancelButton) != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focusedIndex == 0) {
                Handler().postDelayed({
                    requireView().findViewById<ImageView>(ViewIds.cancelButton).requestFocus()
                }, 100)
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && requireView().findViewById<ImageView>(ViewIds.cancelButton).hasFocus()) {
                // Together with the 100 ms delay inside postVisibilityCheck, focus returns to the
                // cards about 200 ms after the key press.
                Handler().postDelayed({
                    postVisibilityCheck(100)
                }, 100)
            }
        }
    }
    /**
     * duration is in milliseconds. isVisible is checked when the delayed task runs, so a fragment
     * that was hidden or detached in the meantime does not take focus.
     */
    private fun postVisibilityCheck(duration: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (this.isVisible) {
                adapter?.presenter?.requestCardFocus()
            }
        }, duration.toLong())
    }

    override fun onResume() {
        super.onResume()
        // Gives the rows 500 ms to lay out before their card asks for focus.
        postVisibilityCheck(500)
    }

    /**
     * Implemented by the host and reached through callback. Clicks on row items and on the cancel
     * button are forwarded here.
     */
    interface HomeScreenClickListener {
        fun onHomeScreenClick(homeScreen: HomeScreen)
        fun onCancel()
    }

    companion object {

        fun newInstance(): TvAdminHomeFragment = TvAdminHomeFragment()
    }
}
