/*
 * Delivers a Settings2 object through its single onResult method.
 */
package app.notifications.contract;

import h.a.k.settings.Settings2;

public interface ResultCallback {

    void onResult(Settings2 settings);

}
