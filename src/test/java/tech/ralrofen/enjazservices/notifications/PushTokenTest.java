package tech.ralrofen.enjazservices.notifications;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.StubServer;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.background.AppMessagingService;
import testsupport.Wait;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private static final String TOKEN = "fcm-token-0001";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        NotifFixture.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** FCM's part: the token Google Play services issued, kept where firebase-iid keeps it. */
    private static void fcmIssuesToken(String token) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        String entry = new JSONObject().put("token", token).put("appVersion", Integer.toString(info.versionCode))
                .put("timestamp", System.currentTimeMillis()).toString();
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", entry).commit();
    }

    @Test
    public void newTokenIsSentToTheServer() throws Exception {
        fcmIssuesToken(TOKEN);
        AppMessagingService service = Robolectric.setupService(AppMessagingService.class);

        service.onNewToken(TOKEN);

        Wait.until(() -> TOKEN.equals(server.user(NotifFixture.MOBILE).firebaseToken));
    }

    @Test
    public void loginAsksFcmForTheUsersTopic() throws Exception {
        fcmIssuesToken(TOKEN);

        AppMessagingService.createInstance().subscribeToUsersTopic();

        // FCM keeps the request in its queue until Google Play services confirms it; only then does
        // the app record the topic on the server (not reachable on this host).
        String queue = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
        assertTrue(queue.contains("S!RALROFEN_USERS_ANDROID"));
    }
}
