/*
 * Bottom sheet that shows a web page. newInstance stores the URL in the fragment arguments, and
 * onCreateView reads it back to set the title text, wire the done button, track load progress and
 * load the page. onViewCreated then stretches the sheet's parent container to full height. If the
 * arguments hold no URL, only an error is logged and none of these views are set up.
 */
package com.wb.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.viewbinding.ViewBinding

import com.wb.brainiac.databinding.SheetWebViewBinding

import timber.log.Timber

internal class WebViewSheet: AbstractBottomSheet() {

    override fun getBinding(): ViewBinding = SheetWebViewBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs first because sheetBinding asserts that _binding is non-null and throws otherwise.
        super.onCreateView(inflater, container, savedInstanceState)

        sheetBinding.apply {

            arguments
                ?.getString(URL)
                ?.also { url ->

                    title.text = url

                    settingsDone.setOnClickListener { dismiss() }

                    webView.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            // The bar stays visible while loading and hides at completion: at 40
                            // it is visible, and at 100 it is gone.
                            progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                        }
                    }

                    // Both settings are applied before loadUrl, so the first page load already
                    // uses them.
                    webView.settings.javaScriptEnabled = true
                    webView.settings.domStorageEnabled = true

                    webView.loadUrl(url)
                }
                ?: Timber.e("Could not retrieve URL from Bundle")
        }

        return sheetBinding.root
    }

    /**
     * Sets the parent's height to MATCH_PARENT so the sheet fills its container. The safe casts
     * skip this when the parent is not a ViewGroup or has no layout params.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((view.parent as? ViewGroup)?.layoutParams)?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {

        private const val URL = "URL"

        fun newInstance(url: String) = WebViewSheet().apply {
            arguments = Bundle().apply {
                putString(URL, url)
            }
        }
    }

    /**
     * Throws if _binding is null or is not a SheetWebViewBinding.
     */
    private val sheetBinding: SheetWebViewBinding
        get() = _binding!! as SheetWebViewBinding
}
