package app.cards;

import a.p.a.f_2;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;
import androidx.room.s.b_2;

import app.converters.CurrencyCodeConverter;
import app.converters.CurrencyConverter;
import app.converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each write runs in its own transaction, ended in a finally block, so a failure rolls it back.
 */
public final class CardDaoImpl implements CardDao {
  private final j __db;

  private final c_2<Card> __insertionAdapterOfCard;

  private final p __preparedStmtOfUpdateCardBalance;

  private final p __preparedStmtOfDeleteCard;

  private final p __preparedStmtOfNukeTable;

  public CardDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfCard = new c_2<Card>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE overwrites a row that clashes on a key. nullif(?, 0) turns an id of 0
        // into NULL, so a new Card with the default id 0 gets a generated key.
        return "INSERT OR REPLACE INTO `cards` (`_id`,`type`,`number`,`balance`,`currency_type`,`last_balance_inquiry_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, Card value) {
        stmt.bindLong(1, value.getId());
        // The type is stored through the currency code converter, and findByNumber, findByType and
        // getAll read it back through toCurrencyCode; the two must stay paired.
        stmt.bindLong(2, CurrencyCodeConverter.fromCurrencyCode(value.getType()));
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
        stmt.bindLong(5, CurrencyConverter.fromCurrency(value.getCurrency()));
        // The date is stored as converter text; a null date is written as NULL.
        final String _tmp = DateConverter.fromDate(value.getLastBalanceInquiry());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateCardBalance = new p(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE cards SET balance = ?, last_balance_inquiry_date = ? WHERE number =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCard = new p(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM cards WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new p(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM cards";
        return _query;
      }
    };
  }

  @Override
  public long insert(Card p_card) {
    // b() runs before c() opens the transaction.
    __db.b();
    __db.c();
    try {
      long _result = __insertionAdapterOfCard.j(p_card);
      // r() marks the transaction successful; without it, g() in the finally rolls the insert
      // back.
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public void updateBalance(String p_cardNumber, String p_newBalance, Long p_inquiryDate) {
    // Values are bound before the transaction opens; the statement is handed back in the finally
    // even if the update throws.
    __db.b();
    final f_2 _stmt = __preparedStmtOfUpdateCardBalance.a();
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
    if (p_cardNumber == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, p_cardNumber);
    }
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.r();
    } finally {
      __db.g();
      // Hands the statement back after the transaction ends so a later call can reuse it.
      __preparedStmtOfUpdateCardBalance.f(_stmt);
    }
  }

  @Override
  public void deleteByNumber(String p_number) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteCard.a();
    // Binding NULL makes "number = ?" match no row, so a null number deletes nothing.
    if (p_number == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, p_number);
    }
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.r();
    } finally {
      __db.g();
      __preparedStmtOfDeleteCard.f(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfNukeTable.a();
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.r();
    } finally {
      __db.g();
      __preparedStmtOfNukeTable.f(_stmt);
    }
  }

  @Override
  public Card findByNumber(String p_cardNumber) {
    // A null number matches no row, because SQL "=" never matches NULL, so the result is null.
    final String _sql = "SELECT * FROM cards WHERE number = ?";
    final m _statement = m.d(_sql, 1);
    if (p_cardNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, p_cardNumber);
    }
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.b(_cursor, "_id");
      final int _cursorIndexOfType = b_2.b(_cursor, "type");
      final int _cursorIndexOfNumber = b_2.b(_cursor, "number");
      final int _cursorIndexOfBalance = b_2.b(_cursor, "balance");
      final int _cursorIndexOfCurrency = b_2.b(_cursor, "currency_type");
      final int _cursorIndexOfLastBalanceInquiry = b_2.b(_cursor, "last_balance_inquiry_date");
      final Card _result;
      // Only the first row is read; if several cards share a number, the rest are ignored.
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
      // Releases the query statement after the cursor is closed, even when reading throws.
      _statement.h();
    }
  }

  @Override
  public List<Card> findByType(int p_cardType) {
    final String _sql = "SELECT * FROM cards WHERE type = ?";
    final m _statement = m.d(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, p_cardType);
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.b(_cursor, "_id");
      final int _cursorIndexOfType = b_2.b(_cursor, "type");
      final int _cursorIndexOfNumber = b_2.b(_cursor, "number");
      final int _cursorIndexOfBalance = b_2.b(_cursor, "balance");
      final int _cursorIndexOfCurrency = b_2.b(_cursor, "currency_type");
      final int _cursorIndexOfLastBalanceInquiry = b_2.b(_cursor, "last_balance_inquiry_date");
      // The list is sized from the row count; when no row matches, it is empty, never null.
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
      _statement.h();
    }
  }

  @Override
  public List<Card> getAll() {
    final String _sql = "SELECT * FROM cards";
    final m _statement = m.d(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.b(_cursor, "_id");
      final int _cursorIndexOfType = b_2.b(_cursor, "type");
      final int _cursorIndexOfNumber = b_2.b(_cursor, "number");
      final int _cursorIndexOfBalance = b_2.b(_cursor, "balance");
      final int _cursorIndexOfCurrency = b_2.b(_cursor, "currency_type");
      final int _cursorIndexOfLastBalanceInquiry = b_2.b(_cursor, "last_balance_inquiry_date");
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
      _statement.h();
    }
  }

  @Override
  public int count() {
    // COUNT(_id) always returns one row; the fallback to 0 covers only a missing cursor row.
    final String _sql = "SELECT COUNT(_id) FROM cards";
    final m _statement = m.d(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }
}
