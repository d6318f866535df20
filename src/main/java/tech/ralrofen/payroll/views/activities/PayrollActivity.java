/*
 * Shows one month's salary summary. The first load is for last month, and the user can then pick
 * another year and month. Each period is requested from PayrollPresenter, whose RouteView
 * callbacks switch between the loading, content, not-available and not-payroll-user layouts. The
 * chosen period is kept three ways: as "year/month" text on the date button, in selectedDate, and
 * in selectedYear/selectedMonth behind hasCustomDate. Retries reload selectedDate. Tapping the
 * allowances or deductions row opens PayrollDetailsActivity with the period and item type as
 * string extras.
 */
package tech.ralrofen.payroll.views.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.model.AccountState;
import app.model.ProductType;
import app.payroll.binding.Ids;
import app.payroll.salary.R;
import app.payroll.binding.Strings;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.DateUtils;
import app.payroll.labels.MonthPeriod;
import app.payroll.labels.NumberFormatUtils;
import app.payroll.model.RalrofenPayrollResponse;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;
import app.ui.view.RouteView;
import payroll.model.PaymentModel;
import payroll.model.PayrollItemType;
import payroll.model.QiCardPayrollEntity;
import payroll.presenter.PayrollCallback;
import payroll.presenter.PayrollPresenter;
import picker.dialog.PickerDialog;

public class PayrollActivity extends BaseActivity implements RouteView, View.OnClickListener, View.OnTouchListener, GeneralDialog.PositiveButtonListener {

    private PayrollCallback presenter;
    private TextView nameView, ministryView, departmentView, mainLoadingView;
    private LinearLayout containerLayout, loadingLayout, notAvailableLayout, notPayrollUserLayout;
    private LinearLayout dataContainer, dataContainer1, allowancesContainer, deductionsContainer, dataContainer4;
    private TextView baseView, increments, deductionsView, netView;
    private ImageView allowancesDetailsIcon, deductionsDetailsIcon;
    private PickerDialog datePickerDialog;
    /**
     * Only the picker listener sets these, and openDetails reads them only once hasCustomDate is
     * true.
     */
    private int selectedMonth, selectedYear;
    /**
     * Turns true on the first picker choice and is never reset.
     */
    private boolean hasCustomDate;
    /**
     * Set by either payroll callback and never cleared. After any data has been shown, showError
     * falls back to the not-available layout instead of the not-payroll-user one.
     */
    private boolean hasData;
    /**
     * Defaults to last month, the period of the first load.
     */
    private DateUtils.YearMonth currentDate = DateUtils.getYearMonthFor(MonthPeriod.LAST_MONTH);
    /**
     * Copied from currentDate and set by the picker; the retries reload this period.
     */
    private DateUtils.YearMonth selectedDate = new DateUtils.YearMonth(currentDate);

    public PayrollActivity() {
        hasCustomDate = false;
        hasData = false;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, and prepareRetryDialog receives
        // this activity as its positive-button listener, so onPositiveButtonClicked handles the
        // retry.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll);
        super.prepareRetryDialog(this);
        dialog.applyProductTheme(ProductType.PAYROLL);
        dialog.setCancelable(false);

        Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
        super.setupToolbar(toolbar);
        presenter = new PayrollPresenter(this, this);
        initViews();

        // The first request goes straight to the presenter without showLoading, because initViews
        // has already shown the main loading text and hidden the container.
        presenter.onPeriodSelected(currentDate.getYear(), currentDate.getMonth());
    }

    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        mainLoadingView.setVisibility(View.GONE);
        notAvailableLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.VISIBLE);
        // The "ll_data_container_" prefix and count of 4 match rows 1 to 4, which initViews and
        // showLoading leave INVISIBLE for this step.
        AnimationHelper.animateIdentifiedViews(this, "ll_data_container_", 4);
    }

    private void openDetails(PayrollItemType type) {
        // Both branches send the same period once the picker has run, since its listener sets
        // selectedDate as well as selectedYear/selectedMonth. Before that, selectedDate still
        // holds last month. Year and month go as decimal strings because PayrollDetailsActivity
        // parses them with Integer.parseInt, and the type goes as its enum name for valueOf.
        if (hasCustomDate) {
            Intent intent = new Intent(PayrollActivity.this, PayrollDetailsActivity.class);
            intent.putExtra(PayrollDetailsActivity.YEAR, "" + selectedYear);
            intent.putExtra(PayrollDetailsActivity.MONTH, "" + selectedMonth);
            intent.putExtra(PayrollDetailsActivity.DETAILS_TYPE, type.toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(PayrollActivity.this, PayrollDetailsActivity.class);
            intent.putExtra(PayrollDetailsActivity.YEAR, "" + selectedDate.getYear());
            intent.putExtra(PayrollDetailsActivity.MONTH, "" + selectedDate.getMonth());
            intent.putExtra(PayrollDetailsActivity.DETAILS_TYPE, type.toString());
            startActivity(intent);
        }
    }

    @SuppressLint({"DefaultLocale", "ClickableViewAccessibility"})
    private void initViews() {
        nameView = (TextView) findViewById(Ids.tv_name);
        ministryView = (TextView) findViewById(Ids.tv_ministry);
        departmentView = (TextView) findViewById(Ids.tv_dep);

        mainLoadingView = (TextView) findViewById(Ids.tv_main_loading);

        containerLayout = (LinearLayout) findViewById(Ids.ll_container);
        loadingLayout = (LinearLayout) findViewById(Ids.ll_loading);
        notPayrollUserLayout = (LinearLayout) findViewById(Ids.ll_not_payroll_user);
        notAvailableLayout = (LinearLayout) findViewById(Ids.ll_not_available);

        dataContainer = (LinearLayout) findViewById(Ids.ll_data_container);
        dataContainer1 = (LinearLayout) findViewById(Ids.ll_data_container_1);
        allowancesContainer = (LinearLayout) findViewById(Ids.ll_data_container_2);
        deductionsContainer = (LinearLayout) findViewById(Ids.ll_data_container_3);
        dataContainer4 = (LinearLayout) findViewById(Ids.ll_data_container_4);

        baseView = (TextView) findViewById(Ids.tv_base);
        deductionsView = (TextView) findViewById(Ids.tv_deductions);
        increments = (TextView) findViewById(Ids.tv_increments);
        allowancesDetailsIcon = (ImageView) findViewById(Ids.iv_details_allowances);
        deductionsDetailsIcon = (ImageView) findViewById(Ids.iv_details_deductions);

        netView = (TextView) findViewById(Ids.tv_net);

        Button selectDateBtn = (Button) findViewById(Ids.select_date_btn);
        // The "%d/%d" format has no zero padding, so month 3 ends in "/3". onClick parses this
        // text back into the picker's starting period.
        selectDateBtn.setText(String.format("%d/%d", currentDate.getYear(), currentDate.getMonth()));

        // Initial state: only the loading text is visible, the container is gone and the four
        // animated rows are invisible.
        mainLoadingView.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.GONE);
        dataContainer1.setVisibility(View.INVISIBLE);
        allowancesContainer.setVisibility(View.INVISIBLE);
        deductionsContainer.setVisibility(View.INVISIBLE);
        dataContainer4.setVisibility(View.INVISIBLE);

        mainLoadingView.setText(getString(Strings.loading));

        selectDateBtn.setOnClickListener(this);
        selectDateBtn.setOnTouchListener(this);
    }

    private void showLoading() {
        // The four rows go back to INVISIBLE so the next showContent animates them again.
        // notAvailableLayout is left alone here, so the picker listener hides it separately.
        dataContainer.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        dataContainer1.setVisibility(View.INVISIBLE);
        allowancesContainer.setVisibility(View.INVISIBLE);
        deductionsContainer.setVisibility(View.INVISIBLE);
        dataContainer4.setVisibility(View.INVISIBLE);
    }

    private void loadPayroll() {
        // Only the retry button reaches this, and it reloads selectedDate rather than last month.
        showLoading();
        presenter.onPeriodSelected(selectedDate.getYear(), selectedDate.getMonth());
    }

    @Override
    public void showError() {
        // With no data yet, the first load failed, so the user is treated as not on payroll and
        // the whole container is hidden.
        if (hasData) {
            showPayrollNotAvailable();
        } else {
            mainLoadingView.setVisibility(View.GONE);
            notPayrollUserLayout.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showServiceError() {
        // Themes the dialog and turns it into a retry/cancel pair. Retry requests selectedDate
        // again without showLoading, and cancel closes the screen.
        dialog.applyProductTheme(ProductType.PAYROLL);
        dialog.setCancelable(false);
        super.prepareRetryDialogWithCancel(view -> {
            presenter.onPeriodSelected(selectedDate.getYear(), selectedDate.getMonth());
        }, view -> {
            finish();
        });
        super.showServiceError();
    }

    @Override
    public void showQiCardPayroll(QiCardPayrollEntity entity) {
        hasData = true;
        // No click listeners are attached here, and both detail icons are hidden for this source.
        allowancesDetailsIcon.setVisibility(View.GONE);
        deductionsDetailsIcon.setVisibility(View.GONE);

        baseView.setText(String.format("%s %s", NumberFormatUtils.formatThousands(entity.getBaseSalary()), getString(Strings.iqd)));
        // Increments are total allowances minus base salary, both parsed from strings. A total of
        // "1500000" with a base of "1000000" shows 500000 before formatting, and a non-numeric
        // value throws NumberFormatException.
        increments.setText(String.format("%s %s", NumberFormatUtils.formatThousands(
                "" + (Integer.parseInt(entity.getTotalAllowances()) - Integer.parseInt(entity.getBaseSalary()))
        ), getString(Strings.iqd)));
        deductionsView.setText(String.format("%s %s", NumberFormatUtils.formatThousands(entity.getTotalDeductions()), getString(Strings.iqd)));

        netView.setText(String.format("%s %s", NumberFormatUtils.formatThousands(entity.getNetSalary()), getString(Strings.iqd)));

        nameView.setText(entity.getName());
        ministryView.setText(entity.getMinistry());
        departmentView.setText(entity.getDepartment());

        showContent();
    }

    @Override
    public void showPayrollNotAvailable() {
        loadingLayout.setVisibility(View.GONE);
        mainLoadingView.setVisibility(View.GONE);
        dataContainer.setVisibility(View.GONE);
        // Also reached from showError once data exists, and from showRalrofenPayroll when no
        // payment is listed.
        notAvailableLayout.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showRalrofenPayroll(RalrofenPayrollResponse model) {
        hasData = true;
        // The name is joined as first, last, then middle name, and the ministry line is blanked
        // for this source.
        nameView.setText(String.format("%s %s %s",
                model.getRalrofenPayrollInformationModel().getFirstName(),
                model.getRalrofenPayrollInformationModel().getLastName(),
                model.getRalrofenPayrollInformationModel().getMiddleName()));
        ministryView.setText("");
        departmentView.setText(model.getRalrofenPayrollInformationModel().getDepartmentModel().getName());

        // A row becomes tappable, with its icon shown, only when its employee total is above zero.
        // onClick maps container 2 to allowances and container 3 to deductions.
        if (model.getRalrofenPayrollInformationModel().getTotalEmployeeAllowances() > 0) {
            allowancesContainer.setOnClickListener(this);
            allowancesContainer.setOnTouchListener(this);
            allowancesDetailsIcon.setVisibility(View.VISIBLE);
        } else {
            allowancesDetailsIcon.setVisibility(View.GONE);
        }

        if (model.getRalrofenPayrollInformationModel().getTotalEmployeeDeductions() > 0) {
            deductionsContainer.setOnClickListener(this);
            deductionsContainer.setOnTouchListener(this);
            deductionsDetailsIcon.setVisibility(View.VISIBLE);
        } else {
            deductionsDetailsIcon.setVisibility(View.GONE);
        }
        // Content is shown before the payment check, so an empty payment list then has its data
        // container hidden again by showPayrollNotAvailable.
        showContent();
        if (model.getRalrofenPayrollInformationModel().getPaymentModel().size() > 0) {
            // Only the first payment is used. With base 1000, total 1300 and net 1100, increments
            // show 300 (total minus base) and deductions 200 (total minus net).
            PaymentModel entity = model.getRalrofenPayrollInformationModel().getPaymentModel().get(0);

            int base = entity.getBasicSalaryInt();
            int net = entity.getNetSalaryInt();
            int totalSalary = entity.getTotalSalaryInt();

            baseView.setText(String.format("%s %s", NumberFormatUtils.formatThousands(String.valueOf(base)), getString(Strings.iqd)));
            increments.setText(String.format("%s %s", NumberFormatUtils.formatThousands(String.valueOf(totalSalary - base)), getString(Strings.iqd)));
            deductionsView.setText(String.format("%s %s", NumberFormatUtils.formatThousands(String.valueOf(totalSalary - net)), getString(Strings.iqd)));

            netView.setText(String.format("%s %s", NumberFormatUtils.formatThousands(String.valueOf(net)), getString(Strings.iqd)));
        } else {
            showPayrollNotAvailable();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onClick(View view) {
        // One handler serves the allowances row, the deductions row and the date button, matched
        // by view id.
        int viewId = view.getId();
        if (viewId == Ids.ll_data_container_2) {
            openDetails(PayrollItemType.ALLOWANCE);
        } else if (viewId == Ids.ll_data_container_3) {
            openDetails(PayrollItemType.DEDUCTIONS);
        } else if (viewId == Ids.select_date_btn) {
            Button currentDateBtn = (Button) view;
            // The button text holds the selected period as "year/month"
            String currentDate = currentDateBtn.getText().toString();
            int currentYear = Integer.parseInt(currentDate.substring(0, currentDate.lastIndexOf('/')));
            int currentMonth = Integer.parseInt(currentDate.substring(currentDate.lastIndexOf('/') + 1));
            PickerDialog.Builder builder = new PickerDialog.Builder();
            builder.setActivity(this);

            // The picker allows months 1 to 12 and years from ten before the current year up to
            // the current year, opening on the period parsed from the button.
            builder.setMinMonth(1);
            builder.setMaxMonth(12);
            builder.setMinYear(DateUtils.getCurrentYear() - 10);
            builder.setMaxYear(DateUtils.getCurrentYear());
            builder.setSelectedMonth(currentMonth);
            builder.setSelectedYear(currentYear);

            builder.setCancelable(true);
            // The listener receives (month, year), but onPeriodSelected takes (year, month). After
            // requesting, it stores the period for openDetails and retries and rewrites the button
            // text for the next click.
            builder.setListener((month, year) -> {
                showLoading();
                notAvailableLayout.setVisibility(View.GONE);
                presenter.onPeriodSelected(year, month);
                selectedMonth = month;
                selectedYear = year;
                selectedDate = new DateUtils.YearMonth(year, month);
                hasCustomDate = true;
                currentDateBtn.setText(String.format("%d/%d", year, month));
                datePickerDialog.dismiss();
            });
            datePickerDialog = builder.build();
            datePickerDialog.show();
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // The retry replaces the main loading text with the check-internet message before loading
        // selectedDate again.
        mainLoadingView.setText(getString(Strings.check_internet_try_later));
        loadPayroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view on press and restores it on release or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationHelper.shrinkFeedback(v);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.resetScale(v);
        }
        // Returning false leaves the event unconsumed, so onClick still fires after the animation.
        return false;
    }
}
