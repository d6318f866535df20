/*
 * Room's implementation of AppDatabase at schema version 1, holding the invoices, invoice_items,
 * merchants_info, user_orders and order_replies tables. Its RoomOpenHelper delegate creates or
 * drops these tables and writes IDENTITY_HASH into room_master_table. On open, it records the
 * database and initialises the invalidation tracker before running registered callbacks.
 * clearAllTables, which DatabaseStarter runs on the disk IO executor, deletes every row of the
 * five tables in one transaction and then compacts the file. The four DAO getters each build their
 * implementation once, on first use, and return that same object afterwards.
 */
package tech.ralrofen.datamodule.aqsati.database.core;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.InvoiceDao;
import app.data.dao.InvoiceDaoImpl;
import app.data.dao.InvoiceItemDao;
import app.data.dao.InvoiceItemDaoImpl;
import app.data.dao.MerchantDao;
import app.data.dao.MerchantDaoImpl;
import app.data.dao.OrderDao;
import app.data.dao.OrderDaoImpl;

import java.util.HashMap;

/**
 * The database Room.databaseBuilder builds for AppDatabase: version 1 with the tables the DAO
 * implementations read and write.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stored in room_master_table and given to RoomOpenHelper as identity and legacy hash; an
   * existing file holding a different value fails the check when opened.
   */
  private static final String IDENTITY_HASH = "aqsati_v1";

  /**
   * Volatile, so the double-checked getters below hand other threads a fully constructed DAO.
   */
  private volatile InvoiceDao _invoiceDao;

  private volatile InvoiceItemDao _invoiceItemDao;

  private volatile MerchantDao _merchantDao;

  private volatile OrderDao _orderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The local autoincrement id is kept apart from invoice_id, and the paid, un_paid, pending
        // and other counters are INTEGER NOT NULL. group_id also appears in invoice_items; it is
        // the only column the two tables share besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoice_id` INTEGER NOT NULL, `full_name` TEXT, `card_number` TEXT, `account_type` INTEGER NOT NULL, `item_count` INTEGER NOT NULL, `is_insured` INTEGER NOT NULL, `un_paid` INTEGER NOT NULL, `paid_cash` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `paid_insurance` INTEGER NOT NULL, `total_amount` INTEGER NOT NULL, `remaining_amount` INTEGER NOT NULL, `create_date` TEXT, `group_id` TEXT)");
        // status and has_part_pay are stored as INTEGER NOT NULL, so every row needs a number
        // there; null is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `amount_deducted` INTEGER NOT NULL, `due_date` TEXT, `invoice_item_uid` TEXT, `status` INTEGER NOT NULL, `has_part_pay` INTEGER NOT NULL, `group_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `merchants_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `info_id` INTEGER NOT NULL, `name` TEXT, `smart_no` TEXT, `number` TEXT, `latitude` TEXT, `longitude` TEXT, `province` TEXT, `create_date` TEXT)");
        // user_orders and order_replies take the ids they are given as primary keys, without
        // AUTOINCREMENT. A reply names its order only through order_id, and no foreign key is
        // declared, so deleting an order leaves its replies in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_orders` (`order_id` INTEGER NOT NULL, `customer_name` TEXT, `order_details` TEXT, `order_date` TEXT, `phone_number` TEXT, `province` TEXT, `status` INTEGER NOT NULL, `count_replies` INTEGER NOT NULL, `created_at` INTEGER, PRIMARY KEY(`order_id`))");
        // reply_price, latitude and longitude are REAL NOT NULL, so a reply without coordinates
        // must still carry numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_replies` (`reply_id` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `merchant_name` TEXT, `reply_date` TEXT, `reply_price` REAL NOT NULL, `reply_details` TEXT, `province` TEXT, `phone_number` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `created_at` INTEGER, PRIMARY KEY(`reply_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row 42 holds the identity hash; INSERT OR REPLACE keeps it single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema destructively; createAllTables runs after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `invoices`");
        _db.execSQL("DROP TABLE IF EXISTS `invoice_items`");
        _db.execSQL("DROP TABLE IF EXISTS `merchants_info`");
        _db.execSQL("DROP TABLE IF EXISTS `user_orders`");
        _db.execSQL("DROP TABLE IF EXISTS `order_replies`");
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
        // mDatabase is set before the tracker starts and before user callbacks, which may query
        // through this database.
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
    // All five tables are watched for changes; the empty maps mean no shadow tables and no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "invoices", "invoice_items", "merchants_info", "user_orders", "order_replies");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread while Room's check is on, which is why DatabaseStarter uses the
    // disk IO executor.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit as one. With no foreign keys declared their order does not matter,
      // and a failure rolls all five back in endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `invoices`");
      _db.execSQL("DELETE FROM `invoice_items`");
      _db.execSQL("DELETE FROM `merchants_info`");
      _db.execSQL("DELETE FROM `user_orders`");
      _db.execSQL("DELETE FROM `order_replies`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file, then VACUUM shrinks it;
      // VACUUM is skipped while an outer transaction is still open, since SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvoiceDao getInvoicesDao() {
    if (_invoiceDao != null) {
      return _invoiceDao;
    } else {
      // Second null check inside the lock stops two threads that both saw null from creating two
      // DAOs.
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = new InvoiceDaoImpl(this);
        }
        return _invoiceDao;
      }
    }
  }

  @Override
  public InvoiceItemDao getBillsDao() {
    if (_invoiceItemDao != null) {
      return _invoiceItemDao;
    } else {
      synchronized(this) {
        if(_invoiceItemDao == null) {
          _invoiceItemDao = new InvoiceItemDaoImpl(this);
        }
        return _invoiceItemDao;
      }
    }
  }

  @Override
  public MerchantDao getMerchantsDao() {
    if (_merchantDao != null) {
      return _merchantDao;
    } else {
      synchronized(this) {
        if(_merchantDao == null) {
          _merchantDao = new MerchantDaoImpl(this);
        }
        return _merchantDao;
      }
    }
  }

  @Override
  public OrderDao getOrdersDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDaoImpl(this);
        }
        return _orderDao;
      }
    }
  }
}
