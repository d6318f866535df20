/*
 * Logs the seeded user in before each test and builds notification payloads in the shape the
 * server publishes. The type-specific data is held as a JSON string inside the data field. push
 * flattens a payload into the all-string map an FCM RemoteMessage carries. The other helpers open
 * home on the notification page, lay out list rows so they can be found, and read posted system
 * notifications and stored rows from Room.
 */
package tech.ralrofen.enjazservices.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.notifications.NotificationEntity;
import stub.backend.StubServer;
import tech.ralrofen.datamodule.app.database.core.AppRoom;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.MainActivity;
import testsupport.AreaFixture;

import static org.robolectric.Shadows.shadowOf;

/** Test rule: logs the seeded user in; the notifications the portal and platforms publish. */
final class NotifFixture extends AreaFixture {

    static final String MOBILE = "+9647701234567";

    @Override
    protected void before() {
        super.before();
        logIn(MOBILE);
    }

    /**
     * A SYSTEM/NEWS notification whose data is an empty JSON object.
     */
    static JsonObject news(String id, long date) {
        return notification(id, "SYSTEM", "NEWS", "Branch hours", "Open until 9 pm", "{}", date);
    }

    static JsonObject ad(String id, long date) {
        // The ad fields are serialised with toString, so the notification carries them as a nested
        // JSON string, not as an object.
        JsonObject data = StubServer.obj("title", "Summer offer", "content", "Half price on phones",
                "companyNameEn", "Mawrid Mall", "companyNameAr", "Mawrid Mall AR",
                "facebookUrl", "https://facebook.example/mawrid", "phoneNumber", "07701112222",
                "actionButtonText", "Shop now", "actionButtonUrl", "https://mawrid.example/offer");
        return notification(id, "PORTAL", "ADS", "Summer offer", "Half price on phones", data.toString(), date);
    }

    static JsonObject orderReply(String id, long date) {
        // The location packs two numbers into one string, separated by #.
        JsonObject data = StubServer.obj("replyId", 7, "price", 1500000, "body", "In stock", "location", "33.31#44.36",
                "orderId", 42, "merchantName", "Baghdad Phones", "merchantPhone", "07700000001", "merchantId", 3);
        return notification(id, "AQSATI_PLATFORM", "ORDER_REPLY", "Offer", "New offer", data.toString(), date);
    }

    /**
     * The type is a parameter, so the same bill body can be sent under different bill notification
     * types.
     */
    static JsonObject bill(String id, String type, long date) {
        JsonObject data = StubServer.obj("id", "B112", "payId", "77010012", "customerId", "C1001", "customerName", "Ahmed Ali",
                "serviceId", "EL-HOME", "serviceName", "Home electricity", "providerName", "Baghdad Electricity",
                "amount", 32000, "status", 2, "createDate", 1764662400000L, "dueDate", 1766880000000L);
        return notification(id, "ZALVIZA_PLATFORM", type, "Bill", "Bill", data.toString(), date);
    }

    /**
     * Uses the SURVEY type, which none of the other builders here produce.
     */
    static JsonObject unknown(String id, long date) {
        return notification(id, "SYSTEM", "SURVEY", "Survey", "Tell us", "{}", date);
    }

    /**
     * Every payload gets the same seven keys, and push copies them one to one into the message
     * data.
     */
    private static JsonObject notification(String id, String source, String type, String title, String content,
                                           String data, long date) {
        return StubServer.obj("notificationId", id, "title", title, "content", content, "source", source,
                "type", type, "data", data, "notificationDate", date);
    }

    /** The push FCM would deliver for a notification the server publishes (all values as strings). */
    static RemoteMessage push(JsonObject n) {
        // getAsString turns the numeric notificationDate into text and returns the data string
        // unchanged, so every map value is a string. A nested object or array as a value would
        // make getAsString throw.
        Map<String, String> data = new HashMap<>();
        for (String key : n.keySet()) {
            data.put(key, n.get(key).getAsString());
        }
        return new RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(data).build();
    }

    /** Home, showing its third page (the notification list). */
    ActivityController<MainActivity> openNotificationsPage() {
        // Page index 2 is the third page. Idling the main looper afterwards lets the page switch
        // and any posted work run before the controller is returned.
        ActivityController<MainActivity> controller = keep(Robolectric.buildActivity(MainActivity.class).setup().visible());
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView only creates view holders after layout, so the list is laid out at 1080
        // by 20000 pixels, tall enough to bind many rows at once. A position that still gets no
        // holder makes the itemView access throw a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<Notification> systemNotifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted through the NotificationManager, read from its
        // Robolectric shadow.
        return shadowOf(nm).getAllNotifications();
    }

    static List<NotificationEntity> stored() throws Exception {
        return onDisk(() -> AppRoom.getInstance().notificationDao().getAllNotifications());
    }

    /**
     * Looks up a single stored row by its notification id, going through onDisk like the full list
     * read above.
     */
    static NotificationEntity stored(String notificationId) throws Exception {
        return onDisk(() -> AppRoom.getInstance().notificationDao().getNotificationById(notificationId));
    }
}
