/*
 * Pages the tutorial for a ViewPager: each position pairs a header string with a drawable, and
 * only the final page shows the done button, which reports back through CallBack.
 */
package com.wb.wbfyc.domain.tutorial

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.button.MaterialButton
import com.wb.wbfyc.R

class TutorialAdapter(private val context: Context, private val callBack: CallBack) : PagerAdapter() {

    /**
     * The page count comes from this array, and position also indexes imageIdList, so there must
     * be at least as many images as headers.
     */
    var headers = context.resources.getStringArray(R.array.tutorial_screen_headers).toList()
    var imageIdList = arrayOf(
        R.drawable.fyc_tutorial_1,
        R.drawable.fyc_tutorial_2,
        R.drawable.fyc_tutorial_3,
        R.drawable.fyc_tutorial_4,
        R.drawable.fyc_tutorial_5,
        R.drawable.fyc_tutorial_6
    )
    /**
     * These are reassigned on every instantiateItem call, so they point at the most recently built
     * page, not necessarily the one on screen.
     */
    lateinit var tutorialHeader: TextView
    lateinit var tutorialImage: ImageView
    lateinit var doneButton: MaterialButton

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return headers.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.tutorial_single_screen, container, false)

        tutorialHeader = view.findViewById(R.id.tutorialHeader)
        tutorialImage = view.findViewById(R.id.tutorialImage)
        doneButton = view.findViewById(R.id.doneButton)

        // HTML ignores raw newlines, so they become line breaks before parsing.
        tutorialHeader.text = Html.fromHtml(headers[position].replace("\n", "<br />"))
        tutorialImage.setImageResource(imageIdList[position])
        // With six headers, count - 1 is 5, so only the sixth page shows the button; INVISIBLE
        // keeps its space on the other pages.
        doneButton.visibility = if (position == count - 1) View.VISIBLE else View.INVISIBLE
        doneButton.setOnClickListener {
            callBack.onDoneClicked()
        }

        // add view to container
        container.addView(view, 0)
        // The view itself is the page key, which isViewFromObject compares by equality and
        // destroyItem casts back to remove.
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    interface CallBack {
        fun onDoneClicked()
    }
}
