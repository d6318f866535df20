/*
 * Builds the notification shown when a merchant replies to an order with a price offer.
 * BaseNotification's hooks each fill one display property from the fields that the setters
 * populate. The title is the merchant name, and the content combines the formatted price with the
 * order id. Two actions are attached: one dials the merchant and one opens directions to the
 * merchant's location. Tapping the notification opens the splash screen with the order and reply
 * ids. The location must be set before the actions hook runs, because that hook parses the
 * location.
 */
package tech.ralrofen.enjazservices.models.notifications;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import shared.core.services.notifications.sources.NotificationSourceNames;
import notification.model.BaseNotification;
import notification.model.NotificationAction;
import app.payroll.labels.DeviceUtils;
import shared.core.utils.helpers.IconUtils;
import app.payroll.labels.MapIntents;
import app.payroll.labels.NumberFormatUtils;

import tech.ralrofen.aqsati.views.activities.AqsatiSplashScreen;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;

public class AqsatiOrderReplyNotification extends BaseNotification {
    private int replyId;
    /**
     * Boxed Long, so unlike the primitive fields it can be null. None of the notification hooks
     * read it.
     */
    private Long replyDate;

    /**
     * Whole-number price. It is turned into its decimal string before thousands formatting, e.g.
     * 1500000 becomes "1500000".
     */
    private long price;
    private String body;
    /**
     * Holds "latitude#longitude" text and is parsed on demand by getLocationCoordinates rather
     * than stored as numbers.
     */
    private String location;

    private int orderId;

    private String merchantName;
    private String merchantPhone;

    private int merchantId;

    @Override
    public void setNotificationTitle() {
        setTitle(getMerchantName());
    }

    @Override
    public void setNotificationContent() {
        // formatThousands takes the price as a String, so the long is converted with
        // String.valueOf first.
        String formattedPrice = NumberFormatUtils.formatThousands(String.valueOf(getPrice()));
        String orderIdStr = String.valueOf(getOrderId());
        // The resource string is used as a format pattern, with the formatted price as the first
        // argument and the order id as the second. Their order must match the placeholders in
        // every translation of that resource.
        String contentLine1 = String.format(RalrofenApp.getInstance().getString(R.string.order_offer_full_text), formattedPrice, orderIdStr);
        setContent(contentLine1);
    }

    @Override
    public void setNotificationActions() {

        //call
        NotificationAction callAction = new NotificationAction();
        {
            callAction.setResourceString(RalrofenApp.getInstance().getString(R.string.call));

            Intent dialIntent = DeviceUtils.getDialIntent(getMerchantPhone());

            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before a new one is
            // created. A re-posted notification therefore dials the current phone number instead
            // of reusing an older intent's data.
            PendingIntent dialPendingIntent = PendingIntent.getActivities(RalrofenApp.getInstance().getApplicationContext(),
                    1,
                    new Intent[]{dialIntent},
                    PendingIntent.FLAG_CANCEL_CURRENT);

            callAction.setIntent(dialPendingIntent);
        }

        //directions
        NotificationAction directionsAction = new NotificationAction();
        {
            directionsAction.setResourceString(RalrofenApp.getInstance().getString(R.string.directions));

            // This is the step that parses the location, so a null location or one without '#'
            // fails here while the notification is being built.
            Intent directionsIntent = MapIntents.createDirectionsIntent(getLocationCoordinates());

            PendingIntent directionsPendingIntent = PendingIntent.getActivities(RalrofenApp.getInstance().getApplicationContext(),
                    1,
                    new Intent[]{directionsIntent},
                    PendingIntent.FLAG_CANCEL_CURRENT);

            directionsAction.setIntent(directionsPendingIntent);
        }

        // The array order sets the button order: call comes first, directions second.
        NotificationAction[] notificationActions = new NotificationAction[]{callAction, directionsAction};
        setActions(notificationActions);
    }

    @Override
    public void setNotificationSmallIcon() {
        setSmallIcon(IconUtils.fromResource(R.drawable.aqsati_small_cover));
    }

    @Override
    public void setNotificationLargeIcon() {
        // Null large icon together with the disabled large image below means this notification
        // shows only the small Aqsati icon.
        setLargeIcon(null);
    }

    @Override
    public void setNotificationSupportLargeImage() {
        setSupportLargeImage(false);
    }

    @Override
    public void setNotificationSourceName() {
        setSourceName(NotificationSourceNames.resolveSourceName(getSource()));
    }

    @Override
    public void setNotificationDestinationIntent() {

        // One intent serves as both the handler and the destination. It carries the order id, the
        // reply id and a from_notification flag so the splash screen can tell it was opened from a
        // notification.
        Intent straightToSingleAttachmentIntent = new Intent(RalrofenApp.getInstance(), AqsatiSplashScreen.class);
        straightToSingleAttachmentIntent.putExtra("order_id", getOrderId());
        straightToSingleAttachmentIntent.putExtra("reply_id", getReplyId());
        straightToSingleAttachmentIntent.putExtra("from_notification", true);

        setHandlerIntent(straightToSingleAttachmentIntent);
        setDestinationIntent(straightToSingleAttachmentIntent);
    }

    @Override
    public void setNotificationLedColor() {
        setLedColor(R.color.colorAqsatiPlatform);
    }

    public Long getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(Long replyDate) {
        this.replyDate = replyDate;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    // location is stored as "latitude#longitude"
    public LatLng getLocationCoordinates() {
        // Splits on '#' and parses the first two parts, e.g. "33.31#44.36" gives LatLng(33.31,
        // 44.36). Any parts after the second are ignored. A string with no '#' throws
        // ArrayIndexOutOfBoundsException, non-numeric parts throw NumberFormatException, and a
        // null location throws NullPointerException. LatLng clamps latitude to -90..90 and wraps
        // longitude into -180..180.
        String[] latLng = location.split("#");
        return new LatLng(Double.valueOf(latLng[0]), Double.valueOf(latLng[1]));
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
}
