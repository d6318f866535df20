/*
 * Calls the login service against a fresh stub server for each test. Whichever of the three
 * callbacks fires stores its result in one shared AtomicReference: the ErrorMessage, the string
 * offline, or the response. login waits until that reference is set, so each test reads the
 * outcome only after the asynchronous call finishes. A second test checks the internet probe
 * against the running server.
 */
package tech.ralrofen.enjazservices.network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import api.callback.BaseCallback;
import api.error.ErrorMessage;
import app.payroll.labels.NetworkUtils;
import h.a.d.a.request.LoginUserRequest;
import h.a.d.a.response.IdentityUserResponse;
import ralrofen.service.AuthRegistrationService;
import stub.backend.StubServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private StubServer server;
    /**
     * Holds the result of whichever callback fires. As an AtomicReference, a value set on a
     * callback thread is visible to the waiting test thread.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // The server is null when a test has already stopped it itself, as the offline test does.
        if (server != null) server.stop();
    }

    private void login(String mobile, String password) {
        LoginUserRequest request = new LoginUserRequest();
        request.setMobileNumber(mobile);
        request.setPassword(password);
        AuthRegistrationService.create().login(request, new BaseCallback<IdentityUserResponse>() {
            @Override
            public void onGenericError(String url, ErrorMessage error) {
                outcome.set(error);
            }

            @Override
            public void onInternetConnectionFailure() {
                outcome.set("offline");
            }

            @Override
            public void onResponseResult(IdentityUserResponse response) {
                outcome.set(response);
            }
        });
        Wait.until(() -> outcome.get() != null);
    }

    @Test
    public void unreachableServerIsAConnectionFailure() {
        // The address is read before stopping, so the client is pointed at a port where nothing is
        // listening any more.
        String url = server.url();
        server.stop();
        server = null;
        // enjaz.server is set before the service is created and cleared in finally, so the dead
        // address does not carry over to later tests in the same JVM.
        System.setProperty("enjaz.server", url);
        try {
            login("+9647701234567", "secret123");
        } finally {
            System.clearProperty("enjaz.server");
        }
        assertEquals("offline", outcome.get());
    }

    @Test
    public void internetCheckAsksTheConfiguredServer() {
        AtomicReference<Boolean> reachable = new AtomicReference<>();
        // The method reference stores whatever Boolean the check reports, and the wait then
        // requires a non-null answer.
        NetworkUtils.checkInternetAccess(reachable::set);
        Wait.until(() -> reachable.get() != null);
        assertTrue(reachable.get());
    }
}
