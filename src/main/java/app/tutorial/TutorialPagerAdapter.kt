package app.tutorial

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.wb.wbfyc.R
import ids.ViewIds

/**
 * Pager adapter for tutorial fragment
 *
 * @param context context for loading the tutorial texts
 * @param callback for receiving click events
 */
class TutorialPagerAdapter(private val context: Context, private val callback: OnFinishListener) : PagerAdapter() {

    /**
     * Listener for click events of the tutorial pages.
     *
     * onSkip is invoked when skip button is clicked
     */
    interface OnFinishListener {
        fun onSkip()
    }

    /**
     * The page count comes from this array, so it must hold no more entries than imageResIds.
     * Otherwise instantiateItem reads past the image array.
     */
    private val titles = context.resources.getStringArray(R.array.tutorial_screen_headers).toList()

    @Suppress("LocalVariableName")
    private val imageResIds = arrayOf(
        R.drawable.fyc_tutorial_1,
        R.drawable.fyc_tutorial_2,
        R.drawable.fyc_tutorial_3,
        R.drawable.fyc_tutorial_4,
        R.drawable.fyc_tutorial_5,
        R.drawable.fyc_tutorial_6
    )

    /**
     * Each page is keyed by its own root view, which instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.tutorial_single_screen, container, false).apply {
                // Html.fromHtml drops raw newlines, so each one is turned into a br tag to keep
                // the line breaks of the string resource.
                findViewById<TextView>(ViewIds.instructionText).text = Html.fromHtml(titles[position].replace("\n", "<br />"))
                findViewById<ImageView>(ViewIds.screenImage).setImageResource(imageResIds[position])

                // the button is shown on the last page only
                findViewById<Button>(ViewIds.button).visibility = if (position == count - 1) View.VISIBLE else View.INVISIBLE
                // Every page gets the listener, but an invisible button takes no clicks, so only
                // the last page can finish.
                findViewById<Button>(ViewIds.button).setOnClickListener(this@TutorialPagerAdapter::onSkipClicked)
            }

        // The view is added here because it was inflated with attachToRoot false.
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    private fun onSkipClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        callback.onSkip()
    }
}
