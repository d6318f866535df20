package tech.ralrofen.aqsati;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.app.domain.common.model.City;
import com.app.domain.common.model.CustomerDetails;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.cards.Card;
import app.cards.CardRepository;
import app.cards.Currency;
import app.cards.types.CardType;
import app.core.AppExecutors;
import app.data.repository.InvoiceItemRepository;
import app.data.repository.InvoiceRepository;
import app.data.repository.MerchantRepository;
import app.data.repository.OrderRepository;
import app.payroll.labels.SecurePrefs;
import app.user.prefs.SharedUserPrefs;
import stub.backend.StubServer;
import tech.ralrofen.datamodule.app.database.core.AppRoom;
import tech.ralrofen.datamodule.aqsati.database.core.AppDatabase;

import static org.robolectric.Shadows.shadowOf;

/** Logs the seeded user 1001 (Baghdad) in with fresh databases and Aqsati flags. */
final class AqsatiFixture {

    static final String MOBILE = "+9647701234567";
    static final String QI_CARD = "6390000000000013";
    static final String MASTER_CARD = "1234567890";

    private AqsatiFixture() {
    }

    static void login(StubServer server) throws Exception {
        // The singletons outlive a test's application; the next use rebuilds them on this one.
        reset(AppRoom.class, "mInstance");
        reset(CardRepository.class, "mInstance");
        reset(AppDatabase.class, "mInstance");
        for (Class<?> c : new Class<?>[]{OrderRepository.class, InvoiceRepository.class,
                InvoiceItemRepository.class, MerchantRepository.class}) {
            reset(c, "INSTANCE");
        }
        SecurePrefs.getSecurePreferences().edit().clear().commit();
        ShadowFusedLocationClient.reset();

        CustomerDetails user = new CustomerDetails();
        user.setFirstName("Ahmed");
        user.setLastName("Ali");
        user.setMobileNumber(MOBILE);
        user.setProvince(City.BAGHDAD);
        SharedUserPrefs prefs = new SharedUserPrefs();
        prefs.saveUser(user);
        prefs.setToken(server.issueToken(MOBILE));
        prefs.setLoggedIn(true);
        prefs.setAccountVerified(true);
    }

    /** The device's part: location on and allowed. */
    static void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static void storeCards(Card... cards) throws Exception {
        onDisk(() -> {
            for (Card card : cards) {
                AppRoom.getInstance().cardDao().insert(card);
            }
            return null;
        });
    }

    static Card card(String number, CardType type) {
        Card card = new Card();
        card.setNumber(number);
        card.setType(type);
        card.setBalance("-1");
        card.setCurrency(Currency.IQD);
        card.setLastBalanceInquiry(new java.util.Date());
        return card;
    }

    static <T> T onDisk(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().getDiskIoExecutor().execute(task);
        return task.get();
    }

    /** A shown dialog (GeneralDialog layout) whose title is the given text, or null. */
    static android.app.Dialog dialogTitled(String title) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View t = d.isShowing() ? d.findViewById(app.core.aqsati.R.id.tv_title) : null;
            if (t instanceof android.widget.TextView && title.equals(String.valueOf(((android.widget.TextView) t).getText()))) {
                return d;
            }
        }
        return null;
    }

    /** The first view under root showing exactly this text, or null. */
    static android.view.View viewWithText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
