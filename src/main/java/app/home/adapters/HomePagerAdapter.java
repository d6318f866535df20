/*
 * Feeds a ViewPager three fragments that are created once as fields and returned by position:
 * cards at 0, dashboard at 1 and notifications at 2. The page count comes from the caller, so any
 * count above three makes getItem throw for the extra positions.
 */
package app.home.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.cards.ui.CardsFragment;
import app.cards.ui.DashboardFragment;
import app.cards.ui.NotificationFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private int pageCount;

    private CardsFragment.OnAddCardListener listener;

    private NotificationFragment notificationFragment = new NotificationFragment();
    private DashboardFragment dashboardFragment = new DashboardFragment();
    private CardsFragment cardsFragment = new CardsFragment();

    public HomePagerAdapter(FragmentManager fm, int pageCount, CardsFragment.OnAddCardListener listener) {
        super(fm);
        this.pageCount = pageCount;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat the dashboard as removed on notifyDataSetChanged, so
        // that page is redone while the others keep the default unchanged position.
        if (object instanceof DashboardFragment) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int i) {

        switch (i) {
            case 0: {
                // The constructor's listener is reattached every time the pager asks for page 0.
                cardsFragment.setAddCardListener(this.listener);
                return cardsFragment;
            }

            case 1: {
                return dashboardFragment;
            }

            case 2: {
                return notificationFragment;
            }

            default:
                throw new IllegalArgumentException("Unknown fragment");
        }
    }
}
