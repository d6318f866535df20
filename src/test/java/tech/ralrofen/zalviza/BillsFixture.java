package tech.ralrofen.zalviza;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bills.adapters.PagerAdapter;
import app.customer.store.SharedPrefsCustomerStore;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;
import testsupport.AreaFixture;

/** Test rule: logs the seeded customer 1001 in; with a bills token unless the test exchanges one itself. */
final class BillsFixture extends AreaFixture {

    static final String MOBILE = "+9647701234567";

    private final boolean withBillsToken;

    BillsFixture(boolean withBillsToken) {
        this.withBillsToken = withBillsToken;
    }

    @Override
    protected void before() {
        super.before();
        logIn(MOBILE);
        // Without a bills token the store gets "0". ZalvizaSplashTest expects that value to be
        // replaced by an exchanged token.
        SharedPrefsCustomerStore.create().setZalvizaToken(
                withBillsToken ? server.issueBearer(server.user(MOBILE)) : "0");
    }

    /** The view of tab i of the main screen. */
    static View tab(ZalvizaMainActivity activity, int i) {
        return fragment(activity, i).getView();
    }

    static Fragment fragment(ZalvizaMainActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The tests read the view of what getItem returns, so they rely on it giving the fragment
        // the pager holds, not a fresh one.
        return ((PagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The row view at position, laid out on a tall list so that it is bound. */
    static View row(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        // Scroll first, then measure and lay out at 480x4000. Until the list is laid out,
        // findViewHolderForAdapterPosition has no holder for the position and returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(View root, int recyclerId) {
        RecyclerView list = root.findViewById(recyclerId);
        // A list with no adapter yet counts as 0 rows, so Wait.until can poll before the list is
        // set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
