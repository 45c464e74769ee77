/*
 * Abstract base that supplies pages to a pager. Subclasses report a count, create a page object
 * for each position, say whether a view belongs to a given object, and destroy objects they no
 * longer need. The update hooks (startUpdate, setPrimaryItem, finishUpdate) do nothing by default,
 * and each ViewGroup overload forwards to its View overload. A change notification goes first to
 * the single pager observer set inside the package, and only then to any observers registered on
 * the DataSetObservable.
 */
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PagerAdapter {
    /**
     * Default result of getItemPosition. Being negative, it can never equal a position counted
     * from 0 upward.
     */
    public static final int POSITION_UNCHANGED = -1;
    private final DataSetObservable mObservable = new DataSetObservable();
    /**
     * This is a single slot, kept apart from mObservable. setViewPagerObserver replaces whatever
     * it holds, and null turns off the direct notification.
     */
    private DataSetObserver mViewPagerObserver;

    public abstract int getCount();

    @NonNull
    public abstract Object instantiateItem(@NonNull ViewGroup container, int position);

    public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object object);

    public abstract void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object);

    @Deprecated
    public void startUpdate(@NonNull View container) {
    }

    /**
     * Forwards to the deprecated View overload, so a subclass that overrides only the older
     * signature still receives the call. The same pattern is used for setPrimaryItem and
     * finishUpdate.
     */
    public void startUpdate(@NonNull ViewGroup container) {
        startUpdate((View) container);
    }

    @Deprecated
    public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
    }

    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        setPrimaryItem((View) container, position, object);
    }

    @Deprecated
    public void finishUpdate(@NonNull View container) {
    }

    public void finishUpdate(@NonNull ViewGroup container) {
        finishUpdate((View) container);
    }

    /**
     * Guarded by the same lock that notifyDataSetChanged holds, so a swap cannot happen between
     * its null check and its call.
     */
    void setViewPagerObserver(DataSetObserver observer) {
        synchronized (this) {
            mViewPagerObserver = observer;
        }
    }

    /**
     * The pager observer is checked and called while the lock is held. mObservable is notified
     * afterwards, outside the lock, so registered observers always come second.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (mViewPagerObserver != null) {
                mViewPagerObserver.onChanged();
            }
        }
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Returns 1.0f for every position unless a subclass overrides it.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public int getItemPosition(@NonNull Object object) {
        return POSITION_UNCHANGED;
    }

    @Nullable
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Nullable
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }
}
