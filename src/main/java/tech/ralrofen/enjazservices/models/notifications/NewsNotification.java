/*
 * Builds news and advertisement notifications from server-provided text plus optional company
 * branding. The title and content live in this class's own fields and are pushed to the base class
 * by the title and content hooks. The company names and the cover URL together decide the source
 * label and whether a large image is shown. A single URL button is added only when both its label
 * and its URL are present. Tapping opens the notification details screen, keyed by the
 * notification id, and the LED color depends on the notification type.
 */
package tech.ralrofen.enjazservices.models.notifications;

import android.app.PendingIntent;
import android.content.Intent;

import notification.model.BaseNotification;
import notification.model.NotificationAction;
import shared.core.utils.helpers.IconUtils;
import app.payroll.labels.IntentUtils;
import app.payroll.labels.LocaleUtils;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;
import tech.ralrofen.enjazservices.views.activities.NotificationDetails;

public class NewsNotification extends BaseNotification {

    /**
     * title and content shadow the base class's values. The overridden getters and setters below
     * read and write these fields, not the base ones.
     */
    private String content;
    private String title;

    //company
    private String companyLogoUrl;
    private String companyNameEn;
    private String companyNameAr;
    private String instagramUrl;
    private String facebookUrl;
    private String youtubeUrl;
    private String phoneNumber;

    //other

    private String coverUrl;
    private String actionButtonText;
    private String actionButtonUrl;

    @Override
    public void setNotificationTitle() {
        // super.setTitle is called on purpose. The override of setTitle in this class only
        // reassigns the local field, so calling it would never reach BaseNotification.
        super.setTitle(title);
    }

    @Override
    public void setNotificationContent() {
        // Same reasoning as the title: super.setContent hands the value to the base class,
        // bypassing the local override.
        super.setContent(content);
    }

    @Override
    public void setNotificationActions() {

        // Both the label and the URL must be non-null. Otherwise setActions is never called and
        // the actions keep whatever value the base class already holds. An empty string still
        // passes this check.
        if (getActionButtonText() != null && getActionButtonUrl() != null) {
            NotificationAction notificationAction = new NotificationAction();
            {
                // The button text is used as the label directly, not looked up as a string
                // resource.
                notificationAction.setResourceString(actionButtonText);

                Intent urlIntent = IntentUtils.createUrlIntent(getActionButtonUrl());

                PendingIntent actionPendingIntent = PendingIntent.getActivities(RalrofenApp.getInstance().getApplicationContext(),
                        1,
                        new Intent[]{urlIntent},
                        PendingIntent.FLAG_CANCEL_CURRENT);

                notificationAction.setIntent(actionPendingIntent);
            }

            NotificationAction[] notificationActions = new NotificationAction[]{notificationAction};
            setActions(notificationActions);
        }
    }

    @Override
    public void setNotificationSmallIcon() {

        // Only null selects the bundled logo. An empty logo URL goes down the URL path.
        if (getCompanyLogoUrl() == null) {
            setSmallIcon(IconUtils.fromResource(R.drawable.gradient_app_logo));
        } else {
            setSmallIconUrl(getCompanyLogoUrl());
        }
    }

    @Override
    public void setNotificationLargeIcon() {
        // The cover URL is passed through even when it is null or empty.
        setLargeIconUrl(getCoverUrl());
    }

    @Override
    public void setNotificationSupportLargeImage() {

        // Traced cases: both names set and cover null or "" gives false; both names set and a
        // cover present gives true; either name missing gives true, even when no cover exists.
        if (getCompanyNameEn() != null && getCompanyNameAr() != null) {
            if (coverUrl == null || coverUrl.equals(""))
                setSupportLargeImage(false);
            else
                setSupportLargeImage(true);
        } else {
            setSupportLargeImage(true);
        }
    }

    @Override
    public void setNotificationSourceName() {

        // Arabic locales use the Arabic company name and the other locales use the English one.
        // Each falls back to its own fixed literal when that name is null.
        if (LocaleUtils.isArabicLocale()) {
            setSourceName(getCompanyNameAr() == null ? "\u0645\u0648\u0631\u062f" : getCompanyNameAr());
        } else {
            setSourceName(getCompanyNameEn() == null ? "Mawrid" : getCompanyNameEn());
        }
    }

    @Override
    public void setNotificationDestinationIntent() {

        Intent notificationDetailsIntent = new Intent(RalrofenApp.getInstance(), NotificationDetails.class);
        // The details screen receives only the string id from the base class, not this object's
        // fields.
        notificationDetailsIntent.putExtra("news_notification_id", getStringNotificationId());

        setHandlerIntent(notificationDetailsIntent);
        setDestinationIntent(notificationDetailsIntent);
    }

    @Override
    public void setNotificationLedColor() {

        // NEWS and ADS each map to a color. Any other type leaves the LED color untouched by this
        // hook.
        switch (getType()) {

            case NEWS:
                setLedColor(R.color.colorPrimary);
                break;
            case ADS:
                setLedColor(R.color.colorAccentLight);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    public String getCompanyNameEn() {
        return companyNameEn;
    }

    public void setCompanyNameEn(String companyNameEn) {
        this.companyNameEn = companyNameEn;
    }

    public String getCompanyNameAr() {
        return companyNameAr;
    }

    public void setCompanyNameAr(String companyNameAr) {
        this.companyNameAr = companyNameAr;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public String getActionButtonUrl() {
        return actionButtonUrl;
    }

    public void setActionButtonUrl(String actionButtonUrl) {
        this.actionButtonUrl = actionButtonUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
