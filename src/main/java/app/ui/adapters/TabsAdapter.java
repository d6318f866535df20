package app.ui.adapters;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all tab fragments and their associated titles
 */
public class TabsAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Tab fragments, by position
     */
    private List<Fragment> fragments;

    /**
     * Titles of the tab fragments
     */
    private List<CharSequence> titles;

    /**
     * Both lists start empty, so getCount() returns 0 until addFragment is called.
     */
    public TabsAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The fragment goes in at the given position, but the title is always appended. Add tabs in
     * increasing position order so each title stays at its fragment's index.
     */
    public void addFragment(int position, Fragment fragment, CharSequence title) {
        fragments.add(position, fragment);
        titles.add(title);
    }

}
