/*
 * Lets the user request a new mobile number from a dialog. The positive button reads the country
 * spinner, the new number and the password and checks them locally. If they pass, it shows a
 * blocking spinner and asks the presenter to send a change code to the joined number. The
 * presenter answers through the StartableView callbacks, each of which dismisses the spinner and
 * shows an outcome in the shared messageDialog. Success opens ActivateNewMobile with the same
 * joined number, retry buttons replay the request from the stored fields, and a session active on
 * another device forces logout and opens Login. onCreateView must bind views and create
 * messageDialog before any callback runs.
 */
package app.account.dialogs;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.auth.presenter.AuthPresenterImpl;
import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.model.ProductType;
import app.notifications.contract.StartableView;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.CountryCodes;
import app.payroll.labels.PhoneFormatWatcher;
import app.ui.dialog.GeneralDialog;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.ActivateNewMobile;
import tech.ralrofen.enjazservices.views.activities.Login;

/**
 * Serves as its own presenter view, its own button click handler and its own button touch handler,
 * so one instance wires everything in bindViews and onCreateView.
 */
public class ChangeMobileDialog extends DialogFragment implements StartableView, View.OnTouchListener, View.OnClickListener {
    private ProgressDialog progressDialog;
    private View rootView;
    private GeneralDialog messageDialog;
    private Spinner countrySpinner;
    /**
     * Filled by validateMobileInput and read later by requestMobileChange and the success handler.
     * Retries therefore resend the values from the last successful validation, even if the user
     * has edited the fields since.
     */
    private String countryCode;
    private EditText passwordField;
    private EditText newMobileField;
    private String password;
    private String newMobile;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Created in onCreateView with this dialog as its view, so its results come back through the
     * callback methods below.
     */
    private WalletView presenter;
    private UserPrefs accountRepository;

    /**
     * Builds the number to send by joining countryCode with newMobile after PhoneFormatWatcher
     * strips its leading zero. onChangeCodeSent passes the same form on to ActivateNewMobile.
     */
    private void requestMobileChange() {
        progressDialog.setMessage(getString(R.string.changing_mobile_number));
        // Not cancelable, so the spinner stays up until one of the presenter callbacks dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        presenter.requestMobileChange(String.format("%s%s", countryCode, PhoneFormatWatcher.removeLeadingZero(newMobile)));
    }

    /**
     * Every check runs and there is no early return, so each field ends with the message of the
     * last check that failed on it. For example, an empty password first fails the stored-password
     * comparison and then shows the required message instead. An empty number gets the required
     * message, which the validity check replaces if the bare country code also fails. The method
     * returns false if any check failed.
     */
    private boolean validateMobileInput() {
        boolean valid = true;
        newMobileField.setError(null);
        passwordField.setError(null);
        // Retrieve information
        newMobile = newMobileField.getText().toString();
        password = passwordField.getText().toString();
        // The code is looked up by spinner position, so the order of CountryCodes.getCountryNames
        // in the adapter has to match the indices getCountryCode expects.
        countryCode = CountryCodes.getCountryCode(countrySpinner.getSelectedItemPosition());
        // Start validation
        if (newMobile.isEmpty()) {
            newMobileField.setError(getString(R.string.field_is_required));
            valid = false;
        }
        // Validity is checked on the raw input, with any leading zero still in place, not on the
        // stripped form that is sent.
        if (!PhoneFormatWatcher.isValidPhone(String.format("%s%s", countryCode, newMobile))) {
            newMobileField.setError(getString(R.string.invalid_phone_number));
            valid = false;
        }
        // The password is checked against the copy in getTempUser from local preferences. No
        // request is made until this passes.
        if (!accountRepository.getTempUser().getPassword().equals(password)) {
            passwordField.setError(getString(R.string.wrong_password));
            valid = false;
        }
        if (password.isEmpty()) {
            passwordField.setError(getString(R.string.field_is_required));
            valid = false;
        }
        return valid;
    }

    /**
     * Called from onCreateView, before the dialog's content is set. requestFeature has to run
     * before that point, or Android rejects it.
     */
    private void configureWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setTitle(getString(R.string.change_mobile_number));
    }

    private void bindViews() {
        newMobileField = rootView.findViewById(R.id.et_new_mobile);
        passwordField = rootView.findViewById(R.id.et_password);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        countrySpinner = rootView.findViewById(R.id.sp_code);
        // Adapter items are the country names, and their positions are what validateMobileInput
        // maps back to a dialing code.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppContext.getContext(), R.layout.spinner_textview_light_theme, CountryCodes.getCountryNames());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setSelection(CountryCodes.getDefaultCountryIndex());
        // One ProgressDialog is created per view and reused by every request and retry.
        progressDialog = new ProgressDialog(getActivity());

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        // The touch listeners only animate the press. onTouch returns false, so the click
        // listeners still fire.
        negativeButton.setOnTouchListener(this);
        positiveButton.setOnTouchListener(this);
    }

    /**
     * Replaces the shared message dialog with a fresh one that has only a cancel button, leaving
     * the form open so another number can be entered.
     */
    @Override
    public void showNumberAlreadyUsed() {
        progressDialog.dismiss();
        // The old dialog is dismissed before a new one is built, so no earlier buttons or
        // listeners carry over into this message.
        messageDialog.dismiss();


        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.mobile_number_used));
        messageDialog.setContent(getString(R.string.phone_already_used));
        messageDialog.setIcon(R.drawable.ic_warning);

        messageDialog.setNegativeButton(getString(R.string.cancel));
        messageDialog.show();
    }

    @Override
    public void showLoggedInElsewhere() {
        progressDialog.dismiss();
        messageDialog.hideButtons();
        messageDialog.setTitle(getString(R.string.sorry_msg));
        messageDialog.setContent(getString(R.string.you_have_logged_in_on_another_device));
        messageDialog.setIcon(R.drawable.ic_smartphone_2);

        messageDialog.setPositiveButton(getString(R.string.done), new GeneralDialog.PositiveButtonListener() {
            @Override
            public void onPositiveButtonClicked(View view) {
                new AuthPresenterImpl().logout();
                startActivity(new Intent(getActivity(), Login.class));
            }
        });

        messageDialog.setCancelListener(new GeneralDialog.CancelListener() {
            @Override
            public void onCancel() {
                new AuthPresenterImpl().logout();
                startActivity(new Intent(getActivity(), Login.class));
            }
        });
        messageDialog.show();

    }

    @Override
    public void showInternetError() {
        progressDialog.dismiss();
        messageDialog.dismiss();

        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.internet_connection_failure));
        messageDialog.setContent(getString(R.string.check_internet_try_later));
        messageDialog.setIcon(R.drawable.ic_wifi_signal);

        messageDialog.setNegativeButton(getString(R.string.cancel));
        // Retry resends using the cached countryCode and newMobile, then closes this message while
        // the spinner reappears.
        messageDialog.setPositiveButton(getString(R.string.retry), new GeneralDialog.PositiveButtonListener() {
            @Override
            public void onPositiveButtonClicked(View view) {
                requestMobileChange();
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    @Override
    public void onChangeCodeSent() {
        progressDialog.dismiss();
        messageDialog.dismiss();


        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.request_accepted));
        messageDialog.setContent(getString(R.string.activation_code_sent_to_new_mobile));
        messageDialog.setIcon(R.drawable.thumbs);

        messageDialog.setPositiveButton(getString(R.string.continue_text), new GeneralDialog.PositiveButtonListener() {
            @Override
            public void onPositiveButtonClicked(View view) {
                Intent intent = new Intent(getActivity(), ActivateNewMobile.class);
                // Built the same way as in requestMobileChange, so the activation screen receives
                // exactly the number the code was sent to.
                intent.putExtra("mobile_number", countryCode + PhoneFormatWatcher.removeLeadingZero(newMobile));
                startActivity(intent);
            }
        });
        messageDialog.show();
    }

    @Override
    public void showServiceError() {
        progressDialog.dismiss();
        messageDialog.dismiss();

        messageDialog = new GeneralDialog(getActivity());
        messageDialog.setTitle(getString(R.string.service_connection_failure));
        messageDialog.setContent(getString(R.string.no_service_connection_try_later));
        messageDialog.setIcon(R.drawable.ic_no_service);

        messageDialog.setNegativeButton(getString(R.string.cancel));
        messageDialog.setPositiveButton(getString(R.string.retry), new GeneralDialog.PositiveButtonListener() {
            @Override
            public void onPositiveButtonClicked(View view) {
                requestMobileChange();
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                getDialog().dismiss();
                break;
            case R.id.btn_positive:
                if (validateMobileInput()) {
                    requestMobileChange();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.dialog_change_mobile, container, false);
        configureWindow();
        bindViews();
        presenter = new AuthPresenter(this);
        accountRepository = new SharedUserPrefs();


        // Created here so the first callback has a dialog to dismiss or reuse.
        // showLoggedInElsewhere also relies on it, since it reuses this one.
        messageDialog = new GeneralDialog(getActivity());
        messageDialog.applyProductTheme(ProductType.APP);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationHelper.shrinkFeedback(view);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.resetScale(view);
        }
        return false;
    }
}
