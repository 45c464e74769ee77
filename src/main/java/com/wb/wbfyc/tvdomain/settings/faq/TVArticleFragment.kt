/*
 * Shows one knowledge-base article. newInstance stores the title and content in the arguments
 * bundle, and onCreateView reads them back into a title TextView and an HTML message view.
 */
package com.wb.wbfyc.tvdomain.settings.faq

import shared.Strings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wb.wbfyc.R
import com.wb.wbfyc.extensions.setHtmlTextWithImages

class TVArticleFragment : Fragment() {
    companion object {
        private const val ArgTitle = "article_title"
        private const val ArgContent = "article_content"

        fun newInstance(title: String?, content: String?): TVArticleFragment {
            return TVArticleFragment().apply {
                arguments = Bundle().apply {
                    putString(ArgTitle, title)
                    putString(ArgContent, content)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tv_faq_article , container, false).apply {
            findViewById<TextView>(R.id.title).text = arguments?.getString(ArgTitle)
            // When the content argument is absent, a fallback string resource is rendered instead;
            // an absent title leaves the title empty.
            findViewById<TextView>(R.id.message).setHtmlTextWithImages(
                arguments?.getString(ArgContent) ?: getString(Strings.missingArticleContent)
            )
        }
        return view
    }
}
