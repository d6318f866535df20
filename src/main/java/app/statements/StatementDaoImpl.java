/*
 * Room-style implementation of StatementDao over a RoomDatabase. insert binds a Statement's six
 * fields into an INSERT OR REPLACE through an insertion adapter, inside a transaction.
 * findByAccountNumber runs a parameterized select and maps each cursor row back to a Statement.
 * Both methods assert they are not on the main thread, so callers must run them on a background
 * thread.
 */
package app.statements;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StatementDaoImpl implements StatementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Statement> __insertionAdapterOfStatement;

  public StatementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO, so every insert reuses the same adapter and its SQL.
    this.__insertionAdapterOfStatement = new EntityInsertionAdapter<Statement>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key conflicts with an existing one overwrite it; the column
        // order here fixes the 1-based indexes used in bind.
        return "INSERT OR REPLACE INTO `mini_statement` (`accountNumber`,`serialNo`,`amount`,`currency`,`date`,`description`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statement value) {
        // Each nullable getter is checked before binding, and a null field becomes SQL NULL at its
        // slot; for example, a Statement with no date binds NULL at index 5.
        if (value.getAccountNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountNumber());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(2);
        } else {
          // Unboxes the Long, which is reached only when getSerialNo is non-null.
          stmt.bindLong(2, value.getSerialNo());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAmount());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDate());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
      }
    };
  }

  @Override
  public void insert(Statement statement) {
    // Fails on the main thread, so inserts must come from a background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatement.insert(statement);
      // Success is marked before endTransaction. If the insert throws, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Statement> findByAccountNumber(String accountNumber) {
    // Newest transaction first.
    final String _sql = "SELECT * FROM mini_statement WHERE accountNumber = ? ORDER BY date DESC";
    // Taken from Room's shared query pool with one argument slot; it is released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null account binds NULL, and `accountNumber = NULL` never matches in SQL, so that call
    // returns an empty list.
    if (accountNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountNumber);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so the mapping
      // does not depend on the column order of SELECT *.
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Presized to the row count; an account with no rows gives an empty list, never null.
      final List<Statement> _result = new ArrayList<Statement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Statement _item = new Statement();
        _item.setAccountNumber(_cursor.getString(_cursorIndexOfAccountNumber));
        // The isNull checks keep an absent serialNo or date as null instead of getLong's 0.
        _item.setSerialNo(_cursor.isNull(_cursorIndexOfSerialNo) ? null : _cursor.getLong(_cursorIndexOfSerialNo));
        _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _item.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
