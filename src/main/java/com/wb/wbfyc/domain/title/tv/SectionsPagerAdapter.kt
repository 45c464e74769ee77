/*
 * Supplies view pager tabs from two parallel lists, one of fragments and one of titles, filled by
 * addFragment so that each fragment shares its index with its title. getCount, getItem and
 * getPageTitle all read these lists by position, so every tab must be added before the pager asks
 * for pages. The constructor requires a non-null manager.
 */
package com.wb.wbfyc.domain.title.tv

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.wb.wbfyc.domain.title.movie.music.MovieMusicTabFragment
import com.wb.wbfyc.domain.title.tv.extra.TVExtraTabFragment
import com.wb.wbfyc.domain.title.tv.gallery.TVGalleryTabFragment
import com.wb.wbfyc.domain.title.tv.info.TVInfoTabFragment
import com.wb.wbfyc.domain.title.tv.watch.TVWatchTabFragment

import java.util.ArrayList

// Behavior 1: only the current fragment is resumed
internal class SectionsPagerAdapter(private val context: Context, fm: FragmentManager?) :
    FragmentPagerAdapter(fm!!, 1) {
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val mFragmentTitleList: MutableList<String> = ArrayList()

    fun addFragment(fragment: Fragment, title: String) {
        // Appending at the current size keeps both lists index-aligned; for example, the third
        // call stores its fragment and title at index 2.
        mFragmentList.add(mFragmentList.size, fragment)
        mFragmentTitleList.add(mFragmentTitleList.size, title)
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        // A position outside 0 until getCount throws IndexOutOfBoundsException.
        return mFragmentList[position]
    }

    /**
     * When notifyDataSetChanged runs, pages of the five listed tab types are removed and rebuilt,
     * while other pages stay in place.
     */
    override fun getItemPosition(`object`: Any): Int {
        // -2: position none (recreate tab), -1: position unchanged
        return if (`object` is TVInfoTabFragment
            || `object` is TVWatchTabFragment
            || `object` is MovieMusicTabFragment
            || `object` is TVExtraTabFragment
            || `object` is TVGalleryTabFragment
        ) {
            -2
        } else {
            -1
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }
}
