/*
 * Shows the payroll logo and title with a bounce, then opens PayrollActivity once a payroll type
 * other than NONE is stored. If the store says NONE, it asks the presenter for data and waits for
 * onPayrollTypeReady. Every route schedules the same two-second delayed launch, which is skipped
 * while the activity is stopped. Returning to the foreground schedules it again.
 */
package tech.ralrofen.payroll.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.model.AccountState;
import app.model.ProductType;
import app.payroll.binding.Ids;
import app.payroll.salary.R;
import app.payroll.labels.AnimationHelper;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;
import app.ui.view.LoadingView;
import payroll.model.PayrollSource;
import payroll.prefs.SharedPrefsPayrollTypeStore;
import payroll.presenter.PayrollCallback;
import payroll.presenter.PayrollPresenter;

public class PayrollSplashScreenActivity extends BaseActivity implements LoadingView, GeneralDialog.PositiveButtonListener {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private final Handler handler = new Handler();
    private PayrollCallback presenter;
    private void openPayrollActivity() {
        // Clearing pending posts first means onCreate, onPayrollTypeReady and onBackgroundChanged
        // can each call this while leaving at most one launch queued.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(getApplicationContext(), PayrollActivity.class);
        handler.postDelayed(() -> {
            // stopped is checked when the delay ends, not when it is scheduled. finish keeps the
            // splash out of the back stack.
            if (!stopped) {
                startActivity(intent);
                finish();
            }
        }, 2 * 1000);
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected void onBackgroundChanged(boolean becameBackground) {
        super.onBackgroundChanged(becameBackground);
        // Coming back to the foreground re-schedules the launch that a stopped state would have
        // skipped, once the payroll type is known.
        if (PayrollSource.valueOf(SharedPrefsPayrollTypeStore.create().getPayrollType()) != PayrollSource.NONE) {
            openPayrollActivity();
        }
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_splash_sreen);
        super.prepareRetryDialog(this);
        dialog.applyProductTheme(ProductType.PAYROLL);
        presenter = new PayrollPresenter(this, this);

        AnimationHelper.showWithBounce(findViewById(Ids.payroll_logo_iv), 500);
        AnimationHelper.showWithBounce(findViewById(Ids.payroll_title_tv), 500);

        // The stored type is read fresh from a new store, and a value that is not a PayrollSource
        // name makes valueOf throw.
        if (PayrollSource.valueOf(SharedPrefsPayrollTypeStore.create().getPayrollType()) == PayrollSource.NONE) {
            presenter.onDataRequested();
        } else {
            openPayrollActivity();
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // Retry asks for the payroll type again. The splash then waits for onPayrollTypeReady.
        presenter.onDataRequested();
    }

    @Override
    public void onPayrollTypeReady() {
        // The payroll type is now known, so the delayed launch of the summary screen is scheduled.
        openPayrollActivity();
    }
}
