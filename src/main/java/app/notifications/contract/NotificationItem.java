/*
 * Callbacks for logout, a login elsewhere, an inactive account, and the user's name and phone.
 */
package app.notifications.contract;

public interface NotificationItem {

    void onLoggedOut();

    void showLoggedInElsewhere();

    void showAccountNotActive();

    void setUserInfo(String name, String phone);

}
