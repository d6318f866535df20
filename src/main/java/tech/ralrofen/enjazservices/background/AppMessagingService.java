/*
 * Receives Firebase Cloud Messaging pushes and manages the device token and topic subscription.
 * For a logged-in user, onMessageReceived copies the fields of a non-empty data payload into a
 * NotificationEntity, stores it through NotificationRepository and shows it with
 * NotificationDispatcher. onNewToken and updateNotificationsToken fetch the instance token and
 * send it to UserProfileService, authorised with the stored user token, with TokenUpdateCallback
 * receiving the reply. subscribeToUsersTopic joins a fixed topic and then records the subscription
 * through NotificationsModelImpl; copyFcmTokenToClipboard puts the current token on the clipboard.
 */
package tech.ralrofen.enjazservices.background;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import ralrofen.service.UserProfileService;
import h.a.d.a.request.TokenRequest;
import app.notifications.NotificationEntity;
import app.notifications.NotificationRepository;
import notification.dispatch.NotificationDispatcher;

import java.util.Map;

import tech.ralrofen.enjazservices.models.notifications.core.NotificationsModelImpl;

public class AppMessagingService extends FirebaseMessagingService {

    private static final String RALROFEN_USERS_TOPIC = "RALROFEN_USERS_ANDROID";

    /**
     * Set at the start of each onMessageReceived and read by resolveMessageValue, so the helper
     * only works during message handling.
     */
    private Map<String, String> messageData;

    public static AppMessagingService createInstance() {
        return new AppMessagingService();
    }

    /**
     * Runs asynchronously: the clipboard is written only when the token request succeeds, and
     * AppContext must already be set up.
     */
    public static void copyFcmTokenToClipboard() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {

                    String deviceToken = instanceIdResult.getToken();
                    LogUtils.log("Firebase Token : " + deviceToken);

                    ClipData clipData = ClipData.newPlainText("firebase_token", deviceToken);
                    ClipboardManager clipboard =
                            (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(clipData);

                });
    }

    /**
     * A missing key yields the key name itself, so a payload without "title" gives the title
     * "title"; a present key mapped to null yields null.
     */
    private String resolveMessageValue(String key) {
        return messageData.containsKey(key)
                ? messageData.get(key) : key;
    }

    public void subscribeToUsersTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(RALROFEN_USERS_TOPIC)
                .addOnCompleteListener(task -> {
                    LogUtils.log("subscribed to topic : " + task.isSuccessful());
                    NotificationsModelImpl notificationsModel
                            = new NotificationsModelImpl();
                    // Runs whether or not the Firebase subscription succeeded; the outcome is only
                    // logged.
                    notificationsModel.subscribeToTopic(RALROFEN_USERS_TOPIC);
                });
    }

    public void updateNotificationsToken() {
        LogUtils.log("updateNotificationsToken");
        // Created before the async call and filled in the success listener; a failed token fetch
        // sends nothing to the server.
        TokenRequest tokenRequest = new TokenRequest();
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {

                    UserPrefs userPrefs = new SharedUserPrefs();
                    String deviceToken = instanceIdResult.getToken();
                    tokenRequest.setToken(deviceToken);
                    // Logs only whether a user token exists, never its value.
                    LogUtils.log("User Token: " + (userPrefs.getToken() != null ? "[set]" : "null"));
                    UserProfileService userProfileService
                            = UserProfileService.create(userPrefs.getToken());
                    userProfileService.updateFirebaseToken(tokenRequest, new TokenUpdateCallback(AppMessagingService.this));
                });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        messageData = remoteMessage.getData();
        SharedUserPrefs userPrefs = new SharedUserPrefs();
        // Pushes for a logged-out user, or with an empty data map, are dropped without being
        // stored or shown.
        if (userPrefs.isLoggedIn()) {
            if (!messageData.isEmpty()) {
                LogUtils.log("Data: " + messageData.toString());
                final NotificationEntity notification = new NotificationEntity();
                notification.setNotificationId(resolveMessageValue("notificationId"));
                notification.setTitle(resolveMessageValue("title"));
                notification.setContent(resolveMessageValue("content"));
                notification.setSource(resolveMessageValue("source"));
                notification.setType(resolveMessageValue("type"));
                notification.setData(resolveMessageValue("data"));
                // A missing notificationDate falls back to the time the push was received.
                String notificationDate = messageData.get("notificationDate");
                // Long.parseLong throws NumberFormatException on a non-numeric date, which ends
                // handling before the notification is stored.
                notification.setNotificationDate(notificationDate != null
                        ? Long.parseLong(notificationDate) : System.currentTimeMillis());

                LogUtils.log("Notification Body: " + notification.toString());
                LogUtils.log("Notification Data: " + notification.getData());

                NotificationRepository.getInstance().insertNotification(notification);
                NotificationDispatcher.show(notification);
            }
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtils.log("Firebase Token : " + s);
        // The token is fetched again from FirebaseInstanceId instead of using s, then sent to the
        // server.
        updateNotificationsToken();
    }

}
