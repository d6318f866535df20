package tech.ralrofen.enjazservices.notifications;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.ralrofen.enjazservices.background.AppMessagingService;
import testsupport.Wait;

import static org.junit.Assert.assertTrue;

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

        Wait.until(() -> TOKEN.equals(fixture.server.user(NotifFixture.MOBILE).firebaseToken));
    }

    @Test
    public void loginAsksFcmForTheUsersTopic() throws Exception {
        NotifFixture.fcmIssuesToken(TOKEN);

        AppMessagingService.createInstance().subscribeToUsersTopic();

        // FCM keeps the request in its queue until Google Play services confirms it; only then does
        // the app record the topic on the server (not reachable on this host).
        String queue = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
        assertTrue(queue.contains("S!RALROFEN_USERS_ANDROID"));
    }
}
