/*
 * Holds the most recently published notification in one static field, which any caller can read or
 * replace.
 */
package notification.dispatch;

import notification.model.BaseNotification;

public class CurrentNotification {

    private static BaseNotification current;

    public static BaseNotification getCurrent() {
        return current;
    }

    public static void setCurrent(BaseNotification baseNotification) {
        current = baseNotification;
    }


}
