/*
 * Shows one news notification in detail. onCreate binds the views and hides the optional sections.
 * It then reads the notification id from the launching intent and hands it to a presenter that was
 * built with this activity as its callback. The result is drawn by onNotificationUpdated, which
 * fills the title, relative date, content, ad badge, social buttons, action button and cover
 * image, or by showEmpty, which shows a placeholder. Going back notifies a static LoadingCallback
 * that is shared by every instance and must be registered through setListener before the screen
 * opens.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import notification.model.BaseNotification;
import app.notifications.mvp.NotificationsView;
import app.notifications.mvp.NotificationsPresenter;
import app.notifications.contract.LoadingCallback;
import app.notifications.contract.NotificationsCallback;
import app.constants.NotificationType;
import app.payroll.labels.IntentUtils;
import app.payroll.labels.DeviceUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.RelativeTimeFormatter;

import java.util.List;
import java.util.Locale;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.models.notifications.NewsNotification;

/**
 * Notification details activity.
 */
public class NotificationDetails extends BaseActivity implements NotificationsCallback {

    // Static constants
    public static final String NEWS_NOTIFICATION_ID = "news_notification_id";
    /**
     * Static, so one listener serves every instance and stays referenced after the activity is
     * gone, until setListener replaces it.
     */
    private static LoadingCallback listener;

    // Variables
    private NotificationsView presenter;
    private ImageView coverImage;
    private TextView titleText;
    private TextView dateText;
    private TextView adBadge;
    private TextView contentText;
    private LinearLayout actionButtonContainer;
    private Button actionButton;
    private LinearLayout socialMediaContainer;
    private ImageButton facebookButton;
    private ImageButton instagramButton;
    private ImageButton youtubeButton;
    private ImageButton phoneButton;

    /**
     * Set the listener notified when the user navigates back.
     *
     * @param listener : listener to notify
     */
    public static void setListener(LoadingCallback listener) {
        NotificationDetails.listener = listener;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        presenter = new NotificationsPresenter(this);
        coverImage = findViewById(R.id.iv_cover);
        titleText = findViewById(R.id.tv_title);
        dateText = findViewById(R.id.tv_date);
        adBadge = findViewById(R.id.tv_advertisement);
        contentText = findViewById(R.id.tv_content);
        actionButtonContainer = findViewById(R.id.ll_action_button);
        actionButton = findViewById(R.id.btn_action_button);
        socialMediaContainer = findViewById(R.id.ll_social_media);
        facebookButton = findViewById(R.id.ib_facebook);
        instagramButton = findViewById(R.id.ib_instagram);
        youtubeButton = findViewById(R.id.ib_youtube);
        phoneButton = findViewById(R.id.ib_phone);
        // These start hidden, and onNotificationUpdated only ever turns the action container
        // visible. This default is therefore what keeps it hidden when a notification has no
        // action URL.
        adBadge.setVisibility(View.GONE);
        actionButtonContainer.setVisibility(View.GONE);
        socialMediaContainer.setVisibility(View.GONE);


        // Called last because the presenter's callbacks write to the view fields bound above.
        loadNotification();
    }


    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the listener hears about it.
        // Nothing is notified if setListener was never called or was given null.
        super.onBackPressed();
        if (listener != null)
            listener.showLoading();
    }

    /**
     * Set up the toolbar to display the notification title.
     */
    private void setToolbarTitle(String title) {
        // Runs on every update, so the toolbar is attached again each time a notification arrives.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Without an action bar the title is not set and no up arrow appears.
        if (getSupportActionBar() != null) {
            // Display the back arrow to "navigate up".
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Load notification details from bundle.
     */
    private void loadNotification() {
        Bundle extras = getIntent().getExtras();
        // With no extras nothing is requested, and the screen keeps the defaults set in onCreate
        // and the layout.
        if (extras != null) {
            // A missing key yields null, which is passed to the presenter unchanged.
            String notificationID = extras.getString(NEWS_NOTIFICATION_ID);
            presenter.loadNotificationDetails(notificationID);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so the listener is notified, then
        // finishAfterTransition closes the screen with any shared-element transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finishAfterTransition();
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    @Override
    public void showEmpty() {
        // The social and action sections are not touched here. They stay as onCreate left them
        // unless an earlier update showed them.
        coverImage.setImageDrawable(getDrawable(R.drawable.ic_television));
        titleText.setText(getString(R.string.no_news_found));
        contentText.setText("");
        adBadge.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
    }

    @Override
    public void onNotificationUpdated(final BaseNotification itemNotification) {
        // Built on each call from the current default locale, so a locale change is picked up on
        // the next update.
        RelativeTimeFormatter timeManager = new RelativeTimeFormatter(Locale.getDefault());

        // set toolbar title
        setToolbarTitle(itemNotification.getTitle());
        // set title
        titleText.setTextColor(getResources().getColor(itemNotification.getLedColor()));
        titleText.setText(itemNotification.getTitle());
        // set notification date
        dateText.setText(timeManager.getRelativeTime(itemNotification.getNotificationDate()));
        // set content
        contentText.setText(itemNotification.getContent());
        // if sponsored show advertisement badge
        adBadge.setVisibility(itemNotification.getType() == NotificationType.ADS ? View.VISIBLE : View.GONE);

        // This cast requires every item passed here to be a NewsNotification; any other
        // BaseNotification subtype throws ClassCastException.
        NewsNotification notification = (NewsNotification) itemNotification;

        // A link counts as present only when it is non-null and non-empty. The row is shown if at
        // least one is present. For example, with only a phone number the row appears, and the
        // other three buttons are greyed and disabled below.
        if ((notification.getFacebookUrl() != null && !notification.getFacebookUrl().equals("")) ||
                (notification.getInstagramUrl() != null && !notification.getInstagramUrl().equals("")) ||
                (notification.getYoutubeUrl() != null && !notification.getYoutubeUrl().equals("")) ||
                (notification.getPhoneNumber() != null && !notification.getPhoneNumber().equals(""))) {
            socialMediaContainer.setVisibility(View.VISIBLE);
            // Each missing entry gets the disabled circle, no shadow and no clicks. Buttons that
            // have a value keep their layout styling.
            if (notification.getFacebookUrl() == null || notification.getFacebookUrl().equals("")) {
                facebookButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_disabled));
                facebookButton.setElevation(0);
                facebookButton.setEnabled(false);
            }
            if (notification.getInstagramUrl() == null || notification.getInstagramUrl().equals("")) {
                instagramButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_disabled));
                instagramButton.setElevation(0);
                instagramButton.setEnabled(false);
            }
            if (notification.getYoutubeUrl() == null || notification.getYoutubeUrl().equals("")) {
                youtubeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_disabled));
                youtubeButton.setElevation(0);
                youtubeButton.setEnabled(false);
            }
            if (notification.getPhoneNumber() == null || notification.getPhoneNumber().equals("")) {
                phoneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_disabled));
                phoneButton.setElevation(0);
                phoneButton.setEnabled(false);
            }
        } else {
            socialMediaContainer.setVisibility(View.GONE);
        }
        // No else branch: without a URL the container keeps the GONE state set in onCreate.
        if (notification.getActionButtonUrl() != null && !notification.getActionButtonUrl().equals("")) {
            actionButtonContainer.setVisibility(View.VISIBLE);
            actionButton.setText(notification.getActionButtonText());
        }
        // set cover image if exists
        if (notification.getCoverUrl() != null && !notification.getCoverUrl().equals("")) {
            // Picasso loads asynchronously. The app-logo placeholder shows until the image
            // arrives.
            RequestCreator creator = Picasso.get().load(notification.getCoverUrl());
            creator.placeholder(R.drawable.gradient_app_logo);
            creator.into(coverImage);
        } else {
            // Uses the same logo as the Picasso placeholder, so the screen looks the same with or
            // without a cover URL.
            coverImage.setImageDrawable(getResources().getDrawable(R.drawable.gradient_app_logo));
        }

        // Listeners are attached to all four buttons, but a button disabled above has
        // setEnabled(false), which keeps its click from firing.
        facebookButton.setOnClickListener(
                view -> startSafely(IntentUtils.createUrlIntent(notification.getFacebookUrl())));
        instagramButton.setOnClickListener(
                view -> startSafely(IntentUtils.createUrlIntent(notification.getInstagramUrl())));
        youtubeButton.setOnClickListener(
                view -> startSafely(IntentUtils.createUrlIntent(notification.getYoutubeUrl())));
        phoneButton.setOnClickListener(
                view -> startSafely(DeviceUtils.getDialIntent(notification.getPhoneNumber())));
        // The click is bound to the container, not to the button inside it. A URL that no app can
        // open is logged and reported with a toast instead of crashing.
        actionButtonContainer.setOnClickListener(
                view -> {
                    try {
                        startActivity(IntentUtils.createUrlIntent(notification.getActionButtonUrl()));
                    }catch (ActivityNotFoundException e ){
                        LogUtils.log(e.getMessage());
                        Toast.makeText(this,getString(R.string.invalid_url), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the intent.
     * That case is caught, logged, and shown to the user as an invalid_url toast.
     */
    private void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log(e.getMessage());
            Toast.makeText(this, getString(R.string.invalid_url), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showNotifications(List<BaseNotification> callNotifications) {

    }

}
