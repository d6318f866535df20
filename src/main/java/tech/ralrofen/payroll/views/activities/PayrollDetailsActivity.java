/*
 * Lists the allowance or deduction items for one month. It reads the year, month and type extras
 * that PayrollActivity sends, titles itself by type, and asks PayrollPresenter for that period's
 * details. The answer arrives either as a list of entities, shown through QiCardAdapter, or as a
 * single PaymentModel, shown through the allowance or deduction adapter chosen by detailsType. The
 * retry button repeats the same request.
 */
package tech.ralrofen.payroll.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AccountState;
import app.model.ProductType;
import app.payroll.binding.Ids;
import app.payroll.salary.R;
import app.payroll.binding.Strings;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;
import app.ui.view.PortsView;
import payroll.adapter.PayrollDeductionsAdapter;
import payroll.adapter.PayrollDetailsAdapter;
import payroll.adapter.QiCardAdapter;
import payroll.model.PaymentModel;
import payroll.model.PayrollDetailsEntity;
import payroll.model.PayrollItemType;
import payroll.presenter.PayrollCallback;
import payroll.presenter.PayrollPresenter;

import java.util.List;

public class PayrollDetailsActivity extends BaseActivity implements PortsView, GeneralDialog.PositiveButtonListener {
    /**
     * Intent extra keys. All three values travel as strings: year and month as decimal numbers,
     * and the type as a PayrollItemType name.
     */
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DETAILS_TYPE = "details_type";

    private PayrollCallback presenter;
    private PayrollItemType detailsType;
    private int month;
    private int year;
    private TextView loadingView;
    private RecyclerView recyclerView;

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_details);
        super.prepareRetryDialog(this);
        dialog.applyProductTheme(ProductType.PAYROLL);
        Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
        super.setupToolbar(toolbar);
        presenter = new PayrollPresenter(this, this);

        loadingView = (TextView) findViewById(Ids.tv_loading);
        recyclerView = (RecyclerView) findViewById(Ids.rv_entities);

        // The loading text stays visible, and the list hidden, until a result callback swaps them.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        readIntentAndLoad();
    }

    private void readIntentAndLoad() {
        // Without extras nothing is requested and the loading text remains. An unknown type name
        // makes valueOf throw, and a non-numeric year or month makes parseInt throw.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            detailsType = PayrollItemType.valueOf(bundle.getString(DETAILS_TYPE));
            month = Integer.parseInt(bundle.getString(MONTH));
            year = Integer.parseInt(bundle.getString(YEAR));

            // Any type other than ALLOWANCE gets the deductions title.
            setTitle(getString(detailsType == PayrollItemType.ALLOWANCE ? Strings.allowances_details : Strings.deductions_details));
            loadDetails();
        }
    }

    private void loadDetails() {
        // Strings.loading is passed as a resource id, so setText loads the string itself.
        loadingView.setText(Strings.loading);
        presenter.onDetailsRequested(year, month, detailsType);
    }

    @Override
    public void showPayrollDetails(List<PayrollDetailsEntity> payments) {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The type is passed along with the entities so the adapter can render allowances or
        // deductions.
        recyclerView.setAdapter(new QiCardAdapter(payments, detailsType));
    }

    @Override
    public void showPayment(PaymentModel paymentModel) {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Only ALLOWANCE and DEDUCTIONS get an adapter, and any other type leaves the list showing
        // its previous adapter, if any.
        switch (detailsType) {
            case ALLOWANCE:
                recyclerView.setAdapter(new PayrollDetailsAdapter(paymentModel));
                break;
            case DEDUCTIONS:
                recyclerView.setAdapter(new PayrollDeductionsAdapter(paymentModel));
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // Retries with the same year, month and type read from the intent.
        loadDetails();
    }
}
