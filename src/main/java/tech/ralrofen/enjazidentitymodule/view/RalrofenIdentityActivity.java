/*
 * Shows the current user's identity as a QR code that carries their details, their card numbers
 * and a generated code, and keeps it current. onCreate reads the temporary user, fills the name
 * and phone labels and asks CardRepository for cards. Only when cards arrive are their numbers
 * stored in QiCardAccounts and the refresh loop started. startQrRefresh serialises the
 * RalrofenQrData payload with Gson for QrCodeGenerator and schedules a one-second task that moves
 * the countdown ring and redraws the code whenever CodeGenerator returns a new value. A warning
 * row shows while automatic device time is off.
 */
package tech.ralrofen.enjazidentitymodule.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import app.cards.Card;
import app.cards.CardRepository;
import app.cards.CardsListener;
import com.app.domain.common.model.CustomerDetails;
import app.ralrofen.model.RalrofenQrData;
import app.ralrofen.model.QiCardAccounts;
import app.main.common.security.CodeGenerator;
import app.payroll.labels.LogUtils;
import app.payroll.labels.PhoneFormatWatcher;
import app.qr.util.AutoTimeChecker;
import app.qr.util.QrCodeGenerator;
import app.res.ViewIds;
import app.user.prefs.SharedUserPrefs;

import java.util.ArrayList;
import java.util.List;

public class RalrofenIdentityActivity extends AppCompatActivity {

    public static final String TOKEN = "token";
    public static final String USER = "user";
    public static final String QICARD_ACCOUNTS = "ralrofen_app_cards";

    private SharedUserPrefs session;
    private CustomerDetails currentUser;

    private LinearLayout warningLayout;
    private Button settingsButton;
    private ImageView qrCodeView;
    private CircleProgressbar countdownView;
    private TextView nameView;
    private TextView phoneView;
    private int progressValue;

    private Handler refreshHandler;
    private Runnable refreshTask;
    private String sOtp;

    /**
     * Built once in startQrRefresh and then changed in place by refreshQrCode, so it must exist
     * before any refresh.
     */
    private RalrofenQrData qrCodeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tech.ralrofen.enjazservices.R.layout.activity_ralrofen_identity);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        warningLayout = findViewById(ViewIds.ll_warning);
        settingsButton = findViewById(ViewIds.btn_settings);
        qrCodeView = findViewById(ViewIds.iv_qr_code);
        countdownView = findViewById(ViewIds.cpb_countdown);
        nameView = findViewById(ViewIds.tv_name);
        phoneView = findViewById(ViewIds.tv_phone);

        session = new SharedUserPrefs();
        currentUser = session.getTempUser();

        // Loading is asynchronous and nothing else starts the refresh loop, so if no cards are
        // found the QR code and countdown stay empty.
        CardRepository.getInstance().loadCards(new CardsListener() {
            @Override
            public void onCardsLoaded(List<Card> cards) {
                ArrayList<String> numbers = new ArrayList<>();
                LogUtils.log(numbers.toString());
                for (Card card : cards) {
                    numbers.add(card.getNumber());
                }
                QiCardAccounts.setAccounts(numbers);
                startQrRefresh();
            }

            @Override
            public void onNoCardsFound() {

            }
        });

        nameView.setText(String.format("%s %s", currentUser.getFirstName(), currentUser.getLastName()));
        phoneView.setText(String.format("%s %s", currentUser.getCountryCode(), PhoneFormatWatcher.formatPhoneNumber(currentUser.getPhone())));

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the toolbar's up arrow included, just closes the screen.
        finish();
        return true;
    }

    /**
     * Only the OTP changes; the user and card numbers stay as built in startQrRefresh, which must
     * have run first.
     */
    private void refreshQrCode(String otp) {
        sOtp = otp;
        qrCodeData.setOtp(sOtp);
        QrCodeGenerator.generate(new Gson().toJson(qrCodeData), new QrCodeGenerator.QrCallback() {
            @Override
            public void onQrReady(Bitmap bitmap) {
                qrCodeView.setImageBitmap(bitmap);
            }
        });
    }

    private void startQrRefresh() {
        warningLayout.setVisibility(AutoTimeChecker.isAutoTimeEnabled(this) ? View.GONE : View.VISIBLE);

        String otp = CodeGenerator.generateCode();
        sOtp = otp;

        qrCodeData = new RalrofenQrData(currentUser, QiCardAccounts.getAccounts(), otp);
        QrCodeGenerator.generate(new Gson().toJson(qrCodeData), new QrCodeGenerator.QrCallback() {
            @Override
            public void onQrReady(Bitmap bitmap) {
                qrCodeView.setImageBitmap(bitmap);
            }
        });

        // The no-argument Handler binds to the looper of the calling thread, so startQrRefresh
        // must run on a thread with a looper, normally the main thread, since the task touches
        // views.
        refreshHandler = new Handler();
        refreshTask = new Runnable() {
            @Override
            public void run() {
                updateCountdown();
                String newOtp = CodeGenerator.generateCode();
                if (!newOtp.equals(sOtp)) {
                    refreshQrCode(newOtp);
                }
                // Reposts itself every second; the callback is removed in onDestroy, which ends the
                // loop.
                refreshHandler.postDelayed(refreshTask, 1000);
            }
        };
        // Runs the first tick at once instead of after a second; if the code it generates matches
        // the one just drawn, no second render happens.
        refreshTask.run();
    }

    private void updateCountdown() {
        // Derives the ring from wall-clock time at 300 ms per step and 100 steps, so a full cycle
        // lasts 30 seconds. Example: 1,000,000 ms / 300 = 3333, 3333 % 100 = 33, then the
        // increment shows 34, giving a range of 1 to 100.
        long progress = (System.currentTimeMillis() / 300) % 100;
        progressValue = (int) progress;
        progressValue++;
        countdownView.setProgress(progressValue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on start and resume so the warning updates after the user comes back from the
        // date settings screen.
        warningLayout.setVisibility(AutoTimeChecker.isAutoTimeEnabled(this)? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        warningLayout.setVisibility(AutoTimeChecker.isAutoTimeEnabled(this)? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (refreshHandler != null) {
            // Removing the pending task ends the self-posting loop; refreshHandler is still null
            // if cards never loaded, hence the check.
            refreshHandler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }
}
