/*
 * Holds the fragments of a title detail pager and their tab titles in two parallel lists, and
 * serves them to a ViewPager by index. Pages are added only through addFragment, which keeps each
 * fragment and its title at the same index, so getItem(i) and getPageTitle(i) always describe the
 * same page.
 */
package app.titledetail2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.browse.MusicFragment
import app.episodes.AppConfig
import extras2.ExtrasFragment
import gallery.GalleryFragment
import info.content.InfoFragment

/**
 * The !! makes a null manager throw at construction. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes
 * only the visible page.
 */
class TitlePagerAdapter(context: Context, fm: FragmentManager?) : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: ArrayList<Fragment>
    private val titles: ArrayList<String>

    init {
        this.fragments = ArrayList<Fragment>()
        this.titles = ArrayList<String>()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * POSITION_NONE makes ViewPager drop these five page types on notifyDataSetChanged and request
     * them again. Any other object keeps its place.
     */
    override fun getItemPosition(`object`: Any): Int {
        if (`object` is InfoFragment
            || `object` is AppConfig
            || `object` is MusicFragment
            || `object` is ExtrasFragment
            || `object` is GalleryFragment) {
            return PagerAdapter.POSITION_NONE
        }
        return PagerAdapter.POSITION_UNCHANGED
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Throws IndexOutOfBoundsException for an index not yet added.
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragments.size, fragment)
        titles.add(titles.size, title)
    }
}
