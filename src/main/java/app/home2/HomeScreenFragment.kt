/*
 * Shows a list of HomeScreen entries in a RecyclerView inside a pull-to-refresh layout and reports
 * a tapped entry to the attached listener. initViews attaches a LoadingView whose retry action
 * reruns fetchScreens, builds the adapter, then starts the first load, while initData wires the
 * scroll listener and the refresh gesture. Both load paths request adminHomeScreen from a
 * HomeScreenApi built from an application client, put the result into the one shared adapter
 * sorted by name, and send failures to showLoadError. Each subscription is added to the shared
 * disposables container, which onDestroy acts on.
 */
package app.home2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.showErrorSnackbar
import app.res.ViewIds
import cc.p_2
import com.wb.brainiac.api.HomeScreenApi
import com.wb.brainiac.model.HomeScreen
import com.wb.player.view.LoadingView
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import javax.net.ssl.SSLException

class HomeScreenFragment : CallbackFragment<HomeScreenFragment.HomeScreenListener>() {

  /**
   * Both lateinit fields are set in initViews, loadingView directly and adapter through
   * setupRecyclerView, and every load method reads them, so no load may start before initViews.
   */
  lateinit var loadingView: LoadingView
  lateinit var adapter: HomeScreenAdapter
  /**
   * Receives the subscriptions from fetchScreens and refreshHomeScreens through addTo.
   */
  private val disposables = gc.a_2()

  companion object {
    fun create(): HomeScreenFragment {
      return HomeScreenFragment()
    }
  }

  interface HomeScreenListener {
    fun onScreenSelected(screen: HomeScreen)
    fun onResumeScreen()
  }

  /**
   * The cache path sets items itself in received order, while the success handler here replaces
   * them with the online list sorted by name.
   */
  private fun fetchScreens() {
    loadingView.showLoading()

    // Cached screens are shown first, then replaced by the online ones
    getHomeScreenCache()
      .g(getHomeScreenOnline())
      .d { loadingView.hide(false) }
      .p({ items ->
        adapter.setItems(items.sortedBy { it.name })
      },
        { error ->
          bf.a_2.a.q(error)
          // Any failure reaching this handler puts the loading view into its error state.
          showLoadError(error)
        })
      .addTo(disposables)
  }

  /**
   * Uses the tokenless client, unlike the online request.
   */
  private fun getHomeScreenCache(): p_2<List<HomeScreen>> {
    return homeScreenServiceCache()
      .adminHomeScreen
      .G(bd.a_2.c())
      .A(fc.a_2.b())
      .p { error -> bf.a_2.a.q(error) }
      .C { emptyList() }
      .r { if (it.isNotEmpty()) {
        loadingView.hide(false)
        adapter.setItems(it)
      } }
  }

  /**
   * Adds no error handling of its own, so each caller supplies it.
   */
  private fun getHomeScreenOnline(): p_2<List<HomeScreen>> {
    return homeScreenServiceOnline()
      .adminHomeScreen
      .G(bd.a_2.c())
      .A(fc.a_2.b())
  }

  /**
   * Each call builds a new service from the client; the online variant differs only in using
   * onlineClient.
   */
  private fun homeScreenServiceCache(): HomeScreenApi {
    return FYCApplication.getInstance().tokenlessClient.createService(HomeScreenApi::class.java)
  }

  private fun homeScreenServiceOnline(): HomeScreenApi {
    return FYCApplication.getInstance().onlineClient.createService(HomeScreenApi::class.java)
  }

  /**
   * Skips the cache and the LoadingView entirely; the block reads views through view?. so it does
   * nothing if the view is gone.
   */
  private fun refreshHomeScreens() {
    getHomeScreenOnline()
      .n {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.setRefreshing(false)
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.s1(0)
      }
      .E({ items ->
        adapter.setItems(items.sortedBy { it.name })
      },
        { error ->
          bf.a_2.a.q(error)
          showLoadError(error)
        })
      .addTo(disposables)
  }

  /**
   * Every failure shows the error state; only an SSLException also shows the snackbar.
   */
  private fun showLoadError(error: Throwable) {
    loadingView.showError()
    if (error is SSLException) {
      showErrorSnackbar(requireContext(), requireView())
    }
  }

  private fun setupRecyclerView() {
    requireView().findViewById<RecyclerView>(ViewIds.recyclerView).also {
      it.setHasFixedSize(true)
      it.isNestedScrollingEnabled = false
      it.layoutManager = LinearLayoutManager(requireContext())
      it.itemAnimator = DefaultItemAnimator()
    }

    // The lambda reads adapter back at click time, after this assignment; getItem returns null on
    // an empty list, and a null callback also skips the call.
    adapter = HomeScreenAdapter { itemPosition ->
      adapter.getItem(itemPosition)?.let { callback?.onScreenSelected(it) }
    }
    requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
  }

  /**
   * LoadingView must exist before fetchScreens calls showLoading, and setupRecyclerView must run
   * first so the load handlers find an adapter.
   */
  override fun initViews(view: View) {
    loadingView = LoadingView(requireContext())
    loadingView.attach(view as ViewGroup) { fetchScreens() }

    setupRecyclerView()
    fetchScreens()
  }

  override fun initData() {
    requireView().findViewById<RecyclerView>(ViewIds.recyclerView).k(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The catch keeps a failure here, such as a layout manager that is not a
        // LinearLayoutManager, from escaping the scroll callback.
        try {
          // Pull-to-refresh is only enabled while the list is at its top
          val lm = recyclerView.layoutManager as LinearLayoutManager
          // Above zero disables the swipe layout; zero or below enables it.
          if (lm.Y1() > 0) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false
          } else {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = true

            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
              && requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).i()) {
              recyclerView.x1()
            }
          }
        } catch (ex: Exception) {
          bf.a_2.a.d("Scroll Error : %s", ex.localizedMessage)
        }
      }
    })

    // The gesture calls refreshHomeScreens, so the cache is not consulted and the LoadingView is
    // left unchanged.
    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
      .setOnRefreshListener { this.refreshHomeScreens() }
    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
      .setProgressBackgroundColorSchemeResource(R.color.greyDarker)
    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
      .setColorSchemeResources(R.color.colorAccent)
  }

  override fun onDestroy() {
    disposables.e()
    super.onDestroy()
  }

  /**
   * Notifies the listener on every resume, not just the first.
   */
  override fun onResume() {
    super.onResume()
    callback?.onResumeScreen()
  }

  /**
   * The layout must contain the recyclerView and swipeRefreshLayout ids that the lookups above
   * use.
   */
  override val layoutResId: Int get() {
    return R.layout.fragment_refresh_generic_list
  }
}
