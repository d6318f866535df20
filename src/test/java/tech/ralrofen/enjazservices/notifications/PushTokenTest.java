/*
 * Checks how AppMessagingService reports FCM data to the stub server. One test calls onNewToken
 * directly and polls the server's user record for the token. The other subscribes the user to the
 * shared topic and polls that record for the topic. Topic subscription goes through Play services,
 * so that test first installs a fake Play services package and binds its registration intent to a
 * local Messenger that answers every request.
 */
package tech.ralrofen.enjazservices.notifications;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.ralrofen.enjazservices.background.AppMessagingService;
import testsupport.Wait;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private static final String TOKEN = "fcm-token-0001";

    @Rule
    public final NotifFixture fixture = new NotifFixture();

    @Test
    public void newTokenIsSentToTheServer() throws Exception {
        NotifFixture.fcmIssuesToken(TOKEN);
        AppMessagingService service = Robolectric.setupService(AppMessagingService.class);

        service.onNewToken(TOKEN);

        // Polled, since the upload need not finish before onNewToken returns.
        Wait.until(() -> TOKEN.equals(fixture.server.user(NotifFixture.MOBILE).firebaseToken));
    }

    @Test
    public void loginSubscribesTheUsersTopicAndRecordsItOnTheServer() throws Exception {
        NotifFixture.fcmIssuesToken(TOKEN);
        // Must run before the subscription, because the topic request is sent to the bound Play
        // services messenger.
        playServicesConfirmsTopicRequests();

        AppMessagingService.createInstance().subscribeToUsersTopic();

        // The server lists each topic recorded for the user, and this is the topic the
        // subscription must add.
        Wait.until(() -> fixture.server.user(NotifFixture.MOBILE).topics.contains("RALROFEN_USERS_ANDROID"));
    }

    /**
     * Plays Google Play services' part of FCM's topic RPC: the package holds the C2DM send permission and
     * its IID service answers each request on its messenger with the registration (the token).
     */
    private static void playServicesConfirmsTopicRequests() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.versionCode = 20000000;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);

        // Runs on the main looper. Each request gets a reply with arg1 copied from the request and
        // a "data" bundle whose registration_id is TOKEN, sent to the request's replyTo.
        Messenger iid = new Messenger(new Handler(Looper.getMainLooper(), request -> {
            Bundle result = new Bundle();
            result.putString("registration_id", TOKEN);
            Message reply = Message.obtain();
            reply.arg1 = request.arg1;
            reply.getData().putBundle("data", result);
            try {
                request.replyTo.send(reply);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            // Returning true marks the message as handled, so the Handler does not pass it on to
            // handleMessage.
            return true;
        }));
        // Binding to a REGISTER intent aimed at the fake package connects to this messenger's
        // binder in place of the Play services component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms.packageName),
                new ComponentName(gms.packageName, "com.google.android.gms.gcm.GcmService"), iid.getBinder());
    }
}
