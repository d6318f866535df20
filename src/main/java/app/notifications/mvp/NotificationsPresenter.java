/*
 * Turns stored NotificationEntity records into BaseNotification objects for a
 * NotificationsCallback view. refreshNotifications goes through NotificationsModelImpl, which
 * answers through showNotifications with a success flag. fetchNotifications and
 * loadNotificationDetails go to the NotificationRepository singleton and answer through its
 * listeners. Every path builds each object with the NotificationFactory creator chosen by the
 * entity's source and type, then copies the entity's id and seen flag onto it.
 */
package app.notifications.mvp;

import app.notifications.NotificationCallback;
import app.notifications.NotificationEntity;
import app.notifications.NotificationListener;
import app.notifications.NotificationRepository;
import app.notifications.contract.NotificationsCallback;
import notification.model.BaseNotification;
import notification.model.NotificationFactory;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.enjazservices.models.notifications.core.NotificationsModel;
import tech.ralrofen.enjazservices.models.notifications.core.NotificationsModelImpl;

public class NotificationsPresenter implements NotificationsView {
    private NotificationsCallback view;
    private NotificationsModel model;

    public NotificationsPresenter(NotificationsCallback view) {
        this.view = view;
        // The model receives this presenter so it can call showNotifications when a refresh
        // completes.
        this.model = new NotificationsModelImpl(this);
    }

    @Override
    public void refreshNotifications(){
        model.getUserNewNotifications();
    }

    @Override
    public void showNotifications(boolean result, List<NotificationEntity> notificationEntity) {
        // When result is false the list is never read, so it may be null. When true, an empty list
        // still goes to showNotifications as an empty list rather than to showEmpty.
        if(result) {
            List<BaseNotification> notifications = new ArrayList<>();
            for (NotificationEntity entity : notificationEntity) {
                // The creator is chosen by the pair of source and type. The id and seen flag are
                // set after create, so these values replace any the creator set.
                BaseNotification baseNotification = NotificationFactory.findCreator(entity.getSource(), entity.getType()).create(entity);
                baseNotification.setStringNotificationId(entity.getNotificationId());
                baseNotification.setIsSeen(entity.getSeen());
                notifications.add(baseNotification);
            }
            view.showNotifications(notifications);
        } else{
            view.showEmpty();
        }
    }

    @Override
    public void loadNotificationDetails(String id) {
        // Only the loaded case is handled; the view receives one rebuilt notification through
        // onNotificationUpdated.
        NotificationRepository.getInstance().openNotification(id, new NotificationCallback() {
            @Override
            public void onNotificationLoaded(NotificationEntity entity) {
                // Here id and seen flag are copied onto the created notification, as in the
                // list paths.
                BaseNotification baseNotification = NotificationFactory.findCreator(entity.getSource(), entity.getType()).create(entity);
                baseNotification.setStringNotificationId(entity.getNotificationId());
                baseNotification.setIsSeen(entity.getSeen());
                view.onNotificationUpdated(baseNotification);
            }
        });
    }

    @Override
    public void fetchNotifications() {
        NotificationRepository.getInstance().loadAllNotifications(new NotificationListener() {
            @Override
            public void onNoNotificationsFound() {
                // Here the empty state comes from the repository's own callback rather than from a
                // false result flag.
                view.showEmpty();
            }

            @Override
            public void onNotificationsLoaded(List<NotificationEntity> notificationEntities) {

                List<BaseNotification> notifications = new ArrayList<>();
                for (NotificationEntity entity : notificationEntities) {
                    BaseNotification baseNotification = NotificationFactory.findCreator(entity.getSource(), entity.getType()).create(entity);
                    baseNotification.setStringNotificationId(entity.getNotificationId());
                    baseNotification.setIsSeen(entity.getSeen());
                    notifications.add(baseNotification);
                }
                view.showNotifications(notifications);
            }
        });
    }
}
