/*
 * A single callback; NotificationFragment uses it to show its loading panel and reload.
 */
package app.notifications.contract;

public interface LoadingCallback {

    void showLoading();

}
