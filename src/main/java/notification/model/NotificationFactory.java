/*
 * Maps a notification's source and type to a creator that builds the matching model from a stored
 * record. Creators are registered once in a static block under keys of the form "SOURCE:TYPE",
 * taken from the enums' toString. Each creator parses the record's JSON data with Gson into a
 * concrete class, or builds one directly. It then sets source, type, string id and date, and calls
 * fillNotificationData last so the subclass hooks see those values. findCreator looks up a creator
 * and falls back to the SYSTEM:UNKNOWN entry when no key matches.
 */
package notification.model;

import com.google.gson.Gson;

import app.constants.NotificationSource;
import app.constants.NotificationType;
import app.notifications.NotificationEntity;

import java.util.Date;
import java.util.HashMap;

import tech.ralrofen.enjazservices.models.notifications.AqsatiOrderReplyNotification;
import tech.ralrofen.enjazservices.models.notifications.NewsNotification;
import tech.ralrofen.enjazservices.models.notifications.TasdidNotification;
import tech.ralrofen.enjazservices.models.notifications.UnsupportedNotification;

public class NotificationFactory {

    /**
     * Written only while the class is initialised, then only read through findCreator.
     */
    static private HashMap<String, NotificationCreator<?>> creators = new HashMap<>();

    static {
        register(NotificationSource.AQSATI_PLATFORM,
                NotificationType.ORDER_REPLY,
                notificationEntity -> {

                    // Gson skips transient fields, so title, content, bitmaps and actions on the
                    // parsed object stay unset until fillNotificationData runs.
                    AqsatiOrderReplyNotification aqsatiOrderReplyNotification = new Gson().fromJson(notificationEntity.getData(), AqsatiOrderReplyNotification.class);
                    aqsatiOrderReplyNotification.setSource(NotificationSource.AQSATI_PLATFORM);
                    aqsatiOrderReplyNotification.setType(NotificationType.ORDER_REPLY);
                    aqsatiOrderReplyNotification.setStringNotificationId(notificationEntity.getNotificationId());
                    // The record's date is read as milliseconds since the epoch.
                    aqsatiOrderReplyNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
                    aqsatiOrderReplyNotification.fillNotificationData();

                    return aqsatiOrderReplyNotification;
                });


        // This entry is the fallback that findCreator returns for any unregistered pair, and it
        // ignores the record's data.
        register(NotificationSource.SYSTEM, NotificationType.UNKNOWN, notificationEntity -> {
            UnsupportedNotification unsupportedNotification = new UnsupportedNotification();
            unsupportedNotification.setSource(NotificationSource.SYSTEM);
            unsupportedNotification.setType(NotificationType.UNKNOWN);
            unsupportedNotification.setStringNotificationId(notificationEntity.getNotificationId());
            unsupportedNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
            unsupportedNotification.fillNotificationData();
            return unsupportedNotification;
        });


        register(NotificationSource.SYSTEM, NotificationType.NEWS, notificationEntity -> {
            NewsNotification newsNotification;
            // Only the exact string "{}" counts as an empty payload; then title and content are
            // copied from the record instead of parsed. Other payloads, such as "{ }", still go
            // through Gson.
            if (!notificationEntity.getData().equals("{}")) {
                newsNotification = new Gson().fromJson(notificationEntity.getData(), NewsNotification.class);

            } else {
                newsNotification = new NewsNotification();
                newsNotification.setTitle(notificationEntity.getTitle());
                newsNotification.setContent(notificationEntity.getContent());

            }
            newsNotification.setSource(NotificationSource.SYSTEM);
            newsNotification.setType(NotificationType.NEWS);
            newsNotification.setStringNotificationId(notificationEntity.getNotificationId());
            newsNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
            newsNotification.fillNotificationData();
            return newsNotification;
        });


        // Ads reuse the news model class and differ only in the type set here.
        register(NotificationSource.SYSTEM, NotificationType.ADS, notificationEntity -> {

            NewsNotification newsNotification = new Gson().fromJson(notificationEntity.getData(), NewsNotification.class);

            newsNotification.setSource(NotificationSource.SYSTEM);
            newsNotification.setType(NotificationType.ADS);
            newsNotification.setStringNotificationId(notificationEntity.getNotificationId());
            newsNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
            newsNotification.fillNotificationData();
            return newsNotification;
        });




        // Same as the SYSTEM ads creator except that the source is set to PORTAL.
        register(NotificationSource.PORTAL, NotificationType.ADS, notificationEntity -> {

            NewsNotification newsNotification = new Gson().fromJson(notificationEntity.getData(), NewsNotification.class);

            newsNotification.setSource(NotificationSource.PORTAL);
            newsNotification.setType(NotificationType.ADS);
            newsNotification.setStringNotificationId(notificationEntity.getNotificationId());
            newsNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
            newsNotification.fillNotificationData();
            return newsNotification;
        });



        // Bill-created and bill-paid records share one model class and differ only in the type set
        // before fillNotificationData.
        register(NotificationSource.ZALVIZA_PLATFORM, NotificationType.BILL_CREATED, notificationEntity -> {

            TasdidNotification tasdidNotification = new Gson().fromJson(notificationEntity.getData(), TasdidNotification.class);

            tasdidNotification.setSource(NotificationSource.ZALVIZA_PLATFORM);
            tasdidNotification.setType(NotificationType.BILL_CREATED);
            tasdidNotification.setStringNotificationId(notificationEntity.getNotificationId());
            tasdidNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
            tasdidNotification.fillNotificationData();
            return tasdidNotification;
        });

        register(NotificationSource.ZALVIZA_PLATFORM, NotificationType.BILL_PAID, notificationEntity -> {

            TasdidNotification tasdidNotification = new Gson().fromJson(notificationEntity.getData(), TasdidNotification.class);

            tasdidNotification.setSource(NotificationSource.ZALVIZA_PLATFORM);
            tasdidNotification.setType(NotificationType.BILL_PAID);
            tasdidNotification.setStringNotificationId(notificationEntity.getNotificationId());
            tasdidNotification.setNotificationDate(new Date(notificationEntity.getNotificationDate()));
            tasdidNotification.fillNotificationData();
            return tasdidNotification;
        });

    }

    static public NotificationCreator<?> findCreator(String source, String type) {
        // The caller's strings must equal the enums' toString output. For example, source "a" and
        // type "b" give the key "a:b", which matches only if an entry was registered under those
        // exact values.
        String key = source + ":" + type;
        NotificationCreator<?> creator = creators.get(key);
        if (creator != null) {
            return creator;
        }
        return getFallbackCreator();
    }


    private static NotificationCreator<?> getFallbackCreator() {
        String key = NotificationSource.SYSTEM.toString() + ":" + NotificationType.UNKNOWN.toString();
        // Returns null if the SYSTEM:UNKNOWN entry is missing, but the static block registers it.
        return creators.get(key);
    }

    private static void register(NotificationSource source, NotificationType type, NotificationCreator<?> creator) {
        String key = source.toString() + ":" + type.toString();
        // A second registration with the same key replaces the first, so the later one wins.
        creators.put(key, creator);
    }


    /**
     * Creates a fully filled model from one stored record; the type parameter lets each creator
     * return its own subclass.
     */
    public interface NotificationCreator<T extends BaseNotification> {
        T create(NotificationEntity notificationEntity);
    }

}
