package app.submit.mvp;

import h.a.k.settings.Settings2;

/**
 * Contract for reading and writing stored settings.
 */
public interface SubmitView {
    void showProgress(boolean show);

    void handleSubmitResult(boolean success, String message, Settings2.ProtectionType passcodeProtection);

    void submitData();

    void setLoading(boolean loading);

}
