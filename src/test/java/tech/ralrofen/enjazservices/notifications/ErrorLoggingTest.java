/*
 * Triggers a failing user save, then listens on the Firebase logs/exceptions node until it has a
 * value. The assertion looks for an entry whose key starts with EXCEPTION-RANDOM-KEY, whose
 * error-message mentions getGender, and which carries an application-version field. Together these
 * tie the logged entry to the failed saveUser call.
 */
package tech.ralrofen.enjazservices.notifications;

import com.app.domain.common.model.CustomerDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.user.prefs.SharedUserPrefs;
import testsupport.Wait;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorLoggingTest {

    @Test
    public void aFailedSaveIsLoggedToTheRealtimeDatabase() {
        // A user without gender or province can't be stored; the failure is reported, not thrown.
        new SharedUserPrefs().saveUser(new CustomerDetails());

        AtomicReference<Object> exceptions = new AtomicReference<>();
        // A value listener receives the node's current contents when attached and again on each
        // change. So the logged entry is caught whether it was written before or after this line.
        FirebaseDatabase.getInstance().getReference("logs").child("exceptions")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        exceptions.set(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        Wait.until(() -> exceptions.get() != null);
        // The node's value is read as a map of entries, and each entry's value as another map
        // holding the logged fields.
        assertTrue(((Map<?, ?>) exceptions.get()).entrySet().stream().anyMatch(e ->
                e.getKey().toString().startsWith("EXCEPTION-RANDOM-KEY")
                        && ((Map<?, ?>) e.getValue()).get("error-message").toString().contains("getGender")
                        && ((Map<?, ?>) e.getValue()).containsKey("application-version")));
    }
}
