package tech.ralrofen.datamodule.aqsati.database.core;

import app.core.AppExecutors;

/**
 * Called at login and logout (DatabaseInitializer): opens Aqsati's database and empties it, so no
 * orders, invoices or merchant info of an earlier user remain.
 */
public class DatabaseStarter {

    /**
     * Returns at once. The database is opened, if needed, and emptied later on the disk executor.
     */
    public static void startAll() {
        // Room does not allow this on the main thread.
        AppExecutors.getInstance().getDiskIoExecutor().execute(() -> AppDatabase.getInstance().clearAllTables());
    }
}
