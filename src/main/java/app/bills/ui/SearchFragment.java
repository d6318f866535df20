/*
 * Looks up a single bill by its pay ID and shows its details, provider logo and a QR code of the
 * ID. A search starts from the keyboard's search action, from the search icon, or in onResume when
 * the static payID holds a value. Each search builds a fresh presenter that answers through the
 * NodeListener callbacks. onBillFound hides the search area and fills the details panel, while the
 * empty and failure callbacks do the reverse and put a message in the search label. The clear
 * button empties the field and returns to the search area.
 */
package app.bills.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import app.bills.model.Bill;
import app.bills.model.BillType;
import app.bills.presenter.BillsDetailsPresenter;
import app.listeners.NodeListener;
import h.a.k.callback.BitmapCallback;
import app.payroll.labels.LocaleUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.TextHelper;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;
import app.zalviza.format.BillStatusStyles;

import tech.ralrofen.zalviza.views.activities.ZalvizaBarCodeScannerActivity;

public class SearchFragment extends Fragment implements NodeListener {
    private LinearLayout billContainer;
    private TextView searchLabel;
    private EditText searchField;
    private RelativeLayout unpaidBillDetails;
    private LinearLayout parentLayout;
    private TextView providerName;
    private TextView serviceName;
    private TextView billStatus;
    private TextView amount;
    private TextView billId;
    private TextView creationDate;
    private TextView creationTime;
    private TextView dueDate;
    private TextView dueTime;
    private TextView payDate;
    private TextView payTime;
    private ImageView providerLogo;
    private ImageButton clearButton;
    private ImageView qrCode;
    /**
     * Shared across all instances and read only in onResume, so a value set while this screen is
     * hidden is searched when it returns.
     */
    public static String payID;

    private void searchBill(String payId) {
        // Each search builds a new presenter bound to this fragment as its NodeListener, so
        // results are delivered through onBillFound, onEmptyResultLoaded or onConnectionFailure.
        BillsDetailsPresenter searchPresenter = new BillsDetailsPresenter(this);

        // Overlapping searches each report back on their own, so the last callback to arrive
        // decides what is shown.
        searchPresenter.search(payId);
    }

    private void hideKeyboard(View view) {
        // Needs the fragment to be attached, since getContext supplies the input method service.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initViews(View view) {
        billContainer = view.findViewById(ResourceIds.ll_bill_container);
        searchLabel = view.findViewById(ResourceIds.search_label_tv);
        searchField = view.findViewById(ResourceIds.search_et);
        searchField.getText().clear();
        ImageView searchIcon = view.findViewById(ResourceIds.search_iv);
        unpaidBillDetails = view.findViewById(ResourceIds.unpaid_bill_details_container);
        parentLayout = view.findViewById(ResourceIds.parent_layout);
        providerName = view.findViewById(ResourceIds.provider_name_tv);
        serviceName = view.findViewById(ResourceIds.service_name_tv);
        billStatus = view.findViewById(ResourceIds.bill_status_tv);
        amount = view.findViewById(ResourceIds.amount_tv);
        billId = view.findViewById(ResourceIds.bill_id_tv);
        creationDate = view.findViewById(ResourceIds.creation_date_tv);
        creationTime = view.findViewById(ResourceIds.creation_time_tv);
        dueDate = view.findViewById(ResourceIds.due_date_tv);
        dueTime = view.findViewById(ResourceIds.due_date_time_tv);
        payDate = view.findViewById(ResourceIds.pay_date_tv);
        payTime = view.findViewById(ResourceIds.pay_time_tv);
        providerLogo = view.findViewById(ResourceIds.provider_logo_iv);
        qrCode = view.findViewById(ResourceIds.qr_code_iv);
        clearButton = view.findViewById(ResourceIds.clear_iv);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action with non-empty text is consumed; any other
                // action returns false so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().length() > 0) {
                    searchBill(v.getText().toString());
                    hideKeyboard(v);
                    return true;
                }

                return false;
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button tracks the field: visible while it holds at least one
                // character, gone once it is empty, including after a programmatic clear.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchField.getText().length() > 0) {
                    // Unlike the keyboard path, the icon path shows the loading text first; the
                    // empty and failure callbacks later replace it with their message.
                    searchLabel.setText(getString(StringResources.loading));
                    searchBill(searchField.getText().toString());
                    hideKeyboard(v);
                }
            }
        });

        Button scanBtn = view.findViewById(ResourceIds.scan_bill_btn);

        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scanner with a plain startActivity, so no result is returned to this
                // fragment; the scanned ID comes back through payID in onResume.
                startActivity(new Intent(getContext(), ZalvizaBarCodeScannerActivity.class));
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the clear button through the text watcher above.
                searchField.getText().clear();
                searchLabel.setText(getString(StringResources.search_for_your_bills));
                unpaidBillDetails.setVisibility(View.GONE);
                billContainer.setVisibility(View.VISIBLE);
                searchLabel.setText(StringResources.search_for_your_bills);
            }
        });
    }

    @Override
    public void onBillFound(Bill bill) {
        LogUtils.log(bill.toString());
        billContainer.setVisibility(View.GONE);
        unpaidBillDetails.setVisibility(View.VISIBLE);
        // Statuses are one-based: status 1 selects the first BillType constant and status 2 the
        // second; a status of 0, or one above the number of constants, throws
        // ArrayIndexOutOfBoundsException.
        parentLayout.setBackground(BillStatusStyles.drawableForStatus(BillType.values()[bill.getStatus() - 1]));
        providerName.setText(bill.getProviderName());
        billStatus.setTextColor(BillStatusStyles.colorForStatus(BillType.values()[bill.getStatus() - 1]));

        // Start-align the service name when its script differs from the locale's
        if (LocaleUtils.isArabicLocale()) {
            if (!TextHelper.containsArabic(bill.getServiceName())) {
                // Gravity is only ever set to START here and never set back, so it stays that way
                // for later bills shown in the same view.
                serviceName.setGravity(Gravity.START);
            }
        } else if (TextHelper.containsArabic(bill.getServiceName())) {
            serviceName.setGravity(Gravity.START);
        }

        serviceName.setText(bill.getServiceName());
        // The amount is followed by one space and the currency string; for example, an amount of
        // 150 gives 150 and then the currency text.
        amount.setText(String.format("%s %s", bill.getAmount(), getContext().getString(StringResources.currency)));
        billId.setText(bill.getPayId());
        billStatus.setText(bill.getStatusText());
        creationDate.setText(bill.getCreateDate());
        creationTime.setText(bill.getCreateTime());
        dueDate.setText(bill.getDueDate());
        dueTime.setText(bill.getDueTime());
        payDate.setText(bill.getPayDate());
        payTime.setText(bill.getPayTime());
        // Picasso loads the logo asynchronously and sets it on the image view when it is ready;
        // clipping to the outline shapes the image by the view's outline.
        Picasso.get().load(bill.getProviderImgUrl()).into(providerLogo);
        providerLogo.setClipToOutline(true);

        // The QR code is built from the pay ID and delivered through the callback, which sets it
        // on the image view.
        TextHelper.generateQrCode(bill.getPayId(), new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                qrCode.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onEmptyResultLoaded() {
        // Hides the details of any earlier bill so the message is shown in the search area
        // instead.
        unpaidBillDetails.setVisibility(View.GONE);
        billContainer.setVisibility(View.VISIBLE);
        // An empty result shows the not-found message.
        searchLabel.setText(getString(StringResources.no_such_bill));
    }

    @Override
    public void onConnectionFailure() {
        unpaidBillDetails.setVisibility(View.GONE);
        billContainer.setVisibility(View.VISIBLE);
        // A connection failure shows the no-internet message, and the search area is reset.
        searchLabel.setText(getString(StringResources.no_internet));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // payID is static and set by the scanner; it is searched once on the next resume and then
        // cleared.
        if (payID != null && !payID.isEmpty()) {
            // The field is filled before searching so the scanned ID is visible; searchField
            // already exists here because onViewCreated runs before onResume.
            searchField.setText(payID);
            searchBill(payID);
            payID = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
