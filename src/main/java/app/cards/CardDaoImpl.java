/*
 * Maps Card objects to and from rows of the `cards` table through the RoomDatabase handed to the
 * constructor. Writes go through an insertion adapter or shared precompiled statements, and each
 * runs inside a transaction that is marked successful only after the statement runs and is ended
 * in a finally block. Reads bind their argument into a pooled RoomSQLiteQuery, look up column
 * indices by name, and rebuild each Card with the same converters the insert uses. The type,
 * currency and date columns therefore hold converted values, not the Java objects. Every public
 * method asserts it is not on the main thread, so callers must run these methods off it.
 */
package app.cards;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.CurrencyCodeConverter;
import app.converters.CurrencyConverter;
import app.converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CardDaoImpl implements CardDao {
  /**
   * Database handle shared by the adapter and all three statements; every transaction in this
   * class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<Card> __insertionAdapterOfCard;

  /**
   * Shared statements are compiled from createQuery on acquire. Each method hands its statement
   * back with release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCardBalance;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCard;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so a Card whose id was never set is not
        // written with key 0. OR REPLACE makes a row that conflicts on a unique key be replaced
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `cards` (`_id`,`type`,`number`,`balance`,`currency_type`,`last_balance_inquiry_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        // Bind positions 1 to 6 must follow the column order in the query above; reordering either
        // side stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Type is stored as the long from CurrencyCodeConverter.fromCurrencyCode. The read methods
        // turn it back with toCurrencyCode, so both sides must keep using that converter pair.
        stmt.bindLong(2, CurrencyCodeConverter.fromCurrencyCode(value.getType()));
        // Number and balance may be null and are written as SQL NULL.
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        // Currency is stored as the long from CurrencyConverter.fromCurrency and read back with
        // toCurrency.
        stmt.bindLong(5, CurrencyConverter.fromCurrency(value.getCurrency()));
        // The date goes through DateConverter as a string. A null string from the converter is
        // stored as NULL, and the read methods parse the string back with DateConverter.toDate.
        final String _tmp = DateConverter.fromDate(value.getLastBalanceInquiry());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateCardBalance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are balance at 1, inquiry date at 2 and number at 3; updateBalance binds
        // them in that order. Every row with a matching number is updated, and if none matches
        // nothing changes.
        final String _query = "UPDATE cards SET balance = ?, last_balance_inquiry_date = ? WHERE number =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose number matches, not only the first.
        final String _query = "DELETE FROM cards WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows but keeps the table.
        final String _query = "DELETE FROM cards";
        return _query;
      }
    };
  }

  @Override
  public long insert(Card p_card) {
    // assertNotMainThread runs before beginTransaction opens the transaction.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns the row id of the row written, whether it is new or replaced.
      long _result = __insertionAdapterOfCard.insertAndReturnId(p_card);
      // setTransactionSuccessful marks the transaction successful; without it, endTransaction in
      // the finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBalance(String p_cardNumber, String p_newBalance, Long p_inquiryDate) {
    __db.assertNotMainThread();
    // The statement is acquired and bound before the transaction opens. It is released after
    // endTransaction, so it goes back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardBalance.acquire();
    if (p_newBalance == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, p_newBalance);
    }
    if (p_inquiryDate == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, p_inquiryDate);
    }
    // A null number binds NULL, and `number = NULL` is never true in SQL, so a null card number
    // updates no row.
    if (p_cardNumber == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, p_cardNumber);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCardBalance.release(_stmt);
    }
  }

  @Override
  public void deleteByNumber(String p_number) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCard.acquire();
    // As in updateBalance, a null number matches no row, so nothing is deleted.
    if (p_number == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, p_number);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCard.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Card findByNumber(String p_cardNumber) {
    final String _sql = "SELECT * FROM cards WHERE number = ?";
    // Takes a pooled query sized for one argument; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null number binds NULL, which matches no row, so the method returns null.
    if (p_cardNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, p_cardNumber);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing. A renamed column therefore fails here
      // instead of silently reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_type");
      final int _cursorIndexOfLastBalanceInquiry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_balance_inquiry_date");
      final Card _result;
      // Only the first row is used. If several rows share the number the rest are ignored, and an
      // empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new Card();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setType(CurrencyCodeConverter.toCurrencyCode(_cursor.getInt(_cursorIndexOfType)));
        _result.setNumber(_cursor.getString(_cursorIndexOfNumber));
        _result.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _result.setCurrency(CurrencyConverter.toCurrency(_cursor.getInt(_cursorIndexOfCurrency)));
        final Date _tmpLastBalanceInquiry;
        _tmpLastBalanceInquiry = DateConverter.toDate(_cursor.getString(_cursorIndexOfLastBalanceInquiry));
        _result.setLastBalanceInquiry(_tmpLastBalanceInquiry);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Card> findByType(int p_cardType) {
    final String _sql = "SELECT * FROM cards WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is compared with the stored type column, which insert fills from
    // CurrencyCodeConverter.fromCurrencyCode. Callers must pass that converted code, not a
    // CardType.
    _statement.bindLong(_argIndex, p_cardType);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_type");
      final int _cursorIndexOfLastBalanceInquiry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_balance_inquiry_date");
      // The cursor's row count only sizes the list. No matching rows gives an empty list, never
      // null.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setType(CurrencyCodeConverter.toCurrencyCode(_cursor.getInt(_cursorIndexOfType)));
        _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
        _item.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _item.setCurrency(CurrencyConverter.toCurrency(_cursor.getInt(_cursorIndexOfCurrency)));
        final Date _tmpLastBalanceInquiry;
        _tmpLastBalanceInquiry = DateConverter.toDate(_cursor.getString(_cursorIndexOfLastBalanceInquiry));
        _item.setLastBalanceInquiry(_tmpLastBalanceInquiry);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Card> getAll() {
    final String _sql = "SELECT * FROM cards";
    // Zero arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_type");
      final int _cursorIndexOfLastBalanceInquiry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_balance_inquiry_date");
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setType(CurrencyCodeConverter.toCurrencyCode(_cursor.getInt(_cursorIndexOfType)));
        _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
        _item.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _item.setCurrency(CurrencyConverter.toCurrency(_cursor.getInt(_cursorIndexOfCurrency)));
        final Date _tmpLastBalanceInquiry;
        _tmpLastBalanceInquiry = DateConverter.toDate(_cursor.getString(_cursorIndexOfLastBalanceInquiry));
        _item.setLastBalanceInquiry(_tmpLastBalanceInquiry);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(_id) counts only rows whose _id is not NULL.
    final String _sql = "SELECT COUNT(_id) FROM cards";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row even on an empty table, so this usually reads 0 from
      // the cursor; the else branch also yields 0 if no row comes back.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
