/*
 * Shows pages right to left when the default locale is RTL by wrapping the supplied adapter in an
 * inner adapter that reverses positions, so logical page 0 sits at the last raw page.
 * setCurrentItem and getCurrentItem translate between logical and raw indexes, getAdapter unwraps,
 * and page-change listeners are wrapped so they receive logical positions. A data-set observer on
 * the wrapped adapter resyncs the current page when the count changes; it is registered when an
 * RTL adapter is set or the view attaches, and removed on detach or adapter change. While
 * mSuppressCallbacks is set, wrapped listeners are silenced during internal page jumps.
 */
package ixratro.com;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.core.text.TextUtilsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;
import java.util.Map;

/**
 * A {@link ViewPager} class that correctly handles RTL layouts.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Relays data-set changes from the wrapped adapter to syncCurrentItem so the pager can react
     * to a changed page count.
     */
    private static class AdapterChangeObserver extends DataSetObserver {
        private final IxraTroAdapter mAdapter;

        @Override public void onChanged() {
            super.onChanged();
            mAdapter.syncCurrentItem();
        }

        private AdapterChangeObserver(IxraTroAdapter adapter) {
            super();

            mAdapter = adapter;
        }
    }

    private class RtlPageChangeListener implements OnPageChangeListener {

        private final OnPageChangeListener mDelegate;
        private int mLastPosition = -1;

        @Override public void onPageScrollStateChanged(int state) {
            if (!mSuppressCallbacks) {
                mDelegate.onPageScrollStateChanged(state);
            }
        }

        @Override public void onPageScrolled(
                int position, float positionOffset, int positionOffsetPixels) {
            if (!mSuppressCallbacks) {
                // At rest the raw position is exact; mid-scroll the pager reports the left page p
                // moving toward p+1, which in mirrored order is page mirror(p+1) moving the other
                // way. E.g. 5 pages, raw 1 at offset 0.25: reported as page mirror(2)=2 with
                // offset 0.75, and the pixel offset is passed unchanged.
                if (positionOffset == 0 && positionOffsetPixels == 0) {
                    mLastPosition = mirrorPosition(position);
                } else {
                    mLastPosition = mirrorPosition(position + 1);
                }
                mDelegate.onPageScrolled(mLastPosition, positionOffset > 0
                        ? 1 - positionOffset
                        : positionOffset, positionOffsetPixels);
            }
        }

        @Override public void onPageSelected(int position) {
            if (!mSuppressCallbacks) {
                mDelegate.onPageSelected(mirrorPosition(position));
            }
        }

        /**
         * Maps a raw index to a logical one with count - position - 1 (with 5 pages, raw 0 becomes
         * 4); with no adapter the position is returned as is.
         */
        private int mirrorPosition(int position) {
            final PagerAdapter adapter = RtlViewPager.this.getAdapter();
            return adapter != null ? adapter.getCount() - position - 1 : position;
        }

        private RtlPageChangeListener(OnPageChangeListener delegate) {
            super();

            mDelegate = delegate;
        }
    }

    /**
     * Reverses positions for the wrapped adapter: each position-taking call is translated with
     * mirrorIndex before reaching it, and getItemPosition translates the answer back. mLastCount
     * holds the page count recorded at the last sync.
     */
    private class IxraTroAdapter extends DelegatingPagerAdapter {

        private int mLastCount;

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, mirrorIndex(position), object);
        }

        @Override public int getItemPosition(Object object) {
            int position = PagerAdapter.POSITION_NONE;
            // POSITION_NONE and POSITION_UNCHANGED are negative and must pass through unchanged;
            // only real indexes are flipped.
            if  ((position = super.getItemPosition(object)) >= 0) {
                position = mirrorIndex(position);
            }
            return position;
        }

        @Override public CharSequence getPageTitle(int position) {
            return super.getPageTitle(mirrorIndex(position));
        }

        @Override public float getPageWidth(int position) {
            return super.getPageWidth(mirrorIndex(position));
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, mirrorIndex(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Mirrors against mLastCount, the count recorded at the last sync, rather than the
            // live getCount.
            super.setPrimaryItem(container, mLastCount - position - 1, object);
        }

        private void syncCurrentItem() {
            final int count = getCount();
            // Acts only when the count differs from the recorded one; the jump uses the previous
            // count, goes through the mirroring setCurrentItem, and runs with wrapped listeners
            // silenced.
            if (count != mLastCount) {
                setCurrentItemWithoutNotification(Math.max(0, mLastCount - 1));
                mLastCount = count;
            }
        }

        private int mirrorIndex(int index) {
            return getCount() - index - 1;
        }

        public IxraTroAdapter(PagerAdapter adapter) {
            super(adapter);

            mLastCount = adapter.getCount();
        }
    }

    private boolean mSuppressCallbacks;
    private final Map<OnPageChangeListener, RtlPageChangeListener> mListenerMap
            = new ArrayMap<OnPageChangeListener, RtlPageChangeListener>(1);

    private DataSetObserver mAdapterObserver;

    /**
     * Translates indexes for the public calls: in LTR, or for a negative index, the value is
     * returned unchanged; in RTL with no adapter it becomes 0.
     */
    private int mirrorIndex(int index) {
        if (index >= 0 && isRtl()) {
            index = getAdapter() == null ? 0 : getAdapter().getCount() - index - 1;
        }
        return index;
    }

    private void observeAdapter(PagerAdapter adapter) {
        // The null check stops a second observer from being registered, and the immediate sync
        // catches count changes made while no observer was attached.
        if (adapter instanceof IxraTroAdapter && mAdapterObserver == null) {
            adapter.registerDataSetObserver(mAdapterObserver =
                    new AdapterChangeObserver((IxraTroAdapter) adapter));
            ((IxraTroAdapter) adapter).syncCurrentItem();
        }
    }

    private void setCurrentItemWithoutNotification(int item) {
        // Only RtlPageChangeListener checks this flag, so listeners added while the locale was LTR
        // still receive these callbacks.
        mSuppressCallbacks = true;
        setCurrentItem(item, false);
        mSuppressCallbacks = false;
    }

    private void unobserveAdapter() {
        // Uses super.getAdapter() because the override returns the unwrapped adapter, which never
        // matches IxraTroAdapter.
        final PagerAdapter adapter = super.getAdapter();
        if (adapter instanceof IxraTroAdapter && mAdapterObserver != null) {
            adapter.unregisterDataSetObserver(mAdapterObserver);
            mAdapterObserver = null;
        }
    }

    @Override public void addOnPageChangeListener(OnPageChangeListener listener) {
        // In RTL the listener is wrapped and the pair is stored so that removeOnPageChangeListener
        // can find the wrapper that was actually registered.
        if (isRtl()) {
            final RtlPageChangeListener val;
            mListenerMap.put(listener, val = new RtlPageChangeListener(listener));
            listener = val;
        }
        super.addOnPageChangeListener(listener);
    }

    @Override public PagerAdapter getAdapter() {
        // Callers get back the adapter they passed in, not the reversing wrapper.
        final PagerAdapter adapter = super.getAdapter();
        return adapter instanceof IxraTroAdapter
                ? ((IxraTroAdapter) adapter).getDelegate() : adapter;
    }

    @Override public int getCurrentItem() {
        return mirrorIndex(super.getCurrentItem());
    }

    /**
     * Reads the default locale on every call, not the view's layout direction.
     */
    protected boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == LayoutDirection.RTL;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observeAdapter(super.getAdapter());
    }

    @Override protected void onDetachedFromWindow() {
        unobserveAdapter();
        super.onDetachedFromWindow();
    }

    @Override public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // In RTL the wrapper registered for this listener is taken out of the map and removed from
        // the pager.
        super.removeOnPageChangeListener(isRtl() ? mListenerMap.remove(listener) : listener);
    }

    @Override public void setAdapter(PagerAdapter adapter) {
        unobserveAdapter();

        final boolean isRtl = adapter != null && isRtl();
        if (isRtl) {
            adapter = new IxraTroAdapter(adapter);

            observeAdapter(adapter);
        }

        super.setAdapter(adapter);

        if (isRtl) {
            // Runs after super.setAdapter so the pager starts on logical page 0, which is the last
            // raw page (raw 4 with 5 pages), without reporting the move to wrapped listeners.
            setCurrentItemWithoutNotification(0);
        }
    }

    @Override public void setCurrentItem(int item) {
        super.setCurrentItem(mirrorIndex(item));
    }

    @Override public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirrorIndex(item), smoothScroll);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
