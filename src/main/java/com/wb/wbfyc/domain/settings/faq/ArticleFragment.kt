/*
 * Shows one FAQ article. The title and the HTML body travel in the fragment arguments that
 * newInstance sets. onCreateView renders the body, with its embedded images, into a TextView.
 * onResume puts the title on the host activity's action bar.
 */
package com.wb.wbfyc.domain.settings.faq

import resources.Strings

import io.reactivex.disposables.CompositeDisposable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.wb.wbfyc.R
import com.wb.wbfyc.extensions.setHtmlTextWithImages

class ArticleFragment : Fragment() {

    companion object {
        private const val ArgTitle = "article_title"
        private const val ArgContent = "article_content"

        /**
         * Either value may be null. A null content falls back to a localized string when the view
         * is created, and a null title blanks the action bar title.
         */
        fun newInstance(title: String?, content: String?): ArticleFragment {
            val fragment = ArticleFragment()
            val args = Bundle()
            args.putString(ArgTitle, title)
            args.putString(ArgContent, content)
            fragment.arguments = args
            return fragment
        }
    }

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_faq_article, container, false)
        val textMessage = view.findViewById<TextView>(R.id.message)
        val htmlString = arguments?.getString(ArgContent) ?: getString(
            Strings.articleFallbackContent
        )
        textMessage.setHtmlTextWithImages(htmlString)
        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * The title is set on each resume rather than once, so it is restored whenever this fragment
     * comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.title = arguments?.getString(ArgTitle)
    }
}
