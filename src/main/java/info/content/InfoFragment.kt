/*
 * Shows a display name and an HTML description split into two columns. newInstance stores both
 * strings as arguments. initViews reads them back, gives each column list its own ContentAdapter,
 * shows or hides the name, then calls populateLists. That method turns each column's children into
 * strings and assigns each list to its adapter.
 */
package info.content

import android.os.Bundle
import android.view.View
import app.base.CallbackFragment
import com.wb.wbfyc.R
import kotlinx.android.synthetic.main.fragment_info.*
import org.jsoup.Jsoup

class InfoFragment : CallbackFragment<Any>() {

    companion object {
        fun newInstance(descriptionHtml: String?, displayName: String?) = InfoFragment().apply {
            arguments = Bundle().apply {
                putString("descriptionHtml", descriptionHtml)
                putString("displayName", displayName)
            }
        }
    }

    private var descriptionHtml: String? = null
    private var displayName: String? = null
    private var column1Adapter: ContentAdapter? = null
    private var column2Adapter: ContentAdapter? = null


    override fun initViews(view: View) {
        descriptionHtml = requireArguments().getString("descriptionHtml")
        displayName = requireArguments().getString("displayName")
        // The adapters must exist before populateLists runs, since it assigns items through safe
        // calls and a null adapter would silently drop the content.
        column1Adapter = ContentAdapter()
        column1.adapter = column1Adapter
        column2Adapter = ContentAdapter()
        column2.adapter = column2Adapter
        // A null, empty or whitespace-only name hides both the name view and the bottom divider.
        if (displayName?.trim().isNullOrBlank()) {
            display_name.visibility = View.GONE
            divider_bottom_horizontal.visibility = View.GONE
        } else {
            display_name.text = displayName
            display_name.visibility = View.VISIBLE
            divider_bottom_horizontal.visibility = View.VISIBLE
        }
        populateLists()
    }

    private fun populateLists() {
        val column1 = mutableListOf<String>()
        val column2 = mutableListOf<String>()
        // Every plain <div> tag is rewritten to carry id column1 before the text goes to Jsoup.a
        // and then q0 with "column1"; a null result leaves the first column visible but empty.
        val col1div = descriptionHtml?.replace("<div>", "<div id=\"column1\">").run {
            Jsoup.a(this).q0("column1") }
        if (col1div != null) {
            if (col1div.k0().size > 0) {
                for (descItem in col1div.k0()) {
                    // Only the first matching branch counts, checked in the order h1, h2, h3, ul,
                    // and the toString of what r0 returns is added as one entry; a child matching
                    // none adds nothing.
                    when {
                        descItem.r0("h1").size > 0 -> {
                            val h1 = descItem.r0("h1")
                            column1.add(h1.toString())
                        }
                        descItem.r0("h2").size > 0 -> {
                            val h2 = descItem.r0("h2")
                            column1.add(h2.toString())
                        }
                        descItem.r0("h3").size > 0 -> {
                            val h3 = descItem.r0("h3")
                            column1.add(h3.toString())
                        }
                        descItem.r0("ul").size > 0 -> {
                            // Each index of the li result adds one entry, so three li entries give
                            // three strings.
                            val listSize = descItem.r0("li").size
                            for (i in 0 until listSize) {
                                if (descItem.r0("li").size > 0) {
                                    val li = descItem.r0("li")
                                    column1.add(li[i].toString())
                                }
                            }
                        }
                    }
                }
            }
        }
        // The second column reads the unmodified description, and when q0 yields null its list
        // view is hidden.
        val col2div = Jsoup.a(descriptionHtml).q0("column2")
        if (col2div != null) {
            for (descItem in col2div.k0()) {
                when {
                    descItem.r0("h1").size > 0 -> {
                        val h1 = descItem.r0("h1")
                        column2.add(h1.toString())
                    }
                    descItem.r0("h2").size > 0 -> {
                        val h2 = descItem.r0("h2")
                        column2.add(h2.toString())
                    }
                    descItem.r0("h3").size > 0 -> {
                        val h3 = descItem.r0("h3")
                        column2.add(h3.toString())
                    }
                    descItem.r0("ul").size > 0 -> {
                        val listSize = descItem.r0("li").size
                        for (i in 0 until listSize) {
                            if (descItem.r0("li").size > 0) {
                                val li = descItem.r0("li")
                                column2.add(li[i].toString())
                            }
                        }
                    }
                }
            }
        } else {
            this.column2.visibility = View.GONE
        }
        // Both lists are assigned even when empty, and each assignment rebuilds that adapter's
        // rows.
        column1Adapter?.items = column1
        column2Adapter?.items = column2
    }

    override val layoutResId: Int get() = R.layout.fragment_info

    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
