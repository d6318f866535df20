/*
 * Stores and reads invoice rows in the invoices table through Room's RoomDatabase. The constructor
 * builds an insertion adapter and a shared delete-all statement around that database.
 * insertInvoices and deleteAllInvoices reuse them, each inside its own transaction. The two read
 * methods take a pooled query, walk the cursor and copy each row's sixteen columns into a new
 * InvoiceEntity. Each method first asserts that no suspending transaction is open, and every
 * acquired statement or cursor is handed back in a finally block.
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

import app.order.model.InvoiceEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDaoImpl implements InvoiceDao {
  // The database that every statement, transaction and cursor in this class runs against; the
  // caller supplies it and nothing in this class closes it.
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE statement from createQuery once per InvoiceEntity, filling it
  // through bind.
  private final EntityInsertionAdapter<InvoiceEntity> __insertionAdapterOfInvoiceEntity;

  // Compiled once and reused by deleteAllInvoices; each acquire has to be paired with a release so
  // the next call can use it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInvoices;

  public InvoiceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoiceEntity = new EntityInsertionAdapter<InvoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique key overwrite it
        // instead of failing the batch. nullif(?, 0) sends an id of 0 as NULL rather than 0: id 0
        // binds as NULL, while id 7 is sent as 7 unchanged.
        return "INSERT OR REPLACE INTO `invoices` (`id`,`invoice_id`,`full_name`,`card_number`,`account_type`,`item_count`,`is_insured`,`un_paid`,`paid_cash`,`pending`,`paid`,`paid_insurance`,`total_amount`,`remaining_amount`,`create_date`,`group_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final InvoiceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getInvoiceId());
        // Each nullable String gets its own bindNull branch because bindString does not accept
        // null; the numeric getters go straight to bindLong with no null check.
        if (entity.getFullName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFullName());
        }
        if (entity.getCardNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCardNumber());
        }
        statement.bindLong(5, entity.getAccountType());
        statement.bindLong(6, entity.getItemCount());
        statement.bindLong(7, entity.getIsInsured());
        statement.bindLong(8, entity.getUnPaid());
        statement.bindLong(9, entity.getPaidCash());
        statement.bindLong(10, entity.getPending());
        statement.bindLong(11, entity.getPaid());
        statement.bindLong(12, entity.getPaidInsurance());
        statement.bindLong(13, entity.getTotalAmount());
        statement.bindLong(14, entity.getRemainingAmount());
        if (entity.getCreatedDate() == null) {
          statement.bindNull(15);
        } else {
          // getCreatedDate is written to the create_date column, the same column the read methods
          // hand back to setCreatedDate.
          statement.bindString(15, entity.getCreatedDate());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getGroupId());
        }
      }
    };
    // Created but never stored or used
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invoices WHERE id = ?";
        return _query;
      }
    };
    // Only this delete statement is kept in a field; it removes every invoice row, whatever its
    // card number or group_id.
    this.__preparedStmtOfDeleteAllInvoices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invoices";
        return _query;
      }
    };
  }

  @Override
  public void insertInvoices(final List<InvoiceEntity> invoices) {
    // Fails fast if called while a suspending transaction is open on this database, before any
    // transaction or write starts.
    this.__db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row's insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the rows already written. An empty list just
    // commits an empty transaction.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfInvoiceEntity.insert(invoices);
      this.__db.setTransactionSuccessful();
    } finally {
      // Runs on every path; without it the transaction would stay open on this thread and block
      // later work on the database.
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAllInvoices() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after
    // endTransaction, in the finally block, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllInvoices.acquire();
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed; this method discards that count.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAllInvoices.release(_stmt);
    }
  }

  @Override
  public List<InvoiceEntity> getInvoicesByCardNumber(final String cardNumber) {
    // There is no ORDER BY, so the order of matching invoices is whatever SQLite returns, unlike
    // getAllInvoices.
    final String _sql = "SELECT * FROM invoices WHERE card_number = ?";
    // Takes a query object from Room's pool, sized for one argument; it must be released in the
    // finally block to return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null card number binds NULL, and card_number = NULL is never true in SQL, so a null
    // argument yields an empty list rather than the rows whose card number is null.
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    this.__db.assertNotSuspendingTransaction();
    // The false flag asks for no copy of the cursor and null passes no cancellation signal, so the
    // rows are read straight from this cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow throws
      // if a name is missing, so a table that no longer has these columns fails before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfIsInsured = CursorUtil.getColumnIndexOrThrow(_cursor, "is_insured");
      final int _cursorIndexOfUnPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "un_paid");
      final int _cursorIndexOfPaidCash = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_cash");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfPaidInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_insurance");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfRemainingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_amount");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      // Sized from the cursor's row count; with no matches the loop never runs and an empty list,
      // not null, is returned.
      final List<InvoiceEntity> _result = new ArrayList<InvoiceEntity>(_cursor.getCount());
      // Each row becomes a fresh InvoiceEntity filled through its setters, so entities from one
      // call are never shared with another.
      while (_cursor.moveToNext()) {
        final InvoiceEntity _item;
        _item = new InvoiceEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpInvoiceId;
        _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
        _item.setInvoiceId(_tmpInvoiceId);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _item.setFullName(_tmpFullName);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        _item.setCardNumber(_tmpCardNumber);
        final int _tmpAccountType;
        _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
        _item.setAccountType(_tmpAccountType);
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _item.setItemCount(_tmpItemCount);
        final int _tmpIsInsured;
        _tmpIsInsured = _cursor.getInt(_cursorIndexOfIsInsured);
        _item.setIsInsured(_tmpIsInsured);
        final int _tmpUnPaid;
        _tmpUnPaid = _cursor.getInt(_cursorIndexOfUnPaid);
        _item.setUnPaid(_tmpUnPaid);
        final int _tmpPaidCash;
        _tmpPaidCash = _cursor.getInt(_cursorIndexOfPaidCash);
        _item.setPaidCash(_tmpPaidCash);
        final int _tmpPending;
        _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        _item.setPending(_tmpPending);
        final int _tmpPaid;
        _tmpPaid = _cursor.getInt(_cursorIndexOfPaid);
        _item.setPaid(_tmpPaid);
        final int _tmpPaidInsurance;
        _tmpPaidInsurance = _cursor.getInt(_cursorIndexOfPaidInsurance);
        _item.setPaidInsurance(_tmpPaidInsurance);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final int _tmpRemainingAmount;
        _tmpRemainingAmount = _cursor.getInt(_cursorIndexOfRemainingAmount);
        _item.setRemainingAmount(_tmpRemainingAmount);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and then the query released on both the normal and the exception
      // path, so neither leaks when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InvoiceEntity> getAllInvoices() {
    // ORDER BY id ASC gives a fixed order: rows stored with ids 3, 1 and 2 come back as 1, 2, 3.
    final String _sql = "SELECT * FROM invoices ORDER BY id ASC";
    // Zero arguments, because this SQL has no placeholder to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column-to-setter mapping as getInvoicesByCardNumber; when a column is added, both
      // loops and bind must change together.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfIsInsured = CursorUtil.getColumnIndexOrThrow(_cursor, "is_insured");
      final int _cursorIndexOfUnPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "un_paid");
      final int _cursorIndexOfPaidCash = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_cash");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfPaidInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_insurance");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfRemainingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_amount");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final List<InvoiceEntity> _result = new ArrayList<InvoiceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceEntity _item;
        _item = new InvoiceEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpInvoiceId;
        _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
        _item.setInvoiceId(_tmpInvoiceId);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _item.setFullName(_tmpFullName);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        _item.setCardNumber(_tmpCardNumber);
        final int _tmpAccountType;
        _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
        _item.setAccountType(_tmpAccountType);
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _item.setItemCount(_tmpItemCount);
        final int _tmpIsInsured;
        _tmpIsInsured = _cursor.getInt(_cursorIndexOfIsInsured);
        _item.setIsInsured(_tmpIsInsured);
        final int _tmpUnPaid;
        _tmpUnPaid = _cursor.getInt(_cursorIndexOfUnPaid);
        _item.setUnPaid(_tmpUnPaid);
        final int _tmpPaidCash;
        _tmpPaidCash = _cursor.getInt(_cursorIndexOfPaidCash);
        _item.setPaidCash(_tmpPaidCash);
        final int _tmpPending;
        _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        _item.setPending(_tmpPending);
        final int _tmpPaid;
        _tmpPaid = _cursor.getInt(_cursorIndexOfPaid);
        _item.setPaid(_tmpPaid);
        final int _tmpPaidInsurance;
        _tmpPaidInsurance = _cursor.getInt(_cursorIndexOfPaidInsurance);
        _item.setPaidInsurance(_tmpPaidInsurance);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final int _tmpRemainingAmount;
        _tmpRemainingAmount = _cursor.getInt(_cursorIndexOfRemainingAmount);
        _item.setRemainingAmount(_tmpRemainingAmount);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as the filtered read: close the cursor, then return the query to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
