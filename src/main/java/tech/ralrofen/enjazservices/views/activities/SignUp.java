package tech.ralrofen.enjazservices.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import com.app.domain.common.model.City;
import com.app.domain.common.model.Gender;
import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.notifications.contract.SelectionView;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.IntentUtils;
import app.payroll.labels.CountryCodes;
import app.payroll.labels.DateUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.NameValidator;
import app.payroll.labels.PhoneFormatWatcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

/**
 * Two-page sign-up for logged-out users. Page one holds personal info and page two holds account
 * info; the two pages slide horizontally. Registration may wait until a Firebase token is
 * available.
 */
public class SignUp extends BaseActivity implements SelectionView,
        View.OnClickListener, View.OnTouchListener,
        DatePickerDialog.OnDateSetListener {

    // screen dimension and size.
    private int directionSign = 1;
    private int screenWidth;
    private int animationDuration = 500;
    private CountDownTimer tokenTimer;
    // states.
    private boolean onFirstPage = true;
    private String dateOfBirth = null;
    private boolean birthDateValid = true;
    private String firebaseToken = null;
    /**
     * Set when the user accepts the terms. The token timer then registers the user as soon as the
     * token arrives.
     */
    private boolean registrationPending = false;
    // layouts.
    private LinearLayout personalInfoLayout, accountInfoLayout;
    private LinearLayout countryCodeLayout, signUpLayout;
    // views.
    private Button nextButton, birthDateButton;
    private EditText firstNameField, lastNameField;
    private EditText phoneField, passwordField, confirmPasswordField;
    private Spinner provinceSpinner, countryCodeSpinner;
    private RadioGroup genderGroup;
    // user information.
    private String firstName, lastName, mobileNumber, countryCode;
    private String password, province;
    private Gender gender;
    // presenter.
    private WalletView registrationPresenter;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_OUT;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    public void showLoggedInElsewhere() {

    }

    @Override
    public void showInternetError() {
        super.prepareRetryDialog(view -> submitRegistration());
        super.showInternetError();
    }

    @Override
    public void showServiceError() {
        super.prepareRetryDialog(view -> submitRegistration());
        super.showServiceError();
    }

    @Override
    public void onBackPressed() {

        // On the second page, back returns to the first page instead of leaving the screen.
        if (!onFirstPage)
            slidePages(0, animationDuration);
        else
            startActivity(new Intent(this, Login.class));
    }

    /**
     * Validates each field in the account information page.
     *
     * @return true if all fields are valid
     */
    private boolean validateAccountInfo() {

        boolean accountValidated = true;
        // reset password field errors.
        phoneField.setError(null);
        passwordField.setError(null);
        confirmPasswordField.setError(null);
        // check that the phone number is not empty.
        if (phoneField.getText().toString().isEmpty()) {
            phoneField.setError(getString(R.string.field_is_required));
            accountValidated = false;
        }
        // validate phone number with the code that will be sent.
        countryCode = CountryCodes.codeAt(countryCodeSpinner.getSelectedItemPosition());
        if (!PhoneFormatWatcher.isValidPhone(String.format("%s%s", countryCode, phoneField.getText().toString()))) {
            phoneField.setError(getString(R.string.invalid_phone_number));
            accountValidated = false;
        }
        // check if passwordField is equal to the confirmation passwordField.
        if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            passwordField.setError(getString(R.string.passwords_dont_match));
            confirmPasswordField.setError(getString(R.string.passwords_dont_match));
            accountValidated = false;
        }
        // validate passwordField and passwordField confirmation, if they meet all requirements.
        if (passwordField.getText().toString().isEmpty()) {
            passwordField.setError(getString(R.string.field_is_required));
            accountValidated = false;
        }
        if (confirmPasswordField.getText().toString().isEmpty()) {
            confirmPasswordField.setError(getString(R.string.field_is_required));
            accountValidated = false;
        }
        // Checked after the empty check, so an empty password shows the length message; the later
        // error replaces the earlier one.
        if (passwordField.getText().length() < 8) {
            passwordField.setError(getString(R.string.password_must_be_8_chars));
            accountValidated = false;
        }
        return accountValidated;
    }

    /**
     * Validates each field in the personal information page.
     * <p>
     * Note: we have to check every rule, so we can
     * indicate to the user what fields he can fix at the same time.
     * no overlapping between rules is allowed.
     *
     * @return true if all fields are valid
     */
    private boolean validatePersonalInfo() {

        // Every rule runs even after a failure, so all field errors show at once.
        boolean personalValidated = true;
        // reset personal info field errors.
        firstNameField.setError(null);
        lastNameField.setError(null);
        // check if first name is valid.
        if (firstNameField.getText().toString().isEmpty()) {
            firstNameField.setError(getString(R.string.field_is_required));
            personalValidated = false;
        }
        // check if last name is valid.
        if (lastNameField.getText().toString().isEmpty()) {
            lastNameField.setError(getString(R.string.field_is_required));
            personalValidated = false;
        }
        // check if first name doesn't contain special characters.
        if (!NameValidator.isValidName(firstNameField.getText().toString())) {
            firstNameField.setError(getString(R.string.must_not_contain_special_chars));
            personalValidated = false;
        }
        // check if last name doesn't contain special characters.
        if (!NameValidator.isValidName(lastNameField.getText().toString())) {
            lastNameField.setError(getString(R.string.must_not_contain_special_chars));
            personalValidated = false;
        }
        // check if date of birth isn't null. the validity of date is checked in date picker.
        if (dateOfBirth == null) {
            birthDateButton.setError(getString(R.string.field_is_required));
            personalValidated = false;
        }
        // check if province is selected.
        if (provinceSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, R.string.all_fields_are_required, Toast.LENGTH_SHORT).show();
            personalValidated = false;
        }
        // check if date is valid.
        if (!birthDateValid) personalValidated = false;

        return personalValidated;
    }

    /**
     * Collects the entered data and asks the user to confirm the phone number
     * and accept the terms.
     */
    private void confirmPhoneNumber() {

        // get first name.
        firstName = firstNameField.getText().toString();
        // get last name.
        lastName = lastNameField.getText().toString();
        // get province.
        province = provinceSpinner.getSelectedItem().toString();
        // get gender.
        int selectedGenderId = genderGroup.getCheckedRadioButtonId();
        // Any choice other than male, including no choice, counts as female.
        gender = (selectedGenderId == R.id.rb_male) ? Gender.MALE : Gender.FEMALE;
        // get mobile number.
        mobileNumber = PhoneFormatWatcher.removeLeadingZero(PhoneFormatWatcher.removeSpaces(phoneField.getText().toString()));
        // get country code.
        countryCode = CountryCodes.codeAt(countryCodeSpinner.getSelectedItemPosition());
        // get your password.
        password = passwordField.getText().toString();

        // show confirm mobile number dialog.
        dialog.reset();
        dialog.setTitle(countryCode + " " + PhoneFormatWatcher.formatPhoneNumber(mobileNumber));
        dialog.setContent(getString(R.string.are_u_sure_this_phone));
        dialog.setIcon(R.drawable.ic_phone_black_24dp);
        dialog.setNegativeButtonWithListener(getString(R.string.edit), view -> phoneField.setFocusable(true));
        // The terms dialog is shown only after the phone number is confirmed. Accepting the terms
        // starts registration.
        dialog.setPositiveButton(getString(R.string.continue_text), continueView -> {
            // hide confirm mobile number dialog and show terms dialog.
            dialog.reset();
            dialog.setTitle(getString(R.string.terms_of_ralrofen_services_title));
            dialog.setContent(getString(R.string.terms_of_ralrofen_services_content));
            dialog.setIcon(R.drawable.app_logo);
            dialog.setNegativeButton(getString(R.string.cancel));
            dialog.setMoreInfoAction(getString(R.string.read_ralrofen_terms), termsView -> {
                Intent browserIntent = IntentUtils.createUrlIntent("http://services.example/privacy");
                if (browserIntent != null) startActivity(browserIntent);
                else
                    Toast.makeText(this, getString(R.string.internet_browser_not_found), Toast.LENGTH_LONG).show();
            });
            dialog.setPositiveButton(getString(R.string.accept_terms), acceptView -> {
                // mark that user has tried to register.
                registrationPending = true;
                // show progress.
                progressDialog.setMessage(getString(R.string.signing_up));
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                // register now if the firebase token is ready, otherwise the token timer does it.
                LogUtils.log("firebase token is null? " + (firebaseToken == null));
                // Without a token the progress dialog stays up and the token timer calls register
                // once the token arrives.
                if (firebaseToken != null) {
                    // try to register.
                    registrationPresenter.register(firstName, lastName, dateOfBirth, mobileNumber,
                            countryCode, password, gender, province);
                } else {
                    // restart the polling window for the token.
                    tokenTimer.cancel();
                    tokenTimer.start();
                }
            });
            dialog.show();
        });
        dialog.show();
    }

    /**
     * Creates a user account.
     */
    private void submitRegistration() {
        progressDialog.setMessage(getString(R.string.signing_up));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        registrationPresenter.register(firstName, lastName, dateOfBirth, mobileNumber, countryCode,
                password, gender, province);
    }

    /**
     * Initializes the views and places the sign up pages.
     */
    private void initViews() {

        // dynamically calculate the screen width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // initialize the direction sign according  to the current language.
        String currentLanguage = Locale.getDefault().getLanguage();
        // Pages sit one screen width apart. The direction is chosen from the device language.
        directionSign = currentLanguage.equals("ar") ? -1 : 1;

        // create new sign up presenter.
        registrationPresenter = new AuthPresenter(this);

        // get references to the layout.
        personalInfoLayout = (LinearLayout) findViewById(R.id.ll_personal_info);
        accountInfoLayout = (LinearLayout) findViewById(R.id.ll_account_info);
        signUpLayout = (LinearLayout) findViewById(R.id.ll_sign_up);

        // binds the views.
        nextButton = (Button) findViewById(R.id.btn_next);
        firstNameField = (EditText) findViewById(R.id.et_first_name);
        lastNameField = (EditText) findViewById(R.id.et_last_name);
        birthDateButton = (Button) findViewById(R.id.btn_date);
        countryCodeLayout = (LinearLayout) findViewById(R.id.ll_code_container);
        provinceSpinner = (Spinner) findViewById(R.id.sp_province);
        countryCodeSpinner = (Spinner) findViewById(R.id.sp_code);
        genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
        phoneField = (EditText) findViewById(R.id.et_phone);
        passwordField = (EditText) findViewById(R.id.et_password);
        confirmPasswordField = (EditText) findViewById(R.id.et_password_2);

        // bind country code spinner.
        ArrayAdapter<String> countriesAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_textview_light_theme, CountryCodes.names());
        countriesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        countryCodeSpinner.setAdapter(countriesAdapter);
        countryCodeSpinner.setSelection(CountryCodes.defaultPosition());
        // bind province provinceSpinner.
        ArrayAdapter<CharSequence> provinceAdapter =
                ArrayAdapter.createFromResource(this,
                        R.array.provinces_names, R.layout.spinner_textview_light_theme);
        provinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        provinceSpinner.setAdapter(provinceAdapter);

        // show views.
        personalInfoLayout.setVisibility(View.VISIBLE);
        accountInfoLayout.setVisibility(View.VISIBLE);

        // hide & show sign up pages.
        slidePages(0, 0);
    }

    /**
     * Sets the onClick, onTouch, and onItemSelectedListener listeners.
     */
    private void setupListeners() {
        nextButton.setOnClickListener(this);
        birthDateButton.setOnClickListener(this);
        signUpLayout.setOnClickListener(this);
        nextButton.setOnTouchListener(this);
        signUpLayout.setOnTouchListener(this);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedProvince = provinceSpinner.getSelectedItem().toString();
                // check if "other".
                if (City.fromName(selectedProvince) == City.OTHER) {
                    countryCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    // hide country code box.
                    countryCodeLayout.setVisibility(View.GONE);
                    // reset iraq code field.
                    countryCode = "+964";
                    countryCodeSpinner.setSelection(CountryCodes.defaultPosition());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows the date picker dialog.
     */
    private void showDatePicker() {
        // show the date picker starting at today's date.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.showYearPickerFirst(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Creates a new translational animation to the personal and account
     * layout sliding in and out of the screen respectively.
     *
     * @param state    state of the animation.
     * @param duration duration of the animation.
     */
    private void slidePages(int state, int duration) {

        switch (state) {

            case 0:
                // set the state.
                onFirstPage = true;
                // account info.
                accountInfoLayout.animate().translationX(directionSign * screenWidth).setDuration(duration);
                // personal info.
                personalInfoLayout.animate().translationX(0).setDuration(duration);
                break;

            case 1:
                // set the state.
                onFirstPage = false;
                // account info.
                accountInfoLayout.animate().translationX(0).setDuration(duration);
                // personal info.
                personalInfoLayout.animate().translationX(-directionSign * screenWidth).setDuration(duration);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowStyler.applyWindowStyle(this);

        setContentView(R.layout.activity_sign_up);

        // initializes the views.
        initViews();

        // sets the onClick, onTouch, and onItemSelectedListener listeners.
        setupListeners();

        // poll for the firebase token every second for up to five minutes.
        tokenTimer = new CountDownTimer(DateUtils.minutesToMillis(5), DateUtils.secondsToMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.log("getting firebase token");
                if (firebaseToken == null) {
                    LogUtils.log("firebase token is null");
                    firebaseToken = FirebaseInstanceId.getInstance().getToken();
                } else {
                    LogUtils.log("firebase token received");
                    if (registrationPending) {
                        LogUtils.log("registering user");
                        registrationPresenter.register(firstName, lastName, dateOfBirth, mobileNumber,
                                countryCode, password, gender, province);
                    }
                    // Cancelling in the tick that first sees the token ensures register is called
                    // at most once from here.
                    tokenTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (!registrationPending) return;
                if (firebaseToken == null)
                    firebaseToken = FirebaseInstanceId.getInstance().getToken();
                if (firebaseToken != null) {
                    registrationPresenter.register(firstName, lastName, dateOfBirth, mobileNumber,
                            countryCode, password, gender, province);
                } else {
                    registrationPending = false;
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        }.start();
    }

    @Override
    public void onRegistered() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        Intent verifyIntent = new Intent(SignUp.this, VerifyPhoneNumber.class);
        // The number passed to verification is the country code joined with the number after
        // removeLeadingZero.
        verifyIntent.putExtra("mobile_number", countryCode + PhoneFormatWatcher.removeLeadingZero(mobileNumber));
        verifyIntent.putExtra("password", password);
        startActivity(verifyIntent);
        finish();
    }

    @Override
    public void showPhoneAlreadyRegistered() {

        LogUtils.log("onPhoneNumberAlreadyUsed");
        progressDialog.dismiss();

        // show warning dialog.
        dialog.reset();
        dialog.setTitle(getString(R.string.registration_failure));
        dialog.setContent(getString(R.string.phone_already_used));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setMoreInfoAction(getString(R.string.forgot_password), view -> {
            Intent passwordRecoveryIntent = new Intent(this,
                    PasswordRecovery.class);
            // The raw typed number is passed on, not the normalized one.
            passwordRecoveryIntent.putExtra("mobile_number", phoneField.getText().toString());
            startActivity(passwordRecoveryIntent);
            finish();
        });
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.title_activity_login), view -> finish());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (validatePersonalInfo())
                    slidePages(1, animationDuration);
                break;

            case R.id.ll_sign_up:
                if (validateAccountInfo())
                    confirmPhoneNumber();
                break;

            case R.id.btn_date:
                showDatePicker();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false lets the click still reach onClick after the press animation.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            AnimationHelper.shrinkFeedback(v);
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
            AnimationHelper.resetScale(v);
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // define two calendar instances.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar selectedDate = Calendar.getInstance();
        // monthOfYear is 0-based, which matches Calendar.set. The time of day is the current time.
        selectedDate.set(year, monthOfYear, dayOfMonth);
        Date selected = selectedDate.getTime();

        // save the date to use it in the account creation.
        dateOfBirth = dateFormat.format(selectedDate.getTime());
        birthDateButton.setError(null);

        // show the date on the button.
        birthDateButton.setText(dateOfBirth);

        // parse the current date.
        Calendar eighteenYearsAgo = Calendar.getInstance();
        eighteenYearsAgo.setTime(new Date());
        // Shifting the year by 18 gives the latest allowed birth date. Today's date 18 years back
        // passes; a day later fails.
        eighteenYearsAgo.set(Calendar.YEAR, eighteenYearsAgo.get(Calendar.YEAR) - 18);
        Date minimumDate = eighteenYearsAgo.getTime();

        // An underage date is still stored in dateOfBirth, but birthDateValid blocks the next
        // page.
        if (minimumDate.before(selected)) {
            birthDateButton.setError(getString(R.string.age_must_be_18_or_more));
            Toast.makeText(this, getString(R.string.age_must_be_18_or_more), Toast.LENGTH_SHORT).show();
            birthDateValid = false;
        } else {
            birthDateValid = true;
            birthDateButton.setError(null);
        }
    }
}
