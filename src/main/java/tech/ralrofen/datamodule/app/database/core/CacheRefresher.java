package tech.ralrofen.datamodule.app.database.core;

import app.core.AppExecutors;

/**
 * Empties the app's cached tables (cards, notifications, statements) when the session is reset.
 */
public class CacheRefresher {

    /**
     * Returns before the tables are emptied. The delete finishes later on the disk executor.
     */
    public static void clearCaches() {
        // Room does not allow this on the main thread.
        AppExecutors.getInstance().getDiskIoExecutor().execute(() -> AppRoom.getInstance().clearAllTables());
    }
}
