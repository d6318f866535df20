/*
 * Gives a pager four fragment instances, which are created once along with the adapter and
 * returned by position. The page count comes from the constructor, so any count above 4 makes
 * getItem index past the array.
 */
package app.bills.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.bills.ui.AboutFragment;
import app.bills.ui.BillsDashboardFragment;
import app.bills.ui.BillsFragment;
import app.bills.ui.SearchFragment;

public class PagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = { new BillsDashboardFragment(),
                                new BillsFragment(),
                                new SearchFragment(),
                                new AboutFragment()};
    /**
     * Pages reported to the pager, independent of the array's length.
     */
    int pageCount;

    public PagerAdapter(FragmentManager fm, int count) {
        super(fm);
        pageCount = count;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
