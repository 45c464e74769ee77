/*
 * Shows a display name and a two-column body in a TV layout, with both columns built from one HTML
 * description passed in the fragment arguments. newInstance stores the name and HTML in a Bundle.
 * initViews reads them back, attaches an adapter to each column list, sets the title row's
 * visibility and then calls populateLists. populateLists parses the HTML once per column and turns
 * heading and list entries into strings for the adapters. The focus helpers let a host check focus
 * and move it into the info layout.
 */
package movieinfo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import com.wb.wbfyc.R
import info.content.ContentAdapter
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import ui.ViewIds

class MovieInfoFragment : CallbackFragment<Any>() {

    /**
     * Raw HTML from the arguments; it is null when the key was absent from the Bundle.
     */
    private var descriptionHtml: String? = null
    private var displayName: String? = null
    /**
     * Both adapters are created in initViews and are null before that, so populateLists reaches
     * them through safe calls.
     */
    private var column1Adapter: ContentAdapter? = null
    private var column2Adapter: ContentAdapter? = null

    override val layoutResId: Int get() {
        return R.layout.fragment_movie_info_for_tv
    }

    /**
     * Needs the Bundle set by newInstance, because requireArguments throws when the fragment has
     * no arguments.
     */
    override fun initViews(view: View) {
        descriptionHtml = requireArguments().getString("descriptionHtml")
        displayName = requireArguments().getString("displayName")

        column1Adapter = ContentAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.column1List).adapter=column1Adapter

        column2Adapter = ContentAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.column2List).adapter=column2Adapter

        val trimmedDisplayName = displayName?.let { it.trim() }

        // A null, empty or whitespace-only name such as "  " hides both the label and the text.
        // Otherwise the original, untrimmed name is the text shown.
        if (trimmedDisplayName != null && !trimmedDisplayName.isBlank()) {
            requireView().findViewById<TextView>(ViewIds.titleText).text=displayName
            requireView().findViewById<TextView>(ViewIds.titleText).visibility=View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.titleLabel).visibility=View.VISIBLE

        } else {

            requireView().findViewById<TextView>(ViewIds.titleText).visibility=View.GONE
            requireView().findViewById<TextView>(ViewIds.titleLabel).visibility=View.GONE
        }

        // Runs last so that both adapters already exist when their items are set.
        populateLists()
    }

    /**
     * Fills the two columns independently. Column 1 always receives its list, which may be empty,
     * while the column 2 list is hidden when its lookup returns null.
     */
    private fun populateLists() {
        val column1Items = ArrayList<String>()
        val column2Items = ArrayList<String>()

        // Parse description for the first column
        val column1Element = Jsoup
            .a(
                descriptionHtml?.replace("<div>", "<div id=\"column1\">", false)).q0(
                "column1"
            )

        // column1Element comes from HTML in which each exact lowercase "<div>" was rewritten
        // (ignoreCase false) to carry id "column1", the name used for the lookup; tags such as
        // "<div class=...>" or "<DIV>" are left unchanged. takeIf skips the loop when the result
        // is null or k0() is empty.
        column1Element?.takeIf { it.k0().size > 0 }?.let {
            for (childElement: Element in it.k0()) {
                // when takes only the first matching branch. A child holding both an h1 and an h2
                // adds only its h1 entry, and ul is checked only when no heading matched.
                when {
                    childElement.r0("h1").size > 0 -> {
                        column1Items.add(childElement.r0("h1").toString())
                    }

                    childElement.r0("h2").size > 0 -> {
                        column1Items.add(childElement.r0("h2").toString())
                    }

                    childElement.r0("h3").size > 0 -> {
                        column1Items.add(childElement.r0("h3").toString())
                    }

                    // For a ul child, one string is added per r0("li") entry in index order, so
                    // three entries give three items.
                    childElement.r0("ul").size > 0 -> {
                        for (i in 0 until childElement.r0("li").size) {
                            if (childElement.r0("li").size > 0) {
                                column1Items.add(
                                    childElement.r0("li").get(
                                        i
                                    ).toString()
                                )
                            }
                        }
                    }
                }
            }
        }

        // Parse description for the second column
        val column2Element = Jsoup
            .a(descriptionHtml)
            .q0("column2")

        // Column 2 is looked up in the unmodified HTML, without the div rewrite used for column 1.
        // A null result hides the column2 list instead of filling it.
        if (column2Element != null) {
            for (childElement: Element in column2Element.k0()) {
                when {
                    childElement.r0("h1").size > 0 -> {
                        column2Items.add(childElement.r0("h1").toString())
                    }


                    childElement.r0("h2").size > 0 -> {
                        column2Items.add(childElement.r0("h2").toString())
                    }

                    childElement.r0("h3").size > 0 -> {
                        column2Items.add(childElement.r0("h3").toString())
                    }

                    childElement.r0("ul").size > 0 -> {
                        for (i in 0 until childElement.r0("li").size) {
                            if (childElement.r0("li").size > 0) {
                                column2Items.add(
                                    childElement.r0("li").get(
                                        i
                                    ).toString()
                                )
                            }
                        }
                    }
                }
            }
        } else {

            requireView().findViewById<RecyclerView>(ViewIds.column2List).visibility=View.GONE
        }

        // Both adapters get their lists even when these are empty, and the hidden column 2 still
        // receives one.
        column1Adapter?.setItems(column1Items)
        column2Adapter?.setItems(column2Items)
    }

    override fun initData() {
        // No additional initialization required at this point
    }

    /**
     * Answers true when the view or infoLayout is missing, so without a view the result is true
     * rather than false.
     */
    fun isLayoutFocused(): Boolean {
        return view?.findViewById<LinearLayout>(ViewIds.infoLayout)?.isFocused ?: true
    }

    /**
     * Posts to the main looper only if infoLayout exists at call time. The delay is in
     * milliseconds, so 300 waits about 300 ms. focusTitleView looks up the view again when it
     * runs, because the view may be gone by then.
     */
    fun requestFocusDelayed(delay: Int) {
        if (view?.findViewById<LinearLayout>(ViewIds.infoLayout) != null) {
            Handler(Looper.getMainLooper()).postDelayed({ focusTitleView() }, delay.toLong())
        }
    }

    private fun focusTitleView() {
        view?.findViewById<TextView>(ViewIds.titleText)?.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These keys must match the ones read in initViews. Either value may be null.
         */
        fun newInstance(descriptionHtml: String?, displayName: String?): MovieInfoFragment {
            return MovieInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("descriptionHtml", descriptionHtml)
                    putString("displayName", displayName)
                }
            }
        }
    }
}
