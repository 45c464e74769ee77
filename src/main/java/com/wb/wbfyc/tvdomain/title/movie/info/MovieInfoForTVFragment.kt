/*
 * Shows a movie's info as two side-by-side lists, filled either from a list of nominations or from
 * an HTML description. newInstance packs both values into the fragment arguments, and initUI reads
 * them back when the view is set up. If any nominations exist, each list gets a
 * MoviesNominationAdapter for one column number. Otherwise showInfoDetail splits the HTML into
 * heading and list-item snippets for two TVInfoListAdapter instances. myOnKeyDown and
 * infoItemRecyclerFocused let the host activity move and check focus on recyclerviewLinear.
 */
package com.wb.wbfyc.tvdomain.title.movie.info

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.model.EventNomination
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentMovieInfoForTvBinding
import com.wb.wbfyc.domain.title.movie.info.MoviesNominationAdapter
import com.wb.wbfyc.domain.title.tv.info.TVInfoListAdapter
import org.jsoup.Jsoup

class MovieInfoForTVFragment : AbstractFragment<MovieInfoForTVFragment.Callback>() {

    /**
     * Set only on the HTML path, so showInfoDetail updates them through safe calls.
     */
    private var htmlAdapter: TVInfoListAdapter? = null
    private var htmlAdapter2: TVInfoListAdapter? = null
    private var nominations: List<EventNomination>? = null
    private var descriptionHtml: String? = null

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_movie_info_for_tv
    }

    override fun getMainLayoutBinding(): ViewBinding =
        FragmentMovieInfoForTvBinding.inflate(layoutInflater)

    /**
     * Casts the base class's _binding to this layout's binding type.
     */
    private val binding: FragmentMovieInfoForTvBinding
        get() = _binding as FragmentMovieInfoForTvBinding

    override fun initUI(view: View) {
        descriptionHtml = requireArguments().getString("descriptionHtml")
        nominations = requireArguments().getParcelableArrayList("nominations")
        val binding = binding

        // Nominations win: when at least one is present, descriptionHtml is never parsed.
        if (!nominations.isNullOrEmpty()) {
            // First column
            binding.recyclerView.adapter = MoviesNominationAdapter(
                nominations!!.map {
                    // A copy with displayValue decoded to plain text; the passed EventNomination
                    // objects keep their markup.
                    it.copy(displayValue = it.displayValue
                        ?.let { Html.fromHtml(it).toString() })
                }.filter { nomination ->
                    nomination.columnNumber?.let { it == 1 } ?: false
                }
            )

            // Second column
            binding.recyclerView2.adapter = MoviesNominationAdapter(
                nominations!!.map {
                    // Nominations with a null columnNumber, or a number other than 1 or 2, appear
                    // in neither list.
                    it.copy(displayValue = it.displayValue
                        ?.let { Html.fromHtml(it).toString() })
                }.filter { nomination ->
                    nomination.columnNumber?.let { it == 2 } ?: false
                }
            )

            // Returning here leaves both HTML adapters null.
            return
        }
        htmlAdapter = TVInfoListAdapter()
        binding.recyclerView.adapter = htmlAdapter
        htmlAdapter2 = TVInfoListAdapter()
        binding.recyclerView2.adapter = htmlAdapter2
        showInfoDetail()
    }

    /**
     * Example: "<div><h2>Cast</h2><ul><li>A</li><li>B</li></ul></div>" yields ["<h2>Cast</h2>",
     * "<li>A</li>", "<li>B</li>"] for the first column. Jsoup's getElementsByTag also matches the
     * element itself.
     */
    private fun showInfoDetail() {
        val split1Html: ArrayList<String> = ArrayList()
        val split2Html: ArrayList<String> = ArrayList()
        // Only attribute-less "<div>" tags are renamed, so a "<div id=\"column2\">" is kept.
        // getElementById returns the first match, which makes the first bare div column 1. Null
        // HTML parses as an empty document.
        val doc = Jsoup.parse(descriptionHtml?.replace("<div>", "<div id=\"column1\">") ?: "")
        val element = doc.getElementById("column1")
        if (element != null && element.children().size > 0) {
            for (insideElement in element.children()) {
                // The checks run in order: a child holding both an h1 and a ul adds only its h1s,
                // and a child matching none of the tags is dropped. All of a child's matches of
                // one heading tag are joined into a single string.
                if (insideElement.getElementsByTag("h1").size > 0) {
                    split1Html.add(insideElement.getElementsByTag("h1").toString())
                } else if (insideElement.getElementsByTag("h2").size > 0) {
                    split1Html.add(insideElement.getElementsByTag("h2").toString())
                } else if (insideElement.getElementsByTag("h3").size > 0) {
                    split1Html.add(insideElement.getElementsByTag("h3").toString())
                } else if (insideElement.getElementsByTag("ul").size > 0) {
                    // Each li becomes its own entry, in document order, including li elements in
                    // nested lists.
                    val numberOfList = insideElement.getElementsByTag("li").size
                    for (i in 0 until numberOfList)
                        if (insideElement.getElementsByTag("li").size > 0)
                            split1Html.add(insideElement.getElementsByTag("li")[i].toString())
                }
            }
        }

        // This parses the unmodified HTML, so the id column2 must already be in the source.
        val doc2 = Jsoup.parse(descriptionHtml ?: "")
        val element2 = doc2.getElementById("column2")
        if (element2 != null) {
            for (insideElement2 in element2.children()) {
                if (insideElement2.getElementsByTag("h1").size > 0)
                    split2Html.add(insideElement2.getElementsByTag("h1").toString())
                else if (insideElement2.getElementsByTag("h2").size > 0)
                    split2Html.add(insideElement2.getElementsByTag("h2").toString())
                else if (insideElement2.getElementsByTag("h3").size > 0)
                    split2Html.add(insideElement2.getElementsByTag("h3").toString())
                else if (insideElement2.getElementsByTag("ul").size > 0) {
                    val numberOfList = insideElement2.getElementsByTag("li").size
                    for (i in 0 until numberOfList)
                        if (insideElement2.getElementsByTag("li").size > 0)
                            split2Html.add(insideElement2.getElementsByTag("li")[i].toString())
                }
            }
        } else {
            // With no second column, the second list is hidden and receives an empty item list.
            binding.recyclerView2.visibility = View.GONE
        }

        htmlAdapter?.items = split1Html
        htmlAdapter2?.items = split2Html

    }

    override fun setListeners() {
    }


    fun myOnKeyDown(key_code: Int) {
        // Whatever key was pressed, focus is requested again on recyclerviewLinear 10 ms later on
        // the main thread, after the current key event has been handled.
        android.os.Handler(Looper.getMainLooper()).postDelayed(
            {
                binding.recyclerviewLinear.requestFocus()
            }, 10
        )
    }

    fun infoItemRecyclerFocused() = binding.recyclerviewLinear.isFocused

    interface Callback {

    }

    companion object {

        fun newInstance(
            descriptionHtml: String?,
            nominations: List<EventNomination>?
        ): MovieInfoForTVFragment {
            val args = Bundle().apply {
                putString("descriptionHtml", descriptionHtml)
                // The bundle needs an ArrayList, so the list is copied into one. A null list stays
                // null and leads initUI to the HTML path.
                putParcelableArrayList("nominations", nominations?.toMutableList()?.let { ArrayList(it) })

            }
            return MovieInfoForTVFragment().apply { arguments = args }
        }
    }
}
