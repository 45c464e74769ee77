/*
 * Base fragment whose host Activity is cast to callback type T in onAttach and held until
 * onDetach. It inflates the subclass's layoutResId, then runs initViews and initData once the view
 * exists. After setup it opens DownloadActivity when there is no network, unless the device is a
 * television or the host is already DownloadActivity or LoginActivity.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.ext.isNetworkConnected
import app.ui.util.isTelevision
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.wbfyc.domain.login.LoginActivity

/**
 * Fragment whose host Activity must implement the callback interface [T].
 */

abstract class CallbackFragment<T> : Fragment() {

    /**
     * Non-null only between onAttach and onDetach, so code running outside that span reads null.
     */
    protected var callback: T? = null
        private set

    /**
     * Return your fragment layout resource here
     */
    @get:LayoutRes
    protected abstract val layoutResId: Int

    /**
     * Initialize views and setup any View Listeners here
     */
    protected abstract fun initViews(view: View)

    /**
     * Load data here
     */
    protected abstract fun initData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = context as T
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback interface")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every subclass therefore takes part in the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the fragment does not keep the detached Activity.
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews runs before initData, so loaded data can go into views that are already set
        // up.
        initViews(view)
        initData()

        if (!isNetworkConnected(requireActivity())
            && !isTelevision(requireActivity())
            && requireActivity() !is DownloadActivity
            && requireActivity() !is LoginActivity) {
            DownloadActivity.start(requireActivity(), true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
