/*
 * Turns a stored notification record into a model through the factory, saves it as the current
 * notification, and tells in-process listeners with a local broadcast. It then builds and posts a
 * system notification. The path is show, then buildNotification to fill a builder with text,
 * colour, actions and icon, then applyStyle to choose a big-picture or big-text style, then
 * postNotification to create the channel and post. When an image comes from a URL, the builder is
 * shared with the ImageLoader callback, and posting can happen inside that callback instead of
 * right away.
 */
package notification.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notifications.NotificationEntity;
import app.payroll.labels.ImageLoader;
import app.payroll.labels.LogUtils;
import notification.model.BaseNotification;
import notification.model.NotificationAction;
import notification.model.NotificationFactory;
import notification.model.NotificationFactory.NotificationCreator;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;

public class NotificationDispatcher {

    /**
     * The same id is given to the builder and to the channel created in postNotification, so on
     * Android O and later the two must stay equal.
     */
    private static String CHANNEL_ID = "ralrofen_channel_01";
    private static String CHANNEL_NAME = "acme_services";
    private static String CHANNEL_DESCRIPTION = "acme_services_notification";

    /**
     * Notify the UI
     */
    private static void publishBroadcast(BaseNotification notification) {
        // The current notification is stored before the broadcast, so a receiver that reads
        // CurrentNotification when the broadcast arrives sees this notification.
        CurrentNotification.setCurrent(notification);

        Intent intent = new Intent("BROADCAST_NOTIFICATION");
        intent.putExtra("TYPE", "BROADCAST_NOTIFICATION");
        // LocalBroadcastManager delivers only inside this app's process, and the intent carries no
        // notification data, only the action name and the TYPE extra.
        LocalBroadcastManager.getInstance(RalrofenApp.getInstance()).sendBroadcast(intent);
    }

    /**
     * Show the Android notification
     */
    public static void show(NotificationEntity notificationEntity) {
        // A source and type pair with no registered creator gets the SYSTEM:UNKNOWN fallback, so
        // any record still produces a model.
        NotificationCreator<?> creator = NotificationFactory.findCreator(
                notificationEntity.getSource(),
                notificationEntity.getType());
        BaseNotification notification = creator.create(notificationEntity);

        // The UI is told before the system notification is built, so listeners are updated even if
        // image loading later delays posting.
        publishBroadcast(notification);
        buildNotification(notification);
    }

    private static void buildNotification(BaseNotification baseNotification) {


        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(RalrofenApp.getInstance(), CHANNEL_ID);
        // The model's constructor keeps ids between 1 and 10000, so casting the long to int keeps
        // the value.
        int notificationId = (int) baseNotification.getNotificationId();
        LogUtils.log("Issuing notification with Id: " + notificationId);

        LogUtils.log(baseNotification.toString());


        String text = baseNotification.getContent();
        String title = baseNotification.getTitle();


        //Set notification intent
        Intent notificationIntent;

        notificationIntent = baseNotification.getHandlerIntent();



        // The notification id doubles as the PendingIntent request code, so notifications with
        // different ids get separate intents, and FLAG_UPDATE_CURRENT replaces the extras of a
        // matching intent with the same code.
        PendingIntent intent = PendingIntent.getActivities(
                RalrofenApp.getInstance().getApplicationContext(),
                notificationId,
                new Intent[]{notificationIntent},
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Priority affects only devices below Android O; from O onward the importance of the
        // channel created in postNotification applies.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        //SET SMALL ICON
        mBuilder.setSmallIcon(R.drawable.gradient_app_logo_circle);

        //SET LED COLOR
        if (baseNotification.getLedColor() != 0) {
            // getLedColor is a colour resource id, resolved once for the accent color and the lights.
            int ledColor = ContextCompat.getColor(RalrofenApp.getInstance(), baseNotification.getLedColor());
            mBuilder.setColor(ledColor); //Set the accent color for small icon
            // The LED blinks in the resolved colour, on for 400 ms and off for 400 ms; a ledColor
            // of 0 skips both the accent colour and the lights.
            mBuilder.setLights(ledColor, 400, 400);
        }

        //SET NOTIFICATION TITLE
        if (!title.trim().isEmpty()) {
            // A title that is blank after trimming leaves the ticker and content title unset, and
            // the same rule applies to the text below.
            mBuilder.setTicker(title);
            mBuilder.setContentTitle(title);
        }

        //SET NOTIFICATION CONTENT
        if (!text.trim().isEmpty()) {
            mBuilder.setContentText(text);
        }

        // Only the default sound is requested, so the custom lights set above are not replaced by
        // default lights.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);


        mBuilder.setContentIntent(intent);


        // Tapping the notification dismisses it as well as firing the content intent.
        mBuilder.setAutoCancel(true);
        mBuilder.setChannelId(CHANNEL_ID);

        //NOTIFICATION ACTIONS
        if (baseNotification.getActions() != null) {
            // Actions are added in array order; a null array adds none.
            for (NotificationAction act : baseNotification.getActions()) {
                mBuilder.addAction(act.getActionId(), act.getResourceString(), act.getIntent());
            }
        }

        // A ready bitmap takes priority over a URL, and the URL is loaded only when no bitmap is
        // set.
        if (baseNotification.getSmallIcon() != null) {
            mBuilder.setLargeIcon(baseNotification.getSmallIcon());
        } else if (baseNotification.getSmallIconUrl() != null) {
            ImageLoader.loadBitmap(baseNotification.getSmallIconUrl(), bitmap -> {
                LogUtils.log("small icon : " + baseNotification.getSmallIconUrl());
                // The large icon is set on the shared builder only when the loader calls back.
                mBuilder.setLargeIcon(bitmap);
            });

        }

        // applyStyle is the step that actually posts the notification, either right away or from
        // an image callback.
        applyStyle(baseNotification, mBuilder, notificationId);
    }

    private static void postNotification(int notificationId, NotificationCompat.Builder mBuilder, NotificationCompat.Style style) {
        mBuilder.setStyle(style);


        NotificationManager mNotificationManager = (NotificationManager) RalrofenApp.getInstance().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system service is missing, nothing is posted and no error is raised.
        if (null != mNotificationManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

                mChannel.setDescription(CHANNEL_DESCRIPTION);

                // Creating a channel that already exists does not change its importance, so later
                // changes to these constants do not reach existing installs.
                mNotificationManager.createNotificationChannel(mChannel);

                mNotificationManager.notify(notificationId, mBuilder.build());
            } else {
                // Below Android O every notification uses the fixed id 199, so each new one
                // replaces the last. On O and later each id gets its own notification.
                mNotificationManager.notify(199, mBuilder.build());
            }

        }
    }

    /**
     * Three cases are handled: a large-image notification with a URL is posted from the loader
     * callback, one without a URL is posted right away with its bitmap or the app logo, and any
     * other notification is posted with big text.
     */
    private static void applyStyle(BaseNotification baseNotification, NotificationCompat.Builder mBuilder, final int notificationId) {
        //Set Style


        //NEWS, ADS, ETC IMAGE
        if (baseNotification.isSupportLargeImage()) {


            if (baseNotification.getLargeIconUrl() != null) {
                ImageLoader.loadBitmap(baseNotification.getLargeIconUrl(), bitmap -> {
                    LogUtils.log("large icon : " + baseNotification.getLargeIconUrl());


                    NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                    s.bigPicture(bitmap);
                    s.setBigContentTitle(baseNotification.getTitle());

                    postNotification(notificationId, mBuilder, s);
                });
            } else {

                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                // If the model has no large bitmap, the app logo resource is shown as the big
                // picture.
                s.bigPicture(baseNotification.getLargeIcon() != null ? baseNotification.getLargeIcon() : ImageLoader.loadBitmapResource(R.drawable.gradient_app_logo));
                s.setBigContentTitle(baseNotification.getTitle());
                postNotification(notificationId, mBuilder, s);
            }


        } else {  //TEXT NOTIFICATION
            NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
            // The expanded view shows the full content, while the collapsed view shows the text
            // set earlier.
            s.bigText(baseNotification.getContent());
            postNotification(notificationId, mBuilder, s);
        }
    }


}
