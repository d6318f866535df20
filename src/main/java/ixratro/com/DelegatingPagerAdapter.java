/*
 * Forwards every PagerAdapter call it overrides to the adapter given at construction, so a
 * subclass can override a few methods, adjust their arguments or results, and call super to reach
 * the wrapped adapter. The wrapped adapter stays fixed for the object's lifetime and can be read
 * back through getDelegate, so an owner can hand the original adapter back to its callers.
 */
package ixratro.com;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wrapper for a {@link PagerAdapter} class that delegates to a wrapped pager adapter
 * transparently. By default, calls to all methods are forwarded to the wrapped pager adapter as-is.
 */
class DelegatingPagerAdapter extends PagerAdapter {

    /**
     * The adapter that receives every forwarded call; it is final, so it cannot be swapped after
     * construction.
     */
    private final PagerAdapter mDelegate;

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        mDelegate.destroyItem(container, position, object);
    }

    @Override public void startUpdate(ViewGroup container) {
        mDelegate.startUpdate(container);
    }

    @Override public int getCount() {
        return mDelegate.getCount();
    }

    @Override public int getItemPosition(Object object) {
        return mDelegate.getItemPosition(object);
    }

    @Override public CharSequence getPageTitle(int position) {
        return mDelegate.getPageTitle(position);
    }

    @Override public float getPageWidth(int position) {
        return mDelegate.getPageWidth(position);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        return mDelegate.instantiateItem(container, position);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return mDelegate.isViewFromObject(view, object);
    }

    @Override public void notifyDataSetChanged() {
        mDelegate.notifyDataSetChanged();
    }

    /**
     * Observers are registered on the wrapped adapter, so they fire when that adapter calls
     * notifyDataSetChanged, not only when this wrapper does.
     */
    @Override public void registerDataSetObserver(DataSetObserver observer) {
        mDelegate.registerDataSetObserver(observer);
    }

    @Override public void restoreState(Parcelable state, ClassLoader loader) {
        mDelegate.restoreState(state, loader);
    }

    @Override public Parcelable saveState() {
        return mDelegate.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mDelegate.setPrimaryItem(container, position, object);
    }

    @Override public void finishUpdate(ViewGroup container) {
        mDelegate.finishUpdate(container);
    }

    @Override public void unregisterDataSetObserver(DataSetObserver observer) {
        mDelegate.unregisterDataSetObserver(observer);
    }

    /**
     * Returns the wrapped adapter itself rather than this wrapper, which lets an owner unwrap it
     * before returning it to outside callers.
     */
    public PagerAdapter getDelegate() {
        return mDelegate;
    }

    /**
     * Constructor of <code>DelegatingPagerAdapter</code>.
     */
    protected DelegatingPagerAdapter(PagerAdapter delegate) {
        super();

        mDelegate = delegate;
    }
}
