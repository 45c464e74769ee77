/*
 * Base fragment that ties subclasses to their host activity through a callback of type T and
 * builds the view from either a subclass binding or a layout resource. The host is cast to T on
 * attach and released on detach. Once the view exists, initUI runs, then setListeners, and then an
 * offline check may open the download screen.
 */
package com.wb.wbfyc.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.wb.player.extensions.isTelevision
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.extensions.isConnected

/**
 * Base [Fragment] class which fragments can extend for the sake of convenience
 */

abstract class AbstractFragment<T> : Fragment() {

    /**
     * Inflated only when getMainLayoutBinding returns null.
     */
    protected abstract fun getMainLayoutResId(): Int

    protected abstract fun initUI(view: View)

    protected abstract fun setListeners()

    protected var _binding: ViewBinding? = null

    protected var callback: T? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            @Suppress("UNCHECKED_CAST")
            callback = context as T
        } catch (e: ClassCastException) {
            // Rethrown with the host named, so a host missing the interface shows up in the error.
            throw ClassCastException("$context must implement Callback interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Override to supply a binding; its root then replaces the resource layout.
     */
    open fun getMainLayoutBinding(): ViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = getMainLayoutBinding()
        return _binding?.root ?: inflater.inflate(getMainLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the host so the fragment holds no reference to it after detaching.
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI always runs before setListeners.
        initUI(view)
        setListeners()

        // Without a connection, non-TV screens other than download and login open the download screen
        if (!requireActivity().isConnected() && !requireActivity().isTelevision()
            && requireActivity() !is DownloadActivity && requireActivity() !is LoginActivity) {
            DownloadActivity.launchActivity(requireActivity(), true)
        }
    }
}
