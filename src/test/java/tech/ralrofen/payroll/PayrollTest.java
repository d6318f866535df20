/*
 * Covers the payroll sub-app against the stub backend. The tests go through the splash that
 * resolves and stores the user's payroll source, the monthly summary for both sources, the
 * deductions details screen and the error dialogs. Each test logs in through the fixture, which
 * also writes the stored source. A test can therefore start with NONE and watch the splash fill it
 * in, or open a screen directly with QI or RALROFEN. Helpers open the summary past its first load,
 * pick a period through the date dialog, and lay out lists so their rows exist. Tests that stop
 * the server restart it and log in again before they retry.
 */
package tech.ralrofen.payroll;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dashboard.DashboardAction;
import app.dashboard.DashboardActions;
import app.payroll.salary.R;
import payroll.model.PayrollSource;
import payroll.prefs.SharedPrefsPayrollTypeStore;
import stub.backend.StubServer;
import tech.ralrofen.payroll.views.activities.PayrollActivity;
import tech.ralrofen.payroll.views.activities.PayrollDetailsActivity;
import tech.ralrofen.payroll.views.activities.PayrollSplashScreenActivity;
import testsupport.AreaFixture;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payroll sub-app against the stub backend (seed: Ahmed = QI, Sara = RALROFEN, Omar = QI without payroll record). */
@RunWith(RobolectricTestRunner.class)
public class PayrollTest {

    /**
     * In the class comment's seed these numbers are Ahmed, Sara and Omar, in that order.
     */
    private static final String QI_USER = "+9647701234567";
    private static final String RALROFEN_USER = "+9647709876543";
    private static final String NOT_PAYROLL_USER = "+9647505550000";

    @Rule
    public final Fixture fixture = new Fixture();

    /**
     * Adds a login that also sets the stored payroll source to the shared area fixture. The source
     * is written after logIn returns, so the test's value is what the screens read.
     */
    static final class Fixture extends AreaFixture {
        void login(String mobile, PayrollSource storedType) {
            logIn(mobile);
            SharedPrefsPayrollTypeStore.create().setPayrollType(storedType);
        }
    }

    /**
     * Reads a TextView's text by id; the cast fails the test if the id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the month/year picker from the summary and picks the period. */
    private static void pick(PayrollActivity activity, int year, int month) {
        // The picker dialog is taken as the latest AlertDialog shown.
        activity.findViewById(R.id.select_date_btn).performClick();
        // NumberPicker.setValue clamps to the picker's range, so the year and month passed in must
        // lie inside it.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(month);
        // Confirming starts the load for the picked period; callers then wait on the views
        // themselves.
        picker.findViewById(R.id.btn_positive).performClick();
    }

    private static PayrollActivity summary() {
        PayrollActivity activity = Robolectric.buildActivity(PayrollActivity.class).setup().get();
        // Returns only after the initial loading view is gone, so callers see the first result.
        Wait.until(() -> activity.findViewById(R.id.tv_main_loading).getVisibility() == View.GONE);
        return activity;
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // RecyclerView creates its child rows during layout, so the list is measured and laid out
        // on a 1080 by 1920 area before its children are read. Only the rows that fit in that area
        // are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Finds a row by its title instead of its position, so row order is not assumed.
     */
    private static View rowWithTitle(List<View> rows, int titleId, String title) {
        for (View row : rows) {
            if (title.equals(text(row, titleId))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void servicesTileOpensSplashWhichStoresTypeThenOpensSummary() {
        fixture.login(RALROFEN_USER, PayrollSource.NONE);
        Intent tile = null;
        // The last dashboard action whose component is the payroll splash supplies the intent the
        // services tile would send.
        for (DashboardAction action : DashboardActions.buildActions()) {
            if (PayrollSplashScreenActivity.class.getName().equals(action.getIntent().getComponent().getClassName())) {
                tile = action.getIntent();
            }
        }
        PayrollSplashScreenActivity splash = Robolectric.buildActivity(PayrollSplashScreenActivity.class, tile).setup().get();

        // Sara's stored source starts as NONE, so reading RALROFEN here shows that the splash
        // fetched and stored it.
        Wait.until(() -> "RALROFEN".equals(SharedPrefsPayrollTypeStore.create().getPayrollType()));
        // Nothing is started until the main looper clock is advanced; two seconds are enough for
        // the splash to move on and finish.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PayrollActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWaitsForTheTypeAndItsRetryFetchesIt() {
        fixture.login(QI_USER, PayrollSource.NONE);
        // With the server down the splash cannot learn the source, and it shows a dialog instead.
        fixture.server.stop();
        PayrollSplashScreenActivity splash = Robolectric.buildActivity(PayrollSplashScreenActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Even after three seconds no screen is started while the source is still unknown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        View retry = ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The restarted server is paired with a new login, done before retry is clicked.
        fixture.server = StubServer.start();
        fixture.login(QI_USER, PayrollSource.NONE);
        retry.performClick();
        Wait.until(() -> "QI".equals(SharedPrefsPayrollTypeStore.create().getPayrollType()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PayrollActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qiSummaryShowsPickedPeriodAndNotAvailablePanel() {
        fixture.login(QI_USER, PayrollSource.QI);
        PayrollActivity activity = summary();

        pick(activity, 2026, 10);
        assertEquals("2026/10", text(activity.getWindow().getDecorView(), R.id.select_date_btn));
        Wait.until(() -> activity.findViewById(R.id.ll_data_container).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        // QI October figures: a base of 1,000,000 plus 250,000 in increments minus 175,000 in
        // deductions gives the net of 1,075,000.
        assertEquals("1,000,000 IQD", text(root, R.id.tv_base));
        assertEquals("250,000 IQD", text(root, R.id.tv_increments));
        assertEquals("175,000 IQD", text(root, R.id.tv_deductions));
        assertEquals("1,075,000 IQD", text(root, R.id.tv_net));
        assertEquals("Ahmed Ali Hussein", text(root, R.id.tv_name));
        assertEquals("Ministry of Finance", text(root, R.id.tv_ministry));
        assertEquals("Accounts", text(root, R.id.tv_dep));

        // Picking a period without data must swap the panels, not leave October's figures on
        // screen.
        pick(activity, 2025, 1);
        Wait.until(() -> activity.findViewById(R.id.ll_not_available).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_container).getVisibility());
    }

    @Test
    public void ralrofenSummaryShowsFirstPaymentAndDeductionsRowOpensDetails() {
        fixture.login(RALROFEN_USER, PayrollSource.RALROFEN);
        PayrollActivity activity = summary();

        pick(activity, 2026, 10);
        Wait.until(() -> activity.findViewById(R.id.ll_data_container).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        // RALROFEN October: 900,000 + 150,000 − 45,000 = 1,005,000. The 45,000 in deductions is
        // the single Pension row on the details screen.
        assertEquals("900,000 IQD", text(root, R.id.tv_base));
        assertEquals("150,000 IQD", text(root, R.id.tv_increments));
        assertEquals("45,000 IQD", text(root, R.id.tv_deductions));
        assertEquals("1,005,000 IQD", text(root, R.id.tv_net));
        assertEquals("Sara Hassan Kareem", text(root, R.id.tv_name));
        assertEquals("Customer Care", text(root, R.id.tv_dep));
        // For this source the deductions row shows its details icon, and tapping the row starts
        // the details screen with the picked year and month as strings.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_details_deductions).getVisibility());

        activity.findViewById(R.id.ll_data_container_3).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("2026", details.getStringExtra(PayrollDetailsActivity.YEAR));
        assertEquals("10", details.getStringExtra(PayrollDetailsActivity.MONTH));
        // The started intent is fed straight into a new details activity, as the system would do.
        PayrollDetailsActivity screen = Robolectric.buildActivity(PayrollDetailsActivity.class, details).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_entities);
        Wait.until(() -> list.getAdapter() != null);
        View row = rows(list).get(0);
        assertEquals("Pension", text(row, R.id.payroll_percent_tv));
        assertEquals("45,000 IQD", text(row, R.id.payroll_amount_tv));
        assertEquals(screen.getColor(R.color.colorDanger), ((TextView) row.findViewById(R.id.payroll_amount_tv)).getCurrentTextColor());
    }

    @Test
    public void qiDeductionsDetailsAddRemainderRowThatStaysOnReload() {
        fixture.login(QI_USER, PayrollSource.QI);
        // The details screen is opened directly with QI stored, bypassing the summary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayrollDetailsActivity.class)
                .putExtra(PayrollDetailsActivity.YEAR, "2026").putExtra(PayrollDetailsActivity.MONTH, "10")
                .putExtra(PayrollDetailsActivity.DETAILS_TYPE, "DEDUCTIONS");
        PayrollDetailsActivity screen = Robolectric.buildActivity(PayrollDetailsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_entities);
        Wait.until(() -> list.getAdapter() != null);
        List<View> rows = rows(list);
        // Four rows for QI October deductions; the 100,000 pension row and the 25,000
        // other-deductions row are found by title.
        assertEquals(4, rows.size());
        assertEquals("100,000 IQD", text(rowWithTitle(rows, R.id.tv_title, "Pension Deductions"), R.id.tv_amount));
        assertEquals("25,000 IQD", text(rowWithTitle(rows, R.id.tv_title, "Other deductions"), R.id.tv_amount));

        RecyclerView.Adapter<?> first = list.getAdapter();
        // Calling the positive-button handler reloads the list with a new adapter, which the wait
        // detects. The other-deductions amount must still be 25,000 after the reload.
        screen.onPositiveButtonClicked(null);
        Wait.until(() -> list.getAdapter() != first);
        assertEquals("25,000 IQD", text(rowWithTitle(rows(list), R.id.tv_title, "Other deductions"), R.id.tv_amount));
    }

    @Test
    public void qiUserWithoutPayrollRecordSeesNotPayrollUserPanel() {
        fixture.login(NOT_PAYROLL_USER, PayrollSource.QI);
        PayrollActivity activity = summary();
        // Omar is a QI user but has no payroll record, so the not-payroll panel replaces the main
        // container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_not_payroll_user).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_container).getVisibility());
    }

    @Test
    public void errorDialogsShowRetryAndCancelThatWork() {
        fixture.login(QI_USER, PayrollSource.QI);
        PayrollActivity activity = summary();

        // No connection: the internet dialog offers retry, which reloads once the server is back.
        fixture.server.stop();
        // The date pick starts a load while the server is down. The internet dialog is told apart
        // from other dialogs by its more-info button.
        pick(activity, 2026, 10);
        Wait.until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_info) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, error.findViewById(R.id.btn_positive).getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.btn_negative).getVisibility());
        // The server is restarted and the user logged in again before retry is pressed.
        fixture.server = StubServer.start();
        fixture.login(QI_USER, PayrollSource.QI);
        error.findViewById(R.id.btn_positive).performClick();
        // Retry dismisses the dialog at once, before the reload finishes.
        assertTrue(!error.isShowing());
        Wait.until(() -> activity.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals("1,075,000 IQD", text(activity.getWindow().getDecorView(), R.id.tv_net)); // October's, not the default month's

        // Service failure: retry and cancel are both offered; cancel leaves the screen.
        activity.showServiceError();
        // The same Dialog instance is shown again for a service error, so the reference taken for
        // the internet error still applies.
        assertTrue(error.isShowing());
        assertEquals(View.VISIBLE, error.findViewById(R.id.btn_positive).getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.btn_negative).getVisibility());
        error.findViewById(R.id.btn_negative).performClick();
        // Cancel finishes the activity rather than only closing the dialog.
        assertTrue(activity.isFinishing());
    }
}
