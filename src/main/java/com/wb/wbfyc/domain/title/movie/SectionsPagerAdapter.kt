/*
 * Feeds a ViewPager with tab fragments and their titles, kept in two parallel lists that
 * addFragment fills in call order. On notifyDataSetChanged, getItemPosition returns POSITION_NONE
 * for the movie tab fragment types, so those pages are rebuilt. resetFeatureFragment swaps in a
 * new FeatureFragment and bumps a version that getItemId mixes into that page's id, so
 * FragmentPagerAdapter looks for a fresh fragment tag instead of reusing the old instance.
 */
package com.wb.wbfyc.domain.title.movie

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.wb.wbfyc.domain.title.movie.extras.MovieExtraTabFragment
import com.wb.wbfyc.domain.title.movie.gallery.MovieGalleryTabFragment
import com.wb.wbfyc.domain.title.movie.info.MovieInfoTabFragment
import com.wb.wbfyc.domain.title.movie.music.MovieMusicTabFragment
import com.wb.wbfyc.domain.title.movie.watch.FeatureFragment

import java.util.ArrayList

class SectionsPagerAdapter(
        private val context: Context,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()
    fun addFragment(fragment: Fragment, title: String) {
        // Inserting at size appends, which keeps titles index-aligned with fragments.
        mFragmentList.add(mFragmentList.size, fragment)
        mFragmentTitleList.add(mFragmentTitleList.size, title)
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    private var mFeatureVersion = 0L

    override fun getItemId(position: Int): Long {
        // With version 2 at position 1 the id is (2 shl 32) or 1 = 8589934593; before any reset,
        // version 0 leaves the plain position.
        return if (mFragmentList[position] is FeatureFragment) (mFeatureVersion shl 32) or position.toLong() else position.toLong()
    }

    override fun getItemPosition(obj: Any): Int {
        return when (obj) {
            is FeatureFragment,
            is MovieInfoTabFragment,
            is MovieMusicTabFragment,
            is MovieExtraTabFragment,
            is MovieGalleryTabFragment -> PagerAdapter.POSITION_NONE
            else -> PagerAdapter.POSITION_UNCHANGED
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList[position]
    }

    /**
     * Replaces only the first FeatureFragment and does nothing if there is none; the change shows
     * only after notifyDataSetChanged, which this method does not call.
     */
    fun resetFeatureFragment(newFragment: Fragment) {
        mFragmentList.firstOrNull { it is FeatureFragment }?.let {
            val idx = mFragmentList.indexOf(it)
            mFragmentList[idx] = newFragment
            mFeatureVersion++
        }
    }

    override fun saveState(): Parcelable {
        // Falls back to an empty Bundle when the base state is null or not a Bundle.
        val bundle = super.saveState() as? Bundle ?: Bundle()
        // Drop the saved fragment states
        bundle.putParcelable("states", null)
        return bundle
    }
}
