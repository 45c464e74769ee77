/*
 * Shows one FAQ article: newInstance stores a title and HTML content in the arguments, and
 * onCreateView inflates the layout and fills both text views from those arguments.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ext.setHtmlText
import com.wb.wbfyc.R
import res.ViewIds

class FaqArticleFragment : Fragment() {

    companion object {

        /**
         * Either value may be null; the keys written here must match the ones onCreateView reads.
         */
        fun newInstance(title: String?, content: String?): FaqArticleFragment {
            return FaqArticleFragment().apply {
                arguments = Bundle().apply {
                    putString("article_title", title)
                    putString("article_content", content)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tv_faq_article, container, false).apply {
            val titleText = findViewById<TextView>(ViewIds.title)
            // A missing title leaves the title view empty, with no fallback.
            titleText.text = arguments?.getString("article_title")

            val contentText = findViewById<TextView>(ViewIds.message)
            // Missing arguments or missing content fall back to the settingsFaqArticleEmpty
            // string, so the message view is never given null.
            val content = arguments?.getString("article_content") ?: getString(R.string.settingsFaqArticleEmpty)
            // Content goes through setHtmlText, so it is expected to be HTML markup rather than
            // plain text.
            contentText.setHtmlText(content)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
