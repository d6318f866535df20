package app.payroll.labels;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the currently visible keyboard on screen.
     * @param context to get the view token needed to hide the keyboard
     */
    public static void hideKeyboard(Activity context) {
        try {
            // When nothing has focus, a throwaway View is used so that a token can still be
            // passed. Any failure is logged and not rethrown.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = context.getCurrentFocus();
            if (view == null) {
                view = new View(context);
            }
            inputManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);

        } catch (Exception e) {
            LogUtils.log("Failed To Hide Keyboard " + e.getMessage());
        }
    }
}
