/*
 * Stores and reads merchant rows in the merchants_info table through a RoomDatabase. The
 * constructor prepares an INSERT OR REPLACE adapter and a statement that deletes every row.
 * insertMerchants and deleteAllMerchants run these inside their own transactions. getAllMerchants
 * reads the table in ascending id order and copies each row's nine columns into a new Merchant,
 * releasing the cursor and query in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.order.model.Merchant;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MerchantDaoImpl implements MerchantDao {
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE statement from createQuery once per Merchant, with values set by
  // bind.
  private final EntityInsertionAdapter<Merchant> __insertionAdapterOfMerchantsEntity;

  // The statement behind this field removes every row of merchants_info, not a subset;
  // deleteAllMerchants is its only user.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldData;

  public MerchantDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchantsEntity = new EntityInsertionAdapter<Merchant>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id as given; OR REPLACE lets a
        // clashing row on a unique key be overwritten instead of failing the batch.
        return "INSERT OR REPLACE INTO `merchants_info` (`id`,`info_id`,`name`,`smart_no`,`number`,`latitude`,`longitude`,`province`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Merchant entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getInfoId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getSmartNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSmartNumber());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNumber());
        }
        // Latitude and longitude are bound with bindString, so they are stored and read back as
        // text; no numeric conversion or rounding happens here.
        if (entity.getLatitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLongitude());
        }
        if (entity.getProvince() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProvince());
        }
        if (entity.getCreateDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreateDate());
        }
      }
    };
    this.__preparedStmtOfDeleteOldData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM merchants_info";
        return _query;
      }
    };
  }

  @Override
  public void insertMerchants(final List<Merchant> merchants) {
    this.__db.assertNotSuspendingTransaction();
    // One transaction for the list: a failure on any merchant skips setTransactionSuccessful, so
    // endTransaction rolls back the merchants already written.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfMerchantsEntity.insert(merchants);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAllMerchants() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the shared statement returns even if the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOldData.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteOldData.release(_stmt);
    }
  }

  @Override
  public List<Merchant> getAllMerchants() {
    // Ascending id order, so rows with ids 4, 9 and 1 come back as 1, 4, 9.
    final String _sql = "SELECT * FROM merchants_info ORDER BY id ASC";
    // Zero arguments because this SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name before the loop; smart_no feeds setSmartNumber, and
      // a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSmartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_no");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Merchant _item;
        _item = new Merchant();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpInfoId;
        _tmpInfoId = _cursor.getInt(_cursorIndexOfInfoId);
        _item.setInfoId(_tmpInfoId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSmartNumber;
        _tmpSmartNumber = _cursor.getString(_cursorIndexOfSmartNumber);
        _item.setSmartNumber(_tmpSmartNumber);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item.setProvince(_tmpProvince);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and query returned to the pool on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
