/*
 * Provides the app's single Room database, opened from the file "ralrofen_services.db" with the
 * context from AppContext. getInstance builds it on first use and registers six migrations.
 * Together they carry an older file step by step from schema version 1 up to 7. Room's generated
 * subclass implements the three abstract DAO getters through which callers reach the tables.
 */
package tech.ralrofen.datamodule.app.database.core;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cards.CardDao;
import app.notifications.NotificationDao;
import app.statements.StatementDao;
import app.payroll.labels.AppContext;

public abstract class AppRoom extends RoomDatabase {
    private static final String DATABASE_NAME = "ralrofen_services.db";

    /**
     * volatile, so a thread that sees the field as non-null also sees the fully built database.
     */
    private static volatile AppRoom mInstance;
    private static final Object LOCK = new Object();

    //    Upgrade existing version 1 to version 2
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Every existing card row is given the same fixed value; rows inserted after the upgrade
        // are not touched.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Set the last balance inquiry date of all cards.
            database.execSQL("UPDATE cards SET last_balance_inquiry_date = 1524306050000");
        }
    };

    //    Upgrade existing version 2 to version 3
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        // company_id is NOT NULL with DEFAULT 0 so that existing news rows can take the new
        // column.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add columns to news table for company Id and action buttons.
            database.execSQL("ALTER TABLE news ADD COLUMN company_id INTEGER NOT NULL DEFAULT 0");
            // The two action button columns are nullable, so existing rows start with NULL in
            // them.
            database.execSQL("ALTER TABLE news ADD COLUMN action_button_url TEXT");
            database.execSQL("ALTER TABLE news ADD COLUMN action_button_text TEXT");

            // Add company info table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `company_info` (`_id` INTEGER NOT NULL, `name_en` TEXT NOT NULL,`name_ar` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `logo_data` BLOB NOT NULL, `facebook_url` TEXT,`instagram_url` TEXT,`youtube_url` TEXT  , PRIMARY KEY(`_id`))");
        }
    };

    //    Upgrade existing version 3 to version 4
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both tables from the previous step are dropped with their data rather than migrated.
            database.execSQL("DROP TABLE IF EXISTS `news`");
            database.execSQL("DROP TABLE IF EXISTS `company_info`");

            // The seen column is commented out inside the SQL, so version 4 tables lack it, and
            // notification_date is declared LONG.
            database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`_id` INTEGER NOT NULL, `notification_id` TEXT, `title` TEXT NOT NULL,`content` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `notification_date` LONG NOT NULL/*, `seen` INTEGER NOT NULL DEFAULT 1*/, PRIMARY KEY(`_id`))");
        }
    };

    //    Upgrade existing version 4 to version 5
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Dropping and recreating discards every stored notification; this version adds seen
            // with default 1 and declares notification_date as INTEGER.
            database.execSQL("DROP TABLE IF EXISTS `notifications`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`_id` INTEGER NOT NULL, `notification_id` TEXT, `title` TEXT NOT NULL,`content` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `notification_date` INTEGER NOT NULL, `seen` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`_id`))");
        }
    };

    //    Upgrade existing version 5 to version 6
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `mini_statement` (`_id` INTEGER NOT NULL,`accountNumber` TEXT, `transactions` TEXT, PRIMARY KEY(`_id`))");
        }
    };

    //    Upgrade existing version 6 to version 7
    private static final Migration MIGRATION_6_7 = new Migration(6,7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows from version 6 are discarded; the new table is keyed by serialNo and has no _id
            // column.
            database.execSQL("DROP TABLE IF EXISTS `mini_statement`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `mini_statement` (`accountNumber` TEXT, `serialNo` INTEGER , `amount` TEXT, `currency` TEXT, `date` INTEGER, `description` TEXT,  PRIMARY KEY(`serialNo`))");
        }
    };

    public static AppRoom getInstance() {
        if (mInstance == null) {
            synchronized (LOCK) {
                // AppContext.getContext() must already return a usable context when this first
                // runs.
                RoomDatabase.Builder<AppRoom> builder = Room.databaseBuilder(AppContext.getContext(), AppRoom.class, DATABASE_NAME);

                // Room picks from this list the steps needed to go from the file's stored version
                // to the current one and runs them in order; a version 4 file, for example, runs 4
                // to 5, then 5 to 6, then 6 to 7.
                builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4,MIGRATION_4_5, MIGRATION_5_6,MIGRATION_6_7);
                mInstance = builder.build();
            }
        }
        return mInstance;
    }

    /**
     * Room's generated subclass implements these getters.
     */
    public abstract CardDao cardDao();
    public abstract NotificationDao notificationDao();
    public abstract StatementDao statementDao();
}
