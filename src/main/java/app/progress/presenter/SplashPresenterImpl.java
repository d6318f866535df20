/*
 * Connects a splash view to an auth presenter. requestToken forwards the token to
 * AuthPresenterImpl, and that presenter reports back through onTokenResult, which tells the view
 * the request finished. The view gets no success flag: received is ignored, so it is notified the
 * same way whether or not a token came back.
 */
package app.progress.presenter;

import app.listeners.SimpleCallback;
import app.zalviza.auth.AuthPresenter;
import app.zalviza.auth.AuthPresenterImpl;

public class SplashPresenterImpl implements AuthScreen{

    private AuthPresenter repository;
    private SimpleCallback view;

    public SplashPresenterImpl(SimpleCallback callback) {
        // Passes itself in, so the repository reports back through onTokenResult on this instance.
        repository = new AuthPresenterImpl(this);
        view = callback;
    }

    @Override
    public void onTokenResult(boolean received) {
        view.onTokenRequestFinished();
    }

    @Override
    public void requestToken(final String token) {
        repository.requestToken(token);
    }
}
