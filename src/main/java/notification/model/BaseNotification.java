/*
 * Base model that each notification kind extends. Each subclass supplies its display data through
 * the abstract hooks that fillNotificationData calls in a fixed order. Fields marked transient are
 * skipped when Gson reads a JSON payload, so title, content, bitmaps, intents and actions must
 * come from the hooks or from setters. Source, type, string id and date are set from outside. The
 * dispatcher then reads the getters and calls getHandlerIntent to build the tap target.
 */
package notification.model;

import android.content.Intent;
import android.graphics.Bitmap;

import app.constants.NotificationSource;
import app.constants.NotificationType;

import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import tech.ralrofen.enjazservices.app.RalrofenApp;
import tech.ralrofen.enjazservices.views.activities.NotificationHandler;

public abstract class BaseNotification {

    /**
     * A numeric id used for the system notification id and PendingIntent request code, unlike
     * stringNotificationId, which comes from the stored record.
     */
    private long notificationId;
    private String stringNotificationId;
    private Date notificationDate;
    private NotificationSource source;
    private NotificationType type;
    private String sourceName;
    private transient String title;
    private transient String content;
    private transient Bitmap smallIcon;
    private transient Bitmap largeIcon;
    private String largeIconUrl;
    private String smallIconUrl;
    /**
     * A colour resource id, not a colour value; 0 means no accent colour or lights.
     */
    private int ledColor;
    private boolean supportLargeImage;
    private transient Intent destinationIntent;
    private transient NotificationAction[] actions;

    private int isSeen;
    /**
     * The activity intent that getHandlerIntent wraps; the dispatcher uses that wrapper, not
     * destinationIntent, as the tap target.
     */
    private transient Intent handlerIntent;


    protected BaseNotification() {
        // The seconds-based id is overwritten on the next line, so the random id is the one that
        // remains.
        setNotificationId(System.currentTimeMillis() / 1000);

        Random rand = new Random();
        // nextInt(10000) returns 0 to 9999, and adding 1 gives ids from 1 to 10000, which fit in
        // an int.
        setNotificationId(Integer.valueOf(1 + rand.nextInt((10000 - 1) + 1)));


    }

    /**
     * The factory calls this after it sets source, type, string id and date, so the hooks can read
     * those values. Hooks run in this order, so a later hook can use values set by earlier ones.
     */
    protected void fillNotificationData() {
        setNotificationSourceName();
        setNotificationTitle();
        setNotificationContent();
        setNotificationLedColor();
        setNotificationSmallIcon();
        setNotificationLargeIcon();
        setNotificationSupportLargeImage();
        setNotificationDestinationIntent();
        setNotificationActions();
    }

    public abstract void setNotificationActions();

    public abstract void setNotificationDestinationIntent();

    public abstract void setNotificationContent();

    public abstract void setNotificationLedColor();

    public abstract void setNotificationLargeIcon();

    public abstract void setNotificationSourceName();

    public abstract void setNotificationTitle();

    public abstract void setNotificationSmallIcon();

    public abstract void setNotificationSupportLargeImage();


    public NotificationAction[] getActions() {
        return actions;
    }

    public String getContent() {
        return content;
    }

    public Intent getDestinationIntent() {
        return destinationIntent;
    }


    public Intent getHandlerIntent() {

        // Without a stored handler intent, an empty intent is wrapped instead, so the "activity"
        // extra is never null.
        Intent activityIntent = new Intent();

        if(handlerIntent!=null){
            activityIntent = new Intent(handlerIntent);
        }

        // This local variable hides the field, and from here on "handlerIntent" means the new
        // intent aimed at NotificationHandler.
        Intent handlerIntent = new Intent(RalrofenApp.getInstance(), NotificationHandler.class);
        handlerIntent.putExtra("activity", activityIntent);
        // The string id from the stored record, not the numeric id, is passed to
        // NotificationHandler.
        handlerIntent.putExtra("notification_id", getStringNotificationId());



        return handlerIntent;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public int getLedColor() {
        return ledColor;
    }

    public Date getNotificationDate() {
        return notificationDate;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    protected NotificationSource getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getStringNotificationId() {
        return stringNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public NotificationType getType() {
        return type;
    }

    public boolean isSupportLargeImage() {
        return supportLargeImage;
    }

    protected void setActions(NotificationAction[] actions) {
        this.actions = actions;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected void setDestinationIntent(Intent destinationIntent) {
        this.destinationIntent = destinationIntent;
    }



    protected void setHandlerIntent(Intent handlerIntent) {
        this.handlerIntent = handlerIntent;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    protected void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    protected void setLargeIconUrl(String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }

    protected void setLedColor(int ledColor) {
        this.ledColor = ledColor;
    }

    public void setNotificationDate(Date notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    protected void setSmallIcon(Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }

    protected void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setSource(NotificationSource source) {
        this.source = source;
    }

    protected void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStringNotificationId(String stringNotificationId) {
        this.stringNotificationId = stringNotificationId;
    }

    protected void setSupportLargeImage(boolean supportLargeImage) {
        this.supportLargeImage = supportLargeImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Icon URLs, handler intent and seen state are not included; this string is only written
        // to the log by the dispatcher.
        return "GenericNotificationMessage{" +
                "notificationId='" + notificationId + '\'' +
                ", notificationDate=" + notificationDate +
                ", source=" + source +
                ", type=" + type +
                ", setNotificationSourceName='" + sourceName + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", smallIcon=" + smallIcon +
                ", largeIcon=" + largeIcon +
                ", ledColor=" + ledColor +
                ", setNotificationSupportLargeImage=" + supportLargeImage +
                ", setNotificationDestinationIntent=" + destinationIntent +
                ", actions=" + Arrays.toString(actions) +
                '}';
    }
}
