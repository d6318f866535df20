/*
 * Stores and reads invoice item rows in the invoice_items table through a RoomDatabase. The
 * constructor prepares an INSERT OR REPLACE adapter and a delete-all statement. insertItems and
 * deleteAllItems each run these inside one transaction. getItemsByGroup runs a pooled one-argument
 * query and copies each row's eight columns into a new InvoiceItem, releasing the cursor and query
 * in a finally block.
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

import app.order.model.InvoiceItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceItemDaoImpl implements InvoiceItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InvoiceItem> __insertionAdapterOfInvoiceItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoiceItems;

  public InvoiceItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoiceItems = new EntityInsertionAdapter<InvoiceItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id as given; OR REPLACE overwrites a
        // row it clashes with on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `invoice_items` (`id`,`amount`,`amount_deducted`,`due_date`,`invoice_item_uid`,`status`,`has_part_pay`,`group_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final InvoiceItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAmount());
        statement.bindLong(3, entity.getAmountDeducted());
        if (entity.getDueDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDueDate());
        }
        if (entity.getInvoiceItemUId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInvoiceItemUId());
        }
        statement.bindLong(6, entity.getStatus());
        statement.bindLong(7, entity.getHasPartPay());
        if (entity.getGroupId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGroupId());
        }
      }
    };
    // Removes every item row regardless of group_id; it is compiled once and reused through
    // acquire and release.
    this.__preparedStmtOfDeleteInvoiceItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invoice_items";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(final List<InvoiceItem> items) {
    this.__db.assertNotSuspendingTransaction();
    // One transaction for the whole list: if any item fails, setTransactionSuccessful is skipped
    // and endTransaction rolls back the items already inserted.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfInvoiceItems.insert(items);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems() {
    this.__db.assertNotSuspendingTransaction();
    // Released after endTransaction in the finally block, so the shared statement returns even if
    // the delete fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteInvoiceItems.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteInvoiceItems.release(_stmt);
    }
  }

  @Override
  public List<InvoiceItem> getItemsByGroup(final String groupId) {
    // Items are ordered by ascending id, so ids 5 and 2 in the same group come back as 2, then 5.
    final String _sql = "SELECT * FROM invoice_items WHERE group_id = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, and group_id = NULL matches no row, so the result is an empty
    // list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfAmountDeducted = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_deducted");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfInvoiceItemUId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_item_uid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfHasPartPay = CursorUtil.getColumnIndexOrThrow(_cursor, "has_part_pay");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      // Empty list, never null, when no item has this group_id.
      final List<InvoiceItem> _result = new ArrayList<InvoiceItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceItem _item;
        _item = new InvoiceItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final int _tmpAmountDeducted;
        _tmpAmountDeducted = _cursor.getInt(_cursorIndexOfAmountDeducted);
        _item.setAmountDeducted(_tmpAmountDeducted);
        final String _tmpDueDate;
        _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
        _item.setDueDate(_tmpDueDate);
        final String _tmpInvoiceItemUId;
        _tmpInvoiceItemUId = _cursor.getString(_cursorIndexOfInvoiceItemUId);
        _item.setInvoiceItemUId(_tmpInvoiceItemUId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpHasPartPay;
        _tmpHasPartPay = _cursor.getInt(_cursorIndexOfHasPartPay);
        _item.setHasPartPay(_tmpHasPartPay);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed, then the query returned to the pool, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
