/*
 * Clears process-wide state before the real app's onCreate runs. Static fields of the listed
 * classes are reset by reflection, but only for classes the JVM has already initialized, so none
 * is loaded just to be reset. Secure preferences are emptied the same way, Firebase's static
 * instances are dropped and two content providers are set up, all before super.onCreate().
 */
package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import androidx.room.RoomDatabase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import app.payroll.labels.SecurePrefs;
import tech.ralrofen.enjazservices.app.RalrofenApp;

/**
 * The app under test (robolectric.properties). Robolectric keeps a class's static state from one
 * test to the next while it gives each test a new Application; this drops the singletons that the
 * app caches, and the stored preferences, before RalrofenApp starts, so each test starts clean.
 * It also creates the manifest's content providers, which Robolectric doesn't.
 */
public class TestRalrofenApp extends RalrofenApp {

    /**
     * Held as names rather than class literals, so that listing a class neither loads nor
     * initializes it.
     */
    private static final String[] CACHING_CLASSES = {
            "tech.ralrofen.datamodule.app.database.core.AppRoom",
            "tech.ralrofen.datamodule.aqsati.database.core.AppDatabase",
            "app.cards.CardRepository",
            "app.statements.StatementRepository",
            "app.notifications.NotificationRepository",
            "app.data.repository.MerchantRepository",
            "app.data.repository.InvoiceItemRepository",
            "app.data.repository.InvoiceRepository",
            "app.data.repository.OrderRepository",
            "app.user.prefs.SharedUserPrefs",
            "app.lifecycle.ProtectionGuard",
            "app.ui.base.BaseActivity",
            "app.common.SessionHolder",
            "com.google.firebase.database.FirebaseDatabase",
    };

    @Override
    public void onCreate() {
        for (String name : CACHING_CLASSES) reset(name);
        // Asking SecurePrefs for its preferences would initialize it, so they are cleared only
        // when it is already initialized; commit() writes synchronously, so they are empty before
        // the app starts.
        if (initialized("app.payroll.labels.SecurePrefs")) {
            SecurePrefs.getSecurePreferences().edit().clear().commit();
            SecurePrefs.getAppPreferences().edit().clear().commit();
        }
        // Drops the registered FirebaseApp instances, so the FirebaseInitProvider set up below
        // creates its app against this test's Application.
        FirebaseApp.clearInstancesForTest();
        for (Class<?> type : new Class<?>[]{FirebaseInstanceId.class, FirebaseMessaging.class}) resetFirebase(type);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "tech.ralrofen.enjazservices.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Runs last, so RalrofenApp only sees the cleared state.
        super.onCreate();
    }

    /**
     * Nulls each static, non-final field whose declared type lies in a com.google.firebase
     * package; any other static is left as it is. A reflection failure becomes an
     * IllegalStateException and stops app creation.
     */
    private static void resetFirebase(Class<?> type) {
        try {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && field.getType().getName().startsWith("com.google.firebase")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the class with initialize set to false, so no static initializer runs, and asks
     * Unsafe.shouldBeInitialized; true means not yet initialized, hence the negation. A missing
     * class or a missing Unsafe gives false, so the class is skipped.
     */
    private static boolean initialized(String name) {
        try {
            Class<?> type = Class.forName(name, false, TestRalrofenApp.class.getClassLoader());
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            return !(Boolean) unsafe.getClass().getMethod("shouldBeInitialized", Class.class).invoke(unsafe, type);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * Static final fields are skipped. A boolean becomes false, every other primitive keeps its
     * value and any reference becomes null. Class.forName here meets an already initialized class,
     * so no static initializer runs again.
     */
    private static void reset(String name) {
        if (!initialized(name)) return;
        try {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                field.setAccessible(true);
                Object value = field.get(null);
                // A cached Room database is closed before its field is nulled, so its connection
                // does not outlive the test.
                if (value instanceof RoomDatabase) ((RoomDatabase) value).close();
                if (field.getType() == boolean.class) field.setBoolean(null, false);
                else if (!field.getType().isPrimitive()) field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
