/*
 * Server reply listing notifications, adding the payload list to the fields of GenericApiResponse.
 */
package h.a.d.a.response;

import api.callback.GenericApiResponse;
import core.common.data.local.models.NotificationPayload;

import java.util.List;

public class NotificationsResponse extends GenericApiResponse {
    private List<NotificationPayload> notifications;

    /**
     * Returns the held list itself, with no copy or null check.
     */
    public List<NotificationPayload> getNotifications() {
        return notifications;
    }

    @Override
    public String toString() {
        return "NotificationsResponse{" +
                "notifications=" + notifications +
                '}';
    }
}
