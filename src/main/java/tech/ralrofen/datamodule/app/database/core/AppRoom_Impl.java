/*
 * Room's implementation of AppRoom at schema version 7 over the cards, notifications and
 * mini_statement tables. createOpenHelper wraps a RoomOpenHelper delegate that creates or drops
 * the tables and stores IDENTITY_HASH in room_master_table. On open, the delegate records the
 * database and starts the invalidation tracker before running registered callbacks. clearAllTables
 * empties the three tables in one transaction off the main thread, and each DAO getter builds its
 * implementation on first use and returns that same object afterwards.
 */
package tech.ralrofen.datamodule.app.database.core;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cards.CardDao;
import app.cards.CardDaoImpl;
import app.notifications.NotificationDao;
import app.notifications.NotificationDaoImpl;
import app.statements.StatementDao;
import app.statements.StatementDaoImpl;

import java.util.HashMap;

/**
 * The database Room.databaseBuilder builds for AppRoom: version 7 with the cards, notifications and
 * mini_statement tables as the migrations leave them.
 */
public final class AppRoom_Impl extends AppRoom {
  /**
   * Written to room_master_table when the tables are created, and given to RoomOpenHelper as both
   * identity and legacy hash. RoomOpenHelper compares the stored value with it when an existing
   * file opens.
   */
  private static final String IDENTITY_HASH = "ralrofen_services_v7";

  /**
   * Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads
   * taking the unlocked fast path.
   */
  private volatile CardDao _cardDao;

  private volatile NotificationDao _notificationDao;

  private volatile StatementDao _statementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Schema for a fresh file at version 7; IF NOT EXISTS leaves any table already present
        // untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `number` TEXT, `balance` TEXT, `currency_type` INTEGER NOT NULL, `last_balance_inquiry_date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`_id` INTEGER NOT NULL, `notification_id` TEXT, `title` TEXT NOT NULL,`content` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `notification_date` INTEGER NOT NULL, `seen` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mini_statement` (`accountNumber` TEXT, `serialNo` INTEGER , `amount` TEXT, `currency` TEXT, `date` INTEGER, `description` TEXT,  PRIMARY KEY(`serialNo`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads the identity hash from the fixed row 42; INSERT OR REPLACE keeps that row
        // single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema destructively; createAllTables runs after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `mini_statement`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts and before user callbacks run,
        // since those may go through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these three tables are watched for changes; the two empty maps mean no shadow tables
    // and no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "cards", "notifications", "mini_statement");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread while Room's check is on, which is why CacheRefresher
    // runs this on the disk IO executor.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together; if one throws, endTransaction in the finally block
      // rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cards`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `mini_statement`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CardDao cardDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      // Double-checked locking on the database instance: the second null check stops two threads
      // that both missed the fast path from building two DAOs.
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public StatementDao statementDao() {
    if (_statementDao != null) {
      return _statementDao;
    } else {
      synchronized(this) {
        if(_statementDao == null) {
          _statementDao = new StatementDaoImpl(this);
        }
        return _statementDao;
      }
    }
  }
}
