/*
 * Shows a title's info tab in two side-by-side lists, recyclerView and recyclerView2. newInstance
 * stores an HTML description and a nomination list as arguments, and initUI reads them back, so
 * the fragment must be created through newInstance or requireArguments throws. When there are
 * nominations, each list gets a MoviesNominationAdapter for column 1 or column 2. Otherwise each
 * list gets a MoviesInfoListAdapter, and setHtmlDetail parses the HTML with Jsoup into tag
 * strings. It splits the blocks under column1 and column2 into h1, h2, h3 and li strings and
 * assigns them to the adapters' items.
 */
package com.wb.wbfyc.domain.title.movie.info

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.model.EventNomination
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentInfoBinding
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class MovieInfoTabFragment : AbstractFragment<MovieInfoTabFragment.Callback>()
{
    /**
     * Throws if _binding is null or is not a FragmentInfoBinding.
     */
    private val binding: FragmentInfoBinding
        get() = _binding as FragmentInfoBinding

    private var descriptionHtml: String? = null
    private var nominations: List<EventNomination>? = null
    /**
     * Set only on the HTML path; on the nomination path both adapters stay null, so
     * setHtmlDetail's assignments do nothing.
     */
    private var htmlAdapter: MoviesInfoListAdapter? = null
    private var htmlAdapter2: MoviesInfoListAdapter? = null

    override fun getMainLayoutResId(): Int = R.layout.fragment_info

    override fun getMainLayoutBinding(): ViewBinding = FragmentInfoBinding.inflate(layoutInflater)

    override fun initUI(view: View)
    {
        descriptionHtml = requireArguments().getString(ArgHtmlValue)
        nominations = requireArguments().getParcelableArrayList<EventNomination>(ArgNominations)
        with(binding) {
            // A null list and an empty list both take the HTML path.
            if (nominations.isNullOrEmpty().not()) {
                // Each shown nomination is a decoded copy, so the instances held in nominations keep
                // their markup and every value is decoded once.
                recyclerView.adapter = MoviesNominationAdapter(nominations!!
                    .filter { it.columnNumber == 1 }
                    .map { it.copy(displayValue = it.displayValue?.let { value -> Html.fromHtml(value).toString() }) })

                // Nominations whose columnNumber is neither 1 nor 2 are shown in neither list.
                recyclerView2.adapter = MoviesNominationAdapter(nominations!!
                    .filter { it.columnNumber == 2 }
                    .map { it.copy(displayValue = it.displayValue?.let { value -> Html.fromHtml(value).toString() }) })

            } else {
                htmlAdapter = MoviesInfoListAdapter()
                recyclerView.adapter = htmlAdapter
                htmlAdapter2 = MoviesInfoListAdapter()
                recyclerView2.adapter = htmlAdapter2
                setHtmlDetail()
            }
        }
    }

    override fun setListeners()
    {
    }

    private fun setHtmlDetail() {
        val description: Element?
        val talentList = ArrayList<String>()
        val talentList2 = ArrayList<String>()
        var another: String? = null
        // Plain <div> tags are treated as the first column
        descriptionHtml?.let {
            // Every bare <div> gets the id, but getElementById returns only the first. For
            // example, "<div>a</div><div>b</div>" fills column 1 from "a" only. A div that has
            // attributes is not matched.
            another = it.replace("<div>","<div id=\"column1\">")
        }
        // A null description parses as empty, so column1 is not found and talentList stays empty.
        val doc = Jsoup.parse(another ?: "")

        description = doc.getElementById("column1")

        if (description != null) {
            if (description.children().size > 0) {

                // Only direct children are examined. In each one, getElementsByTag also searches
                // the child itself and its descendants, and h1 wins over h2, h3 and ul. The
                // matched Elements become one string of their outer HTML joined by newlines, so
                // two h1 tags in one child become a single item.
                for (entry in description.children()) {
                    if (entry.getElementsByTag("h1").size > 0) {
                        talentList.add(entry.getElementsByTag("h1").toString())
                    } else if (entry.getElementsByTag("h2").size > 0) {
                        talentList.add(entry.getElementsByTag("h2").toString())
                    } else if (entry.getElementsByTag("h3").size > 0) {
                        talentList.add(entry.getElementsByTag("h3").toString())
                    } else if (entry.getElementsByTag("ul").size > 0) {
                        // Adds one string per li found inside entry, by position. For example, a ul
                        // holding three li children adds three strings.
                        var counter = 0
                        while (counter<entry.getElementsByTag("li").size) {
                            if (entry.getElementsByTag("li").size > 0) {
                                talentList.add(entry.getElementsByTag("li")[counter].toString())
                            }
                            counter++
                        }
                    }
                }
            }
        }

        // Column 2 is parsed from the unmodified HTML, so plain divs never fill it; only an
        // element with id column2 does.
        val description2 = Jsoup.parse(descriptionHtml ?: "").getElementById("column2")
        if (description2 != null) {
            if (description2.children().size > 0) {
                for (entry in description2.children()) {
                    if (entry.getElementsByTag("h1").size > 0) {
                        talentList2.add(entry.getElementsByTag("h1").toString())
                    } else if (entry.getElementsByTag("h2").size > 0) {
                        talentList2.add(entry.getElementsByTag("h2").toString())
                    } else if (entry.getElementsByTag("h3").size > 0) {
                        talentList2.add(entry.getElementsByTag("h3").toString())
                    } else if (entry.getElementsByTag("ul").size > 0) {
                        var counter = 0
                        while (counter<entry.getElementsByTag("li").size) {
                            if (entry.getElementsByTag("li").size > 0) {
                                talentList2.add(entry.getElementsByTag("li")[counter].toString())
                            }
                            counter++
                        }
                    }
                }
            }
        } else {
            // With no column2 element the second list is hidden, so only the first list shows.
            binding.recyclerView2.visibility = View.GONE
        }
        // Each assignment fires the adapter's observable setter, which rebuilds and submits its
        // list.
        htmlAdapter?.items = talentList
        htmlAdapter2?.items = talentList2
    }

    companion object {
        private const val ArgHtmlValue = "htmlValue"
        private const val ArgNominations = "nominations"

        /**
         * A null nominations list is stored as null, which initUI reads back as null, sending the
         * fragment down the HTML path.
         */
        fun newInstance(descriptionHtml: String?, nominations: List<EventNomination>?): MovieInfoTabFragment
        {
            val fragment = MovieInfoTabFragment()

            val args = Bundle()
            args.putString(ArgHtmlValue, descriptionHtml)
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            args.putParcelableArrayList(ArgNominations, nominations?.toList()?.let { ArrayList(it) })
            fragment.arguments = args

            return fragment
        }
    }

    interface Callback
}
