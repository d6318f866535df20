package testsupport;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.cards.Card;
import app.cards.Currency;
import app.cards.types.CardType;
import app.core.AppExecutors;
import app.user.prefs.SharedUserPrefs;
import stub.backend.StubServer;
import tech.ralrofen.datamodule.app.database.core.AppRoom;
import tech.ralrofen.enjazservices.R;

/**
 * Base of the areas' test rules: starts the stub backend before a test and stops it after, first
 * stopping the screen the test kept; logs users in, stores cards and hands in FCM's token.
 */
public class AreaFixture extends ExternalResource {

    /**
     * Set in before() and read by logIn, so logIn works only once the rule has started.
     */
    public StubServer server;
    private ActivityController<?> screen;

    @Override
    protected void before() {
        server = StubServer.start();
    }

    @Override
    protected void after() {
        // Null when the test never called keep. This runs before server.stop(), so the screen's
        // pause, stop and destroy happen while the server still answers.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** Stops this screen after the test. */
    protected <T extends ActivityController<?>> T keep(T controller) {
        // Only one screen is held. A second call replaces the first, which is then not stopped
        // here.
        screen = controller;
        return controller;
    }

    /** Logs the user with this mobile in with a fresh token, account verified. */
    protected void logIn(String mobile) {
        SharedUserPrefs prefs = new SharedUserPrefs();
        prefs.setToken(server.issueToken(mobile));
        prefs.setLoggedIn(true);
        prefs.setAccountVerified(true);
    }

    public static Card card(String number, CardType type) {
        Card card = new Card();
        card.setNumber(number);
        card.setType(type);
        card.setBalance("-1");
        card.setCurrency(Currency.IQD);
        card.setLastBalanceInquiry(new java.util.Date());
        return card;
    }

    public static void store(Card... cards) throws Exception {
        // The inserts run on the disk thread. store returns only after all of them are done, and a
        // failed insert surfaces through onDisk.
        onDisk(() -> {
            for (Card card : cards) {
                AppRoom.getInstance().cardDao().insert(card);
            }
            return null;
        });
    }

    /** FCM's part: the push token Google Play services issued, kept where firebase-iid keeps it. */
    public static void fcmIssuesToken(String token) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // appVersion holds the versionCode as a string, and timestamp holds the current time in
        // milliseconds.
        String entry = new JSONObject().put("token", token).put("appVersion", Integer.toString(info.versionCode))
                .put("timestamp", System.currentTimeMillis()).toString();
        // commit() writes synchronously, so the entry is in place before this method returns.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", entry).commit();
    }

    /** Runs the work on the app's disk thread and returns its result. */
    public static <T> T onDisk(Callable<T> work) throws Exception {
        // task.get() blocks with no timeout until the executor runs the task. An exception from
        // work comes out wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().getDiskIoExecutor().execute(task);
        return task.get();
    }
}
