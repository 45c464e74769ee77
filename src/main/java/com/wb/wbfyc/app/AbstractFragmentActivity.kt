package com.wb.wbfyc.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ActivitySingleFragmentBinding
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.screensaver.SleepTimer
import com.wb.wbfyc.session.KeepAlive
import app.locale.LocaleContextWrapper
import app.prefs.AppPreferences
import java.util.Locale

typealias AbstractAppCompatActivity = AbstractFragmentActivity

abstract class AbstractFragmentActivity : AppCompatActivity() {

    lateinit var binding: ActivitySingleFragmentBinding
    private var mainLayout: FrameLayout? = null
    protected var toolbar: Toolbar? = null
    var sleeptimer: SleepTimer? = null

    /**
     * Set initial fragment. Implement this to show default fragment
     */
    protected abstract fun setInitialFragment()

    protected open fun getBaseLayoutResId(): Int = R.layout.activity_single_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake while this activity is visible, so the sleep timer decides when
        // to dim.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        super.onCreate(savedInstanceState)

        binding =
            ActivitySingleFragmentBinding.inflate(layoutInflater)

        // Must follow the binding inflate: setInitialFragment(fragment) sets binding.root as
        // content and resolves mainLayout, and mainHideToolbar reads binding.
        setInitialFragment()
        mainHideToolbar()

        initUI()
    }

    override fun onDestroy() {
        if (sleeptimer != null) sleeptimer?.cancel_timer_play()

        super.onDestroy()
    }

    /**
     * Get current fragment...
     * @return : Current Fragment
     */
    protected val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(mainLayout!!.id)

    /**
     * Hide the current fragment and add a new one on top of it
     *
     * @param newFragment     new fragment
     * @param addToBackStack  to backstack when push the fragment param
     * @param enterAnim       enter animation
     * @param exitAnim        exit animation
     * @param popEnterAnim    pop enter animation
     * @param popExitAnim     pop exit animation
     */
    @SuppressLint("ResourceType")
    fun addAndHideFragment(
        newFragment: Fragment,
        addToBackStack: Boolean = true,
        enterAnim: Int = R.anim.fragment_fade_in,
        exitAnim: Int = 0,
        popEnterAnim: Int = R.anim.fragment_fade_in,
        popExitAnim: Int = 0
    ) {
        val transaction = supportFragmentManager.beginTransaction()

        if (addToBackStack) {
            // 'add_and_hide': tag
            transaction.addToBackStack("add_and_hide")
        }

        // With the default exitAnim of 0 this takes the else branch, which still applies the same
        // custom animations after TRANSIT_NONE.
        if (enterAnim > 0 && exitAnim > 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        }

        // Hide and add share one transaction, so popping it re-shows the hidden fragment. When no
        // fragment is shown, nothing is committed.
        val currentFragment = currentFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
            transaction.add(mainLayout!!.id, newFragment).commit()
        }
    }

    /**
     * Show fragment from activity stack
     * @param newFragment     new Fragment
     * @param addToBackStack  to backstack when push the fragment param
     * @param enterAnim       enter animation
     * @param exitAnim        exit animation
     * @param popEnterAnim    pop enter animation
     * @param popExitAnim     pop exit animation
     */
    fun replaceFragment(
        newFragment: Fragment,
        addToBackStack: Boolean = true,
        enterAnim: Int = R.anim.fragment_fade_in,
        exitAnim: Int = 0,
        popEnterAnim: Int = R.anim.fragment_fade_in,
        popExitAnim: Int = 0
    ) {
        val transaction = supportFragmentManager.beginTransaction()

        if (addToBackStack) {
            // 'replace': tag
            transaction.addToBackStack("replace")
        }

        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        // Replace removes every fragment in the container before adding the new one.
        transaction.replace(mainLayout!!.id, newFragment).commit()
    }

    /**
     * Get the back stack entry count
     * @return : return back stack entry count
     */
    protected fun getPopBackStackFragmentCount() = supportFragmentManager.backStackEntryCount

    protected open fun initUI() {}

    protected open fun hideToolbarLogo() {
        binding.toolbar.toolbarFycLogo.visibility = View.INVISIBLE
    }

     protected open fun showToolbarLogo() {
        binding.toolbar.toolbarFycLogo.visibility = View.VISIBLE
    }

    protected open fun mainHideToolbar() {
        binding.toolbar.mainToolbar.visibility = View.GONE
    }

    fun hideToolbar() = mainHideToolbar()

    fun showToolbar() {
        binding.toolbar.mainToolbar.visibility = View.VISIBLE
    }

    fun showBackNavigationToolbar() {
        showToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun removeNavigationToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun setToolbarTitle(title: String) {
        binding.toolbar.title.text = title
    }

    fun setToolbarTitle(@StringRes title: Int) = setToolbarTitle(getString(title))

    protected fun setMainLayout(mainLayout: FrameLayout?) {
        this.mainLayout = mainLayout
    }

    protected fun getMainLayout() = mainLayout

    fun popBackStack() = supportFragmentManager.popBackStack()

    /**
     * Set initial fragment
     * @param fragment: Fragment
     */
     protected fun setInitialFragment(fragment: Fragment, layoutResId: Int = getBaseLayoutResId(),
                                         viewId: Int = R.id.fragment_container) {
        // The content view is always binding.root, and the container is found by viewId.
        setContentView(binding.root)
        toolbar = binding.toolbar.toolbarHome
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mainLayout = findViewById(viewId)
        setInitialFragment(mainLayout, fragment)
    }

    protected fun setInitialFragment(view: View?, fragment: Fragment) {
        val current = currentFragment
        // After recreation the fragment manager has already restored the fragments during
        // super.onCreate, so the root is not added twice. The callbacks are registered on
        // every new fragment manager.
        if (current == null) {
            // new add
            val transaction = supportFragmentManager.beginTransaction()

            if (view != null) {
                // 'ROOT': tag
                transaction.add(view.id, fragment, "ROOT").commit()
            }
        }

        if (view != null) {
            // Recursive (true), so child fragments count too. Every resume of an
            // AbstractFragment during a started session triggers an immediate keep-alive.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentResumed(fm, f)
                    if (FYCApplication.instance.sessionHandler.isSessionStarted() && f is AbstractFragment<*>) {
                        KeepAlive.startImmediately(this@AbstractFragmentActivity)
                    }
                }
            }, true)
        }
    }

    /**
     * Get Status Bar Height
     * @return : Status Bar Height
     */
    protected val statusBarHeight: Int
        get() {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Returns 0 when the platform does not define the dimen.
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

    /**
     * Make status bar to be transparent
     */

    protected fun setStatusBarTransparent() {
        val w = window
        // Content is laid out under the status bar, so callers may need statusBarHeight as top
        // padding.
        w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        w.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Set Toobar color
     * @param colorRes: color resource id
     */
    protected fun setToolbarColor(colorRes: Int) {
        if (toolbar != null) {
            toolbar!!.setBackgroundResource(colorRes)
        }
    }

    /**
     * Set translucent status bar
     */
    protected fun setTranslucentStatusBar() {
        val w = window
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * Set status bar of material style
     */
    protected fun setMaterialStatusBarColor() {
        val w = window
        // The translucent flag is cleared and bar backgrounds are enabled, because otherwise
        // statusBarColor has no effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
    }

    /**
     * Set status bar of material style with the given color
     * @param colorResId: color resource id
     */
    protected fun setMaterialStatusBarColor(colorResId: Int) {
        val w = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Overwrites all systemUiVisibility flags, dropping LAYOUT_FULLSCREEN set by
        // setStatusBarTransparent.
        w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        w.statusBarColor = ContextCompat.getColor(this, colorResId)
    } // setMaterialStatusBarColor

    /**
     * Copies the base context's configuration but keeps the requested uiMode, so a night-mode
     * override survives while the stored app locale is swapped in. Without a stored locale the
     * configuration passes through unchanged.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }

        val locale = AppPreferences.create(this)?.appLocale

        super.applyOverrideConfiguration(locale?.let { LocaleContextWrapper.updateConfiguration(it, overrideConfiguration) }
            ?: overrideConfiguration)
    } // applyOverrideConfiguration

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Runs right after super so baseContext is set before applyOverrideConfiguration reads its
        // resources. The empty Configuration only carries the base settings plus locale.
        applyOverrideConfiguration(Configuration())
    } // attachBaseContext

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Cancel then start restarts the countdown from zero on every touch or key event.
        if (sleeptimer != null) sleeptimer?.cancel_timer_play()
        if (sleeptimer != null) sleeptimer?.start_timer_play()
    }


    override fun onPause() {
        // Stops the countdown so it cannot fire while the activity is in the background.
        if (sleeptimer != null) sleeptimer?.cancel_timer_play()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        /**
         * +++ Sleep Timmer
         **/
        sleeptimer = SleepTimer()
        sleeptimer?.cancel_timer_play()
        if (sleeptimer != null) sleeptimer?.setCurrentActivity1(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {
            // Up navigation goes back only when online. Otherwise it opens DownloadActivity, and
            // the event is consumed either way.
            if(isConnected()) onBackPressed() else DownloadActivity.launchActivity(this,true)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
