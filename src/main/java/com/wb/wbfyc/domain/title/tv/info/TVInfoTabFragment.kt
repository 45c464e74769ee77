/*
 * Shows an HTML description as two lists, one per column. initUI reads the HTML and the display
 * name from the arguments that newInstance set, attaches a TVInfoListAdapter to each of two
 * RecyclerViews, and then calls showInfoDetail. That method parses the HTML with Jsoup and walks
 * the direct children of the column1 and column2 elements. It turns each child into outer-HTML
 * strings for headings or list entries, which it gives to the two adapters.
 */
package com.wb.wbfyc.domain.title.tv.info

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentInfoBinding
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.util.ArrayList

class TVInfoTabFragment : AbstractFragment<TVInfoTabFragment.Callback>() {

    interface Callback

    private val binding get() = _binding as FragmentInfoBinding

    private var descriptionHtml: String? = null
    private var displayName: String? = null

    private var detailAdapter: TVInfoListAdapter? = null
    private var detailAdapter2: TVInfoListAdapter? = null

    private fun showInfoDetail(){
        val infoDetail =  ArrayList<String>()
        val infoDetail2 =  ArrayList<String>()
        // Give the untagged divs the id of the first column so it can be looked up
        val html = descriptionHtml?.replace("<div>", "<div id=\"column1\">")
        var doc = Jsoup.parse(html ?: "")
        // Only bare <div> tags were rewritten. If several were, getElementById returns the first,
        // so children of later plain divs are not listed.
        var divElement: Element? =  doc.getElementById("column1")
        if(divElement != null && divElement.children().size >0){
            for(element in divElement.children()){
                // The checks run h1, h2, h3 and then ul, and the first match wins. A child
                // <div><h2>Cast</h2><ul><li>A</li></ul></div> adds only "<h2>Cast</h2>" and drops
                // its li. Elements.toString joins all matches, so a child holding two h1 adds one
                // entry containing both. A child with none of these tags, such as a bare p, adds
                // nothing.
                if ( element.getElementsByTag("h1").size >0) {
                    infoDetail.add(element.getElementsByTag("h1").toString())
                } else if (element.getElementsByTag("h2").size >0) {
                    infoDetail.add(element.getElementsByTag("h2").toString())
                } else if (element.getElementsByTag("h3").size >0) {
                    infoDetail.add(element.getElementsByTag("h3").toString())
                } else if (element.getElementsByTag("ul").size >0) {
                    var liIndex = 0
                    // Adds every li found inside the child, in order. A ul of three li children
                    // gives three entries, and so does a div wrapping that ul.
                    for( item in element.getElementsByTag("li")){
                        if(liIndex < element.getElementsByTag("li").size) {
                            infoDetail.add(element.getElementsByTag("li").get(liIndex).toString())
                        }
                        liIndex += 1
                    }
                }
            }
        }

        // Re-parses the unmodified HTML, so column2 is found only if the source itself carries
        // id="column2".
        doc = Jsoup.parse(descriptionHtml ?: "")
        divElement =  doc.getElementById("column2")
        // There is no child-count check here. An empty column2 keeps recyclerView2 visible with an
        // empty list, while a missing one hides it.
        if(divElement != null ){
            for(element in divElement.children()){
                if ( element.getElementsByTag("h1").size >0) {
                    infoDetail2.add(element.getElementsByTag("h1").toString())
                } else if (element.getElementsByTag("h2").size >0) {
                    infoDetail2.add(element.getElementsByTag("h2").toString())
                } else if (element.getElementsByTag("h3").size >0) {
                    infoDetail2.add(element.getElementsByTag("h3").toString())
                } else if (element.getElementsByTag("ul").size >0) {
                    var liIndex = 0
                    for( item in element.getElementsByTag("li")){
                        if(liIndex < element.getElementsByTag("li").size) {
                            infoDetail2.add(element.getElementsByTag("li").get(liIndex).toString())
                        }
                        liIndex += 1
                    }
                }
            }
        }
        else{
            binding.recyclerView2.visibility = View.GONE
        }
        // Both lists are assigned even when empty. The ?. calls do nothing if the adapters have
        // not been created yet.
        this.detailAdapter?.items = infoDetail
        this.detailAdapter2?.items = infoDetail2
    }

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentInfoBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_info
    }

    override fun initUI(view: View) {
        // The arguments must be read and the adapters attached before showInfoDetail runs, because
        // it reads descriptionHtml and fills both adapters. requireArguments throws if the
        // fragment has no arguments Bundle.
        descriptionHtml = requireArguments().getString(ARG_DESCRIPTION)
        displayName = requireArguments().getString(ARG_DISPLAY_NAME)

        detailAdapter = TVInfoListAdapter()
        binding.recyclerView.adapter = detailAdapter

        detailAdapter2 = TVInfoListAdapter()
        binding.recyclerView2.adapter = detailAdapter2
        showInfoDetail()
    }

    override fun setListeners() {}

    companion object {
        private const val ARG_DESCRIPTION = "descriptionHtml"
        private const val ARG_DISPLAY_NAME = "displayName"
        /**
         * Puts both strings in the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(descriptionHtml: String?, displayName: String?): TVInfoTabFragment {
            val args = Bundle()
            args.putString(ARG_DESCRIPTION, descriptionHtml)
            args.putString(ARG_DISPLAY_NAME, displayName)
            val f = TVInfoTabFragment()
            f.arguments = args
            return f
        }
    }

}
