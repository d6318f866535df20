package app.progress.presenter;

import app.listeners.SimpleCallback;
import app.zalviza.auth.AuthPresenter;
import app.zalviza.auth.AuthPresenterImpl;

public class SplashPresenterImpl implements AuthScreen{

    private AuthPresenter repository;
    private SimpleCallback view;

    public SplashPresenterImpl(SimpleCallback callback) {
        // Passes itself in, so the repository reports back through setLoading and filter on this
        // instance.
        repository = new AuthPresenterImpl(this);
        view = callback;
    }

    @Override
    public void setLoading(boolean show) {
        // Both true and false lead to the same onRefresh call.
        view.onRefresh();
    }

    @Override
    public void filter(final String token) {
        repository.onTokenReceived(token);
    }
}
