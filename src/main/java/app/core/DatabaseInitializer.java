/*
 * Resets local state in a fixed order: clears caches, calls DatabaseStarter.startAll, then clears
 * the secure preferences.
 */
package app.core;

import app.payroll.labels.SecurePrefs;
import tech.ralrofen.datamodule.app.database.core.CacheRefresher;
import tech.ralrofen.datamodule.aqsati.database.core.DatabaseStarter;

public class DatabaseInitializer {

    public static void clearLocalData() {
        CacheRefresher.clearCaches();
        DatabaseStarter.startAll();
        SecurePrefs.clearAll();
    }
}
