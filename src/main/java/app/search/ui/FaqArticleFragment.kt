/*
 * Shows one FAQ article. newInstance packs a title and an HTML body into the arguments bundle.
 * onCreateView renders the body into the message view, and onResume puts the title on the host
 * activity's action bar. The arguments are the only state, so a recreated fragment rebuilds the
 * same screen.
 */
package app.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ext.setHtmlText
import app.rx.DisposableBag
import app.ui.ViewIds
import com.wb.wbfyc.R

class FaqArticleFragment : Fragment() {

    companion object {
        fun newInstance(
              title: String?,
              content: String?
        ): FaqArticleFragment {
            val fragment = FaqArticleFragment()

            val bundle = Bundle()
            bundle.putString("article_title", title)
            bundle.putString("article_content", content)
            fragment.arguments = bundle

            return fragment
        }
    }

    private val disposables: DisposableBag = DisposableBag()

    override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
    ): View? {
        val ret = inflater.inflate(R.layout.fragment_settings_faq_article, container, false)

        val content = ret.findViewById<TextView>(ViewIds.message)
        // A missing or null `article_content` falls back to the `settingsFaqArticleEmpty` string,
        // so setHtmlText always receives text.
        val htmlContent = arguments?.getString("article_content") ?: getString(
              R.string.settingsFaqArticleEmpty
        )

        content.setHtmlText(htmlContent)

        return ret
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is AppCompatActivity) {
            // This is set on every resume because the action bar belongs to the activity, and
            // other screens such as FaqFragment also set it. A null title clears it.
            activity.supportActionBar?.title = arguments?.getString("article_title")
        }
    }
}
