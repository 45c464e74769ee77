package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.ext.isNetworkConnected
import app.locale.LocaleContextWrapper
import app.prefs.AppPreferences
import app.session.SessionManager
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.download.DownloadActivity

/**
 * Reusable [Activity] class for holding fragments.
 *
 * The first fragment is attached via setInitialFragment()
 */
abstract class ScrollSingleFragmentActivity : AppCompatActivity() {

    /** The container that will hold the fragments. */
    protected var fragmentContainer: FrameLayout? = null
        /**
         * Assigned only in setInitialFragment. Until then currentFragment, replaceFragment and
         * addAndHideFragment throw NullPointerException on the !!.
         */
        private set

    /** The currently attached fragment. */
    protected val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(fragmentContainer!!.id)

    /** The amount of fragments on the backstack. */
    protected val backStackCount: Int
        get() =  supportFragmentManager.l0()

    /**
     * Filled by initToolbar; stays null if the layout has no R.id.toolbar_home.
     */
    private var toolbar: Toolbar? = null

    /** Define main content of [Activity]. */
    protected abstract fun initContent()

    /**
     * initContent must run first so the layout exists when initToolbar looks up the toolbar.
     * onAfterCreate runs last, with both in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initContent()
        initToolbar()
        onAfterCreate()
    }

    protected fun isFragmentStateSaved() = supportFragmentManager.U0()

    /**
     * Called after content and toolbar has been initialized.
     *
     * Override this to include additional logic.
     */
    protected open fun onAfterCreate() {
        // need to override for additional changes
    }

    protected open fun initToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar_home)
        setSupportActionBar(toolbar)
        supportActionBar?.y(null)
    }

    protected fun setToolbarTitleRes(titleRes: Int) {
        supportActionBar?.y(getString(titleRes))
    }

    protected open fun setToolbarTitle(title: String) {
        supportActionBar?.y(title)
    }

    /** Configure the start fragment and attach it to the [Activity] [View]. */
    protected fun setRootFragment(view : View?, fragment: Fragment){
        // Attaches only when the container is empty, so a fragment the FragmentManager restored
        // after recreation is not stacked on. The callbacks are registered on every new fragment
        // manager. If view is null, nothing is attached and no callbacks are registered.
        if (currentFragment == null) {
            val transaction = supportFragmentManager.l()
            if (view != null) {
                transaction.c(view.id, fragment, ROOT_TAG).i()
            }
        }

        if (view != null) {
            val fm = supportFragmentManager

            // Registered with recursive set to true, so child fragments reach this callback
            // too. Keep-alive starts only for CallbackFragment instances while a session is
            // active.
            fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun i(fm: FragmentManager, f: Fragment) {
                    super.i(fm, f)

                    if (FYCApplication.getInstance().sessionHandler.isSessionActive() && f is CallbackFragment<*>) {
                        SessionManager.startKeepAliveNow(this@ScrollSingleFragmentActivity)
                    }
                }
            }, true )
        }
    }

    protected open fun showBackButton(){
        resetActionBar()
        supportActionBar?.t(true)
        supportActionBar?.u(true)
    }

    /**
     * visible defaults to false, so a bare call passes false to both t and u.
     */
    protected open fun setBackButtonVisible(visible: Boolean = false) {
        resetActionBar()
        supportActionBar?.t(false)
        supportActionBar?.u(visible)
    }

    protected open fun hideActionBar() {
        supportActionBar?.l()
    }

    protected open fun hideTitleImage() {
        val titleImage = findViewById<ImageView>(R.id.titleImage)
        // INVISIBLE keeps the image's layout space. A missing view is ignored.
        titleImage?.visibility = View.INVISIBLE
    }

    protected open fun hideFooter() {
        val footer = findViewById<FrameLayout>(R.id.footer)
        // GONE also releases the footer's layout space. A missing view is ignored.
        footer?.visibility = View.GONE
    }

    protected fun resetActionBar() {
        supportActionBar?.A()
    }

    /**
     * Sets the initial fragment for the [Activity]
     *
     * @param fragment fragment instance
     */
    protected fun setInitialFragment(fragment: Fragment, layoutRes: Int = getLayoutResId(),
                       containerId: Int = R.id.fragment_container) {
        // The layout must be set before the container lookup. Otherwise findViewById returns null
        // and setRootFragment attaches nothing.
        setContentView(layoutRes)
        fragmentContainer = findViewById(containerId)
        setRootFragment(fragmentContainer, fragment)
    }

    /**
     * The layout must contain R.id.fragment_container unless a different containerId is passed.
     * initToolbar also looks for R.id.toolbar_home in it.
     */
    @LayoutRes
    protected open fun getLayoutResId(): Int = R.layout.activity_scroll_single_fragment

    /**
     * Replaces the fragment in the fragment container with [newFragment].
     *
     * @param newFragment Fragment to show instead of the current one
     * @param addToBackStack Flag to indicate if [Fragment] should be added to back stack. Defaults to true
     * @param enter anim animation resource for entering fragment
     * @param exit anim animation resource for exiting fragment
     * @param popEnter anim animation resource for entering fragment when [popping backStack]
     * @param popExit anim animation resource for exiting fragment when [popping backStack]
     */
    @SuppressLint("ResourceType")
    fun replaceFragment(newFragment: Fragment, addToBackStack: Boolean = true, @AnimatorRes @AnimRes enter: Int = R.anim.fragment_fade_in,
                        @AnimatorRes @AnimRes exit: Int = 0,
                        @AnimatorRes @AnimRes popEnter: Int = R.anim.fragment_fade_in,
                        @AnimatorRes @AnimRes popExit: Int = 0) {
        // Back stack entries are named BACKSTACK_REPLACE so they can be told apart from
        // add-and-hide entries.
        val transaction: FragmentTransaction = supportFragmentManager.l()
        if (addToBackStack) {
            transaction.g(BACKSTACK_REPLACE)
        }

        // A value of 0 means no animation for that slot. With the defaults, only the enter and
        // popEnter fades play.
        transaction.setCustomAnimations(enter, exit, popEnter, popExit)

        transaction.r(fragmentContainer!!.id, newFragment).i()
    }

    /**
     * Adds and hide the current fragment of the fragment container and shows the [newFragment].
     * The behavior is similar to [replaceFragment] but the current fragment is not destroyed.
     * This means, the view of the current fragment is not recreated when returning to it from backStack.
     *
     * @param newFragment Fragment to add
     * @param addToBackStack Flag to indicate if [Fragment] should be added to backStack. Defaults to true
     * @param enter anim animation resource for entering fragment
     * @param exit anim animation resource for exiting fragment
     * @param popEnter anim animation resource for entering fragment when [popping backStack]
     * @param popExit anim animation resource for exiting fragment when [popping backStack]
     */
    @SuppressLint("ResourceType")
    fun addAndHideFragment(newFragment: Fragment, addToBackStack: Boolean = true, @AnimatorRes @AnimRes enter: Int = R.anim.fragment_fade_in,
                           @AnimatorRes @AnimRes exit: Int = 0,
                           @AnimatorRes @AnimRes popEnter: Int = R.anim.fragment_fade_in,
                           @AnimatorRes @AnimRes popExit: Int = 0) {
        val transaction: FragmentTransaction = supportFragmentManager.l()
        if (addToBackStack) {
            transaction.g(BACKSTRACK_ADD_AND_HIDE)
        }

        // With the defaults, exit is 0, so the else branch runs. Both branches set the same custom
        // animations; else also calls w(0) first.
        if (enter > 0 && exit > 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
        else {
            transaction.w(0)
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }

        // With no current fragment nothing is committed, and newFragment is dropped.
        val current = currentFragment
        if (current != null) {
            transaction.p(current)
            transaction.b(fragmentContainer!!.id, newFragment).i()
        }
    }

    /**
     * These strings are the back stack entry names and the root fragment tag. Code that looks
     * entries up must use the same values.
     */
    companion object {
        /**
         * [BACKSTRACK_ADD_AND_HIDE]: when [addAndHideFragment] is used, this flag is put into transactions
         * that are added into backStack.
         */
        const val BACKSTRACK_ADD_AND_HIDE = "add_and_hide"

        /**
         * [BACKSTACK_REPLACE]: when [replaceFragment] is used, this flag is put into transactions
         * that are added into backStack.
         */
        const val BACKSTACK_REPLACE = "replace"

        /**
         * The name assigned to the first [Fragment] added to the [Activity].
         */
        const val ROOT_TAG = "ROOT"
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            // Only uiMode survives from the incoming override. Everything else is reset to the
            // base context's current configuration. A null override skips this step.
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }

        // If prefs is null, appLocale is null as well, and that null is passed to
        // wrapConfiguration.
        var prefs = AppPreferences.getInstance(this)
        val appLocale = prefs?.appLocale
        var context = LocaleContextWrapper.wrapConfiguration(appLocale, overrideConfiguration)

        super.applyOverrideConfiguration(context)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Must follow super.attachBaseContext, because applyOverrideConfiguration reads
        // baseContext. The empty Configuration is filled from the base context plus the stored
        // locale.
        applyOverrideConfiguration(Configuration())
    }

    /**
     * The session dialog is hidden while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        // Hide the session dialog
        SessionManager.hideSessionDialog()
    }

    override fun onResume() {
        super.onResume()
        // Resume the session dialog
        SessionManager.resumeSessionDialog()
    }

    /**
     * Home navigates back only when online. Offline, it opens DownloadActivity instead. The event
     * is consumed in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if(isNetworkConnected(this)){
                    onBackPressed()
                } else {
                    DownloadActivity.start(this, true)
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
