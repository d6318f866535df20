/*
 * Implements the notifications model by combining a local notification repository with remote
 * user-service calls. A fetch first asks the repository for the latest stored notification date
 * and passes it to the server request. It then inserts each returned payload locally, reloads
 * every stored notification and hands that list to the view held in mPresenter. Every failure
 * path, and an empty local store, ends in showNotifications(false, null). Removal only clears the
 * local store, topic subscription only logs its outcome, and each server call builds a fresh
 * SharedUserPrefs to obtain the token.
 */
package tech.ralrofen.enjazservices.models.notifications.core;

import app.notifications.NotificationEntity;
import app.notifications.NotificationListener;
import app.notifications.NotificationRepository;
import app.notifications.mvp.NotificationsView;
import app.payroll.labels.LogUtils;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;
import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.error.ErrorMessage;
import ralrofen.service.UserService;
import h.a.d.a.response.NotificationsResponse;
import core.common.data.local.models.NotificationPayload;

import java.util.List;

public class NotificationsModelImpl implements NotificationsModel {

    /**
     * View that receives fetch results. It is left null by the no-argument constructor, so such an
     * instance suits only removeAllNotifications and subscribeToTopic, which never touch it.
     */
    NotificationsView mPresenter;

    public NotificationsModelImpl(NotificationsView presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Builds a model with no view, for the calls that never report back.
     */
    public NotificationsModelImpl() {
    }

    /**
     * Fetches the new notifications from the server and stores them locally.
     */
    @Override
    public void getUserNewNotifications() {
        LogUtils.log("Request (getUserNotifications)");
        final UserPrefs userPrefs = new SharedUserPrefs();
        // get user last notification date from the database
        NotificationRepository.getInstance()
                .loadLatestNotificationDate(lastNotificationDate -> {
                    LogUtils.log("Last Notification Date = " + lastNotificationDate);
                    // The server request is nested in the date callback, so it is sent only once
                    // the latest stored date is known; that date is passed straight to
                    // getNotifications.
                    UserService.create(userPrefs.getToken())
                            .getNotifications(lastNotificationDate, new BaseCallback<NotificationsResponse>() {
                                @Override
                                public void onGenericError(String message, ErrorMessage error) {
                                    LogUtils.log("onGenericError (getUserNotifications) error : "
                                            + error.getMessage());
                                    // On a server error the view gets false and null, not any list
                                    // already stored locally.
                                    mPresenter.showNotifications(false, null);
                                }

                                @Override
                                public void onInternetConnectionFailure() {
                                    LogUtils.log("onInternetConnectionFailure (getUserNotifications)");
                                    mPresenter.showNotifications(false, null);
                                }

                                @Override
                                public void onResponseResult(NotificationsResponse response) {
                                    LogUtils.log("Response (getUserNotifications) : "
                                            + response.toString());
                                    // now store the notifications in the database
                                    for (NotificationPayload payload : response.getNotifications()) {
                                        // One insert is issued per payload, and nothing here waits
                                        // on the inserts before the reload below is requested; an
                                        // empty response skips the loop and still triggers the
                                        // reload.
                                        NotificationRepository.getInstance()
                                                .insertNotification(NotificationEntity.fromPayload(payload));
                                    }
                                    // load the inserted notification from the database
                                    NotificationRepository.getInstance().loadAllNotifications(new NotificationListener() {
                                        @Override
                                        public void onNoNotificationsFound() {
                                            LogUtils.log("onNoNotificationsFound (getUserNotifications)");
                                            mPresenter.showNotifications(false, null);
                                        }

                                        @Override
                                        public void onNotificationsLoaded(List<NotificationEntity> entities) {
                                            LogUtils.log("onNotificationsLoaded (getUserNotifications) : "
                                                    + entities.toString());
                                            // The view receives the whole stored list, old and
                                            // new, not only the payloads from this response.
                                            mPresenter.showNotifications(true, entities);
                                        }
                                    });
                                }
                            });
                });
    }

    @Override
    public void removeAllNotifications() {
        LogUtils.log("Removing all stored notifications ...");
        // Only the local store is cleared; no server request is made and the view is not told.
        NotificationRepository.getInstance().deleteAllNotifications();
    }

    @Override
    public void subscribeToTopic(String topic) {
        LogUtils.log("Request (subscribeToTopic) topic : " + topic);
        // The outcome is only logged in every callback, so callers learn nothing of success or
        // failure.
        UserService userService = UserService.create(new SharedUserPrefs().getToken());
        userService.subscribeToTopic(topic, new BaseCallback<GenericApiResponse>() {
            @Override
            public void onGenericError(String message, ErrorMessage error) {
                LogUtils.log("onGenericError (subscribeToTopic) error : " + error.getMessage());
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (subscribeToTopic)");
            }

            @Override
            public void onResponseResult(GenericApiResponse response) {
                LogUtils.log("Response (subscribeToTopic) : " + response.toString());
            }
        });
    }
}
