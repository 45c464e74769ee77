/*
 * Shows a title's display name and splits its HTML description into two lists. newInstance stores
 * both strings in the fragment arguments. initUI reads them back, attaches two TVInfoListAdapter
 * instances, shows or hides the headers, then calls showInfoDetail. showInfoDetail parses the HTML
 * with Jsoup and gives each adapter a list of element HTML strings. myOnKeyDown and
 * infoItemRecyclerFocused let the host move focus to the first list and check whether it has
 * focus.
 */
package com.wb.wbfyc.tvdomain.title.tv.info

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.viewbinding.ViewBinding

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvInfoBinding
import com.wb.wbfyc.domain.title.tv.info.TVInfoListAdapter

import org.jsoup.Jsoup

class TVInfoFragment : AbstractFragment<TVInfoFragment.Callback>() {

    /**
     * The cast throws if _binding is null or of another type, so binding can only be read while a
     * FragmentTvInfoBinding is held there.
     */
    private val binding: FragmentTvInfoBinding
        get() = _binding as FragmentTvInfoBinding
    private var descriptionHtml: String? = null
    private var displayName: String? = null
    private var detailAdapter: TVInfoListAdapter? = null
    private var detailAdapter2: TVInfoListAdapter? = null

    override fun getMainLayoutResId(): Int = R.layout.fragment_tv_info

    override fun getMainLayoutBinding(): ViewBinding? = FragmentTvInfoBinding.inflate(layoutInflater)

    companion object {
        // These argument keys must match the ones read in initUI; a null value is stored and later
        // read back as null.
        fun newInstance(descriptionHtml: String?, displayName: String?): TVInfoFragment {
            val bundle = Bundle()
            bundle.apply {
                putString("descriptionHtml", descriptionHtml)
                putString("displayName", displayName)
            }
            return TVInfoFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun initUI(view: View) {
        binding.apply {
            // requireArguments throws when the fragment has no arguments, so instances must come
            // from newInstance.
            descriptionHtml = requireArguments().getString("descriptionHtml")
            displayName = requireArguments().getString("displayName")

            detailAdapter = TVInfoListAdapter().also {
                binding.recyclerView.adapter = it
            }

            detailAdapter2 = TVInfoListAdapter().also {
                binding.recyclerView2.adapter = it
            }
            infoTabHeader.apply {
                // A null, empty or whitespace-only name hides both the header and the subheader;
                // any other name is shown in the header.
                if (!displayName?.trim().isNullOrBlank()) {
                    text = displayName
                    binding.infoTabHeader.visibility = View.VISIBLE
                    binding.infoSubHeader.visibility = View.VISIBLE
                } else {
                    binding.infoTabHeader.visibility = View.GONE
                    binding.infoSubHeader.visibility = View.GONE
                }
            }

            showInfoDetail()
        }
    }

    override fun setListeners() {}

    private fun showInfoDetail() {
        val items: ArrayList<String> = ArrayList()
        val items2: ArrayList<String> = ArrayList()
        // Tag the first column's div so it can be looked up by id
        val doc = Jsoup.parse(descriptionHtml?.replace("<div>", "<div id=\"column1\">") ?: "")
        // The replacement tags every plain div, and getElementById returns the first one in
        // document order, so only that div supplies the first column.
        val unordereditems = doc.getElementById("column1")
        if (unordereditems != null && unordereditems.children().size > 0) {
            // A child adds the HTML of its h1 elements, or if it has none its h2, or failing that
            // its h3. A ul adds each li as its own string, so "<ul><li>A</li><li>B</li></ul>"
            // gives "<li>A</li>" and "<li>B</li>". Children with none of these tags add nothing.
            for (element in unordereditems.children()) {
                if (element.getElementsByTag("h1").size > 0) {
                    items.add(element.getElementsByTag("h1").toString())
                } else if (element.getElementsByTag("h2").size > 0) {
                    items.add(element.getElementsByTag("h2").toString())
                } else if (element.getElementsByTag("h3").size > 0) {
                    items.add(element.getElementsByTag("h3").toString())
                } else if (element.getElementsByTag("ul").size > 0) {
                    for (baseindex in 0 until element.getElementsByTag("li").size) {
                        if (element.getElementsByTag("li").size > 0) {
                            items.add(element.getElementsByTag("li")[baseindex].toString())
                        }
                    }
                }
            }
        }

        // This parses the unmodified string again, so column2 must already be an id in the HTML.
        // Without it recyclerView2 is hidden and items2 stays empty.
        val unordereditems2 = Jsoup.parse(descriptionHtml ?: "").getElementById("column2")
        if (unordereditems2 != null) {
            for (element in unordereditems2.children()) {
                if (element.getElementsByTag("h1").size > 0) {
                    items2.add(element.getElementsByTag("h1").toString())
                } else if (element.getElementsByTag("h2").size > 0) {
                    items2.add(element.getElementsByTag("h2").toString())
                } else if (element.getElementsByTag("h3").size > 0) {
                    items2.add(element.getElementsByTag("h3").toString())
                } else if (element.getElementsByTag("ul").size > 0) {
                    for (baseindex in 0 until element.getElementsByTag("li").size) {
                        if (element.getElementsByTag("li").size > 0) {
                            items2.add(element.getElementsByTag("li")[baseindex].toString())
                        }
                    }
                }
            }
        } else {
            binding.recyclerView2.visibility = View.GONE
        }

        // When descriptionHtml is null, Jsoup parses an empty string, and both adapters receive
        // empty lists.
        detailAdapter?.items = items
        detailAdapter2?.items = items2
    }

    fun myOnKeyDown(keyCode: Int) {
        // Focus is requested 100 ms later on the main looper rather than at once. binding is read
        // when the runnable runs, so the view must still be bound at that point.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            binding.recyclerView.requestFocus()
        }, 100)
    }

    fun infoItemRecyclerFocused(): Boolean {
        // isFocused is true only when the RecyclerView itself holds focus, so it returns false
        // while one of its rows has focus.
        return binding.recyclerView.isFocused
    }

    /**
     * The interface has no members and only fills AbstractFragment's type parameter.
     */
    interface Callback
}
