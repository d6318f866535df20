/*
 * Shows a one-time code for one of the user's second-generation cards. onCreate asks the presenter
 * for the cards. One of three callbacks then shows an add-card prompt, a single card's name, or a
 * spinner of cards. Each chosen card number is sent to generateOtp, and showOtp displays the
 * result and starts a countdown. After 180 one-second ticks the countdown requests a fresh code
 * for the same card. chosenCardNumber is shared by the retry dialogs, onResume, the spinner and
 * the countdown, and stays null until a card is known.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import app.cards.Card;
import app.cards.mvp.CardPresenter;
import app.cards.mvp.CardView2;
import app.model.AccountState;
import app.notifications.contract.MessageCallback;
import app.notifications.contract.TitleView;
import app.session.SessionStore;
import app.ui.base.BaseActivity;
import app.payroll.labels.LogUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class QiCardOtp extends BaseActivity implements MessageCallback, TitleView {
    private TextView loadingText;
    private LinearLayout noCardsLayout, qiCardLayout, loadingLayout, cardSpinnerLayout;
    private Spinner cardSpinner;
    private TextView cardNumberText, otpText;
    private Button addCardButton;
    private CircleProgressbar countdownProgress;


    /**
     * Created in onCreate; card lists and codes come back through this activity's overridden
     * callbacks.
     */
    private CardView2 otpPresenter;

    /**
     * Row 0 holds card numbers and row 1 the spinner labels, both indexed by spinner position.
     */
    private String[][] cardData; // 2D array which will be passed to adapter to populate the spinner
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startCountdown makes a new one
     * each time.
     */
    private Timer countdownTimer;

    private String chosenCardNumber;
    /**
     * Counts countdown ticks from 0 to 179. It is a float so that dividing by 180 keeps the
     * fraction.
     */
    private float elapsedSeconds = 0;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    public void showInternetError() {
        // Re-enables the spinner, which the selection listener disables while a code is loading.
        cardSpinner.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        super.prepareRetryDialog(view -> {
            // Without a chosen card the card list never loaded, so retrying reloads it.
            if (chosenCardNumber == null) {
                otpPresenter.loadSecondGenerationCards();
                return;
            }
            loadingLayout.setVisibility(View.VISIBLE);
            otpText.setVisibility(View.GONE);
            // Retrying reuses the last chosen card.
            otpPresenter.generateOtp(chosenCardNumber);
        });
        super.showInternetError();
    }

    @Override
    public void showLoggedInElsewhere() {
        // Both the retry and the cancel button log the user out.
        super.prepareRetryDialogWithCancel(view -> logout(), view -> logout());
        super.showServiceError();
    }

    @Override
    public void showServiceError() {
        cardSpinner.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        super.prepareRetryDialog(view -> {
            loadingLayout.setVisibility(View.VISIBLE);
            otpText.setVisibility(View.GONE);
            otpPresenter.generateOtp(chosenCardNumber);
        });
        super.showServiceError();
    }

    // logs the user out and opens the login screen.
    private void logout() {
        new SessionStore().logout();

        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowStyler.applyWindowStyle(this);

        initViews();

        // Created after initViews because its callbacks update the views bound there.
        otpPresenter = new CardPresenter(this, this);

        // A timer is created here so the first cancel in setTitle has something to cancel.
        countdownTimer = new Timer();
        LogUtils.log("Loading cards");
        otpPresenter.loadSecondGenerationCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when no card is chosen yet, such as after returning from the AddQiCard screen
        // with no card before.
        if (this.chosenCardNumber == null) {
            otpPresenter.loadSecondGenerationCards();
        }
    }

    @Override
    public void onSingleCardLoaded(String chosenCardNumber, String cardName) {
        LogUtils.log("onUserHasOneQiCard");
        loadingText.setVisibility(TextView.GONE);
        qiCardLayout.setVisibility(LinearLayout.VISIBLE);
        cardNumberText.setVisibility(TextView.VISIBLE);
        loadingLayout.setVisibility(LinearLayout.VISIBLE);
        cardNumberText.setText(cardName);
        this.chosenCardNumber = chosenCardNumber;
        // With one card there is no spinner, so the code is requested straight away while
        // loadingLayout shows.
        otpPresenter.generateOtp(chosenCardNumber);
    }

    @Override
    public void onNoCardsFound() {
        LogUtils.log("onUserHasNoQiCardsAdded");
        loadingText.setVisibility(TextView.GONE);
        noCardsLayout.setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    public void onListLoaded(List<Card> cards) {
        LogUtils.log("onUserHasMoreThanOneCard");
        loadingText.setVisibility(TextView.GONE);
        cardData = Card.buildCardArrays(cards);
        // The first card is chosen by default so that retries and the countdown have a number. No
        // code is requested here; generateOtp is only called from the spinner's selection
        // listener.
        chosenCardNumber = cardData[0][0];

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview_light_theme, cardData[1]);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        cardSpinner.setAdapter(dataAdapter);

        qiCardLayout.setVisibility(LinearLayout.VISIBLE);
        cardSpinnerLayout.setVisibility(LinearLayout.VISIBLE);
        cardNumberText.setVisibility(TextView.GONE);
    }

    @Override
    public void showOtp(String otp) {
        LogUtils.log("Otp Generated");
        cardSpinner.setEnabled(true);
        // Stops the previous countdown before startCountdown replaces it, so only one timer ticks.
        // The timer made in onCreate gives the first call something to cancel.
        countdownTimer.cancel();
        loadingLayout.setVisibility(LinearLayout.GONE);
        otpText.setVisibility(TextView.VISIBLE);
        otpText.setText(otp);
        startCountdown();
    }

    // updates the progress every second and requests a new otp after 180 seconds.
    private void startCountdown() {
        LogUtils.log("countdown started");
        countdownTimer = new Timer();

        // The task first runs with no delay and then every 1000 ms.
        countdownTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so view updates and changes to
                        // elapsedSeconds are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Converts the elapsed ticks to a percentage, for example 90 / 180
                                // * 100 = 50.
                                countdownProgress.setProgress((elapsedSeconds / 180) * 100);
                                elapsedSeconds++;
                                // After 180 ticks, about three minutes, the count restarts at 0
                                // and a new code is requested. This timer keeps ticking until
                                // showOtp cancels it.
                                if (elapsedSeconds == 180) {
                                    elapsedSeconds = 0;
                                    loadingLayout.setVisibility(LinearLayout.VISIBLE);
                                    otpText.setVisibility(TextView.GONE);
                                    otpPresenter.generateOtp(chosenCardNumber);
                                }
                            }
                        });
                    }
                }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No new code is requested once the screen is gone.
        countdownTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the screen.
        finish();
        return true;
    }

    private void initViews() {
        setContentView(R.layout.activity_qi_card_otp);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadingText = (TextView) findViewById(R.id.tv_loading);
        noCardsLayout = (LinearLayout) findViewById(R.id.ll_no_cards_container);
        qiCardLayout = (LinearLayout) findViewById(R.id.ll_qicard);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        cardSpinnerLayout = (LinearLayout) findViewById(R.id.ll_sp_container);
        cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        otpText = (TextView) findViewById(R.id.tv_otp);
        addCardButton = (Button) findViewById(R.id.btn_add_card);
        cardSpinner = (Spinner) findViewById(R.id.sp_cards);
        countdownProgress = (CircleProgressbar) findViewById(R.id.cpb_countdown);

        // Only the loading text shows until one of the card callbacks decides the layout.
        loadingText.setVisibility(LinearLayout.VISIBLE);
        noCardsLayout.setVisibility(LinearLayout.GONE);
        cardSpinnerLayout.setVisibility(LinearLayout.GONE);
        qiCardLayout.setVisibility(LinearLayout.GONE);
        loadingLayout.setVisibility(LinearLayout.GONE);
        otpText.setVisibility(TextView.GONE);

        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddQiCard.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });

        cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the selected position to its card number through row 0 of cardData.
                chosenCardNumber = cardData[0][position];

                // Resets the count so that a newly chosen card gets a full 180-second countdown.
                elapsedSeconds = 0;
                countdownProgress.setProgressWithAnimation(0, 500);
                loadingLayout.setVisibility(LinearLayout.VISIBLE);
                otpText.setVisibility(TextView.GONE);
                otpPresenter.generateOtp(chosenCardNumber);
                // The spinner stays disabled until showOtp or an error handler enables it, which
                // blocks a second request while one is pending.
                cardSpinner.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
