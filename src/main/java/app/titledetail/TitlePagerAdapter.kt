/*
 * Backs a pager with fragments and titles appended in pairs by addFragment, so index i in both
 * lists describes the same page.
 */
package app.titledetail

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.w_2
import app.browse.MusicFragment
import app.gallery.GalleryFragment
import extras.ExtrasFragment
import info.InfoFragment
import com.wb.wbfyc.titlefeature.TitleFeatureFragment
import java.util.ArrayList

class TitlePagerAdapter constructor(
    context: Context,
    fm: FragmentManager?
) : w_2(fm!!) {

    private val fragments = ArrayList<Fragment>()
    private val pageTitles = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Instances of the five listed fragment classes report POSITION_NONE, and any other fragment
     * reports POSITION_UNCHANGED.
     */
    override fun getItemPosition(`object`: Any): Int {
        return if (`object` is TitleFeatureFragment || `object` is InfoFragment ||
            `object` is MusicFragment || `object` is ExtrasFragment
            || `object` is GalleryFragment
        ) {
            POSITION_NONE
        } else POSITION_UNCHANGED
    }

    /**
     * Indexes pageTitles the same way getItem indexes fragments. A position past the last
     * addFragment call throws IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        // Inserting at size appends, keeping both lists the same length.
        fragments.add(fragments.size, fragment)
        pageTitles.add(pageTitles.size, title)

    }
}
