/*
 * Gives the app one shared gateway to the notification table. Each method wraps a NotificationDao
 * call in a Runnable and queues it on the AppExecutors disk I/O executor, so callers return at
 * once and never query the database themselves. Results come back through listener or callback
 * objects. loadLatestNotificationDate, openNotification and loadAllNotifications post their result
 * to the main-thread executor, while loadAdNotifications calls its listener straight from the disk
 * thread.
 */
package app.notifications;

import app.core.AppExecutors;
import app.payroll.labels.LogUtils;
import app.constants.NotificationType;

import java.util.List;

import tech.ralrofen.datamodule.app.database.core.AppRoom;

public class NotificationRepository {

    /**
     * Created lazily by getInstance; the private constructor fetches the DAO from the AppRoom
     * singleton once, and every later call reuses it.
     */
    private static NotificationRepository INSTANCE = null;
    private NotificationDao notificationDao;

    private NotificationRepository() {
        notificationDao = AppRoom.getInstance().notificationDao();
    }

    public static NotificationRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationRepository();
        }
        return INSTANCE;
    }

    public void deleteNotification(final NotificationEntity model) {
        Runnable runnable = () -> notificationDao.deleteNotification(model);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    public void loadAdNotifications(final NotificationListener listener) {
        Runnable runnable = () -> {
            // Rows are requested by the name string of NotificationType.ADS; a null list and an
            // empty list both end in onNoNotificationsFound.
            List<NotificationEntity> notifications = notificationDao.getNotificationsByType(NotificationType.ADS.name());
            if (notifications != null && !notifications.isEmpty()) {
                // Both outcomes run on the disk I/O thread rather than the main thread, so a
                // listener that touches views has to switch threads itself.
                listener.onNotificationsLoaded(notifications);
            } else {
                listener.onNoNotificationsFound();
            }
        };
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    public void loadLatestNotificationDate(final IdCallback callback) {
        Runnable runnable = () -> {
            // The value is read on the disk thread, then handed to the main-thread executor, so
            // the callback runs where UI state may be changed.
            long count = notificationDao.getLatestNotificationDate();
            AppExecutors.getInstance().getMainThreadExecutor().execute(() -> callback.onResult(count));
        };
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    public void openNotification(final String notificationId, final NotificationCallback callback) {
        Runnable runnable = () -> {
            final NotificationEntity notification = notificationDao.getNotificationById(notificationId); // loading from database
            AppExecutors.getInstance().getMainThreadExecutor().execute(() -> {
                if (notification != null) {
                    // The seen flag is set on the main thread, but insertNotification only queues
                    // the write on the disk executor. The callback can therefore get the entity
                    // with seen set to 1 before the stored row is updated.
                    notification.setSeen(1);
                    NotificationRepository.getInstance().insertNotification(notification); // update seen state
                    callback.onNotificationLoaded(notification);
                } else {
                    // When no row matches the id, callers get a new entity whose notification date
                    // is 0 instead of null, so they test the date rather than checking for null.
                    NotificationEntity notificationEntity = new NotificationEntity();
                    notificationEntity.setNotificationDate(0L);
                    callback.onNotificationLoaded(notificationEntity);
                }
            });
        };
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    public void loadAllNotifications(final NotificationListener listener) {
        Runnable runnable = () -> {
            final List<NotificationEntity> notifications = notificationDao.getAllNotifications();
            // The whole list is logged on the disk thread before being posted to the main thread.
            LogUtils.log("Exporting: " + notifications.toString());
            AppExecutors.getInstance().getMainThreadExecutor().execute(() -> {
                if (!notifications.isEmpty()) {
                    listener.onNotificationsLoaded(notifications);
                } else {
                    listener.onNoNotificationsFound();
                }
            });
        };
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    /**
     * The log call runs on the caller's thread; only the insert itself is queued.
     */
    public void insertNotification(NotificationEntity notification) {
        LogUtils.log("Inserting: " + notification.toString());
        Runnable runnable = () -> notificationDao.insertNotification(notification);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    public void markNotificationSeen(final String idOrTag) {
        Runnable runnable = () -> notificationDao.markAsSeen(idOrTag);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

    public void deleteAllNotifications() {
        Runnable runnable = () -> notificationDao.deleteAll();
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }
}
