/*
 * Persists Order and OrderReply objects in the user_orders and order_replies tables and reads them
 * back for the OrderDao interface. The constructor prepares two insertion adapters and one delete
 * statement on the shared RoomDatabase, and each write method wraps one of them in a transaction.
 * Each of the three read methods compiles a query, maps cursor rows into fresh model objects by
 * column name, then closes the cursor and releases the query. Bind positions on the way in and
 * column names on the way out must agree with the tables, and createdAt passes through
 * DateConverter in both directions.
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

import app.data.converter.DateConverter;
import app.order.model.Order;
import app.order.model.OrderReply;

import java.util.ArrayList;
import java.util.List;

public final class OrderDaoImpl implements OrderDao {
    /**
     * Every statement and query in this class runs against this one database, which also supplies
     * the transaction calls and the check each method makes before touching it.
     */
    private final RoomDatabase db;

    /**
     * Holds the INSERT OR REPLACE for user_orders and binds one Order per row; insertOrders is its
     * only user here.
     */
    private final EntityInsertionAdapter<Order> insertionAdapterOfOrdersEntity;

    /**
     * Does the same job for order_replies with OrderReply values and is used only by
     * insertReplies.
     */
    private final EntityInsertionAdapter<OrderReply> insertionAdapterOfOrderReplies;

    /**
     * Reusable statement that empties user_orders; deleteAllOrders acquires it and hands it back
     * on every path.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteOrders;

    /**
     * Builds the statement holders once, so each write reuses SQL that comes from createQuery
     * instead of building new SQL strings per call.
     */
    public OrderDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapterOfOrdersEntity =
                new EntityInsertionAdapter<Order>(database) {
                    @Override
                    public String createQuery() {
                        // With OR REPLACE, an incoming row that clashes with an existing row on a
                        // primary key or unique constraint deletes that row and takes its place,
                        // so writing the same key twice overwrites instead of throwing.
                        return "INSERT OR REPLACE INTO `user_orders` (`order_id`,`customer_name`,`order_details`,`order_date`,`phone_number`,`province`,`status`,`count_replies`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, Order value) {
                        // Placeholder indexes are 1-based and follow the column list in
                        // createQuery: 1 is order_id and 9 is created_at. Adding, removing or
                        // reordering a column means renumbering every bind below it.
                        stmt.bindLong(1, value.getOrderId());
                        // A null string is bound as SQL NULL explicitly rather than skipped, so
                        // every placeholder gets a value for this row.
                        if (value.getCustomerName() == null) {
                            stmt.bindNull(2);
                        } else {
                            stmt.bindString(2, value.getCustomerName());
                        }
                        if (value.getOrderDetails() == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindString(3, value.getOrderDetails());
                        }
                        if (value.getOrderDate() == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindString(4, value.getOrderDate());
                        }
                        if (value.getPhoneNumber() == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, value.getPhoneNumber());
                        }
                        if (value.getProvince() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, value.getProvince());
                        }

                        // Status is stored as a number: true becomes 1 and false becomes 0. The
                        // read methods turn any nonzero value back into true.
                        long _tmp = value.getStatus() ? 1L : 0L;
                        stmt.bindLong(7, _tmp);
                        stmt.bindLong(8, value.getCountReplies());

                        // DateConverter turns createdAt into a nullable Long. When that yields
                        // null the column gets NULL; otherwise the number is stored at index 9.
                        final Long _tmp_1 =
                                DateConverter.toTimestamp(
                                        value.getCreatedAt());

                        if (_tmp_1 == null) {
                            stmt.bindNull(9);
                        } else {
                            stmt.bindLong(9, _tmp_1);
                        }
                    }
                };
        this.insertionAdapterOfOrderReplies =
                new EntityInsertionAdapter<OrderReply>(database) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `order_replies` (`reply_id`,`order_id`,`merchant_name`,`reply_date`,`reply_price`,`reply_details`,`province`,`phone_number`,`latitude`,`longitude`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, OrderReply value) {
                        // replyId and orderId are bound with no null branch because their getters
                        // return int. orderId ties the reply to an order only by value.
                        stmt.bindLong(1, value.getReplyId());
                        stmt.bindLong(2, value.getOrderId());
                        if (value.getMerchantName() == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindString(3, value.getMerchantName());
                        }
                        if (value.getReplyDate() == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindString(4, value.getReplyDate());
                        }
                        // The reply_price column is fed from getOrderPrice, and getOrderReplies
                        // reads it back through setOrderPrice, so the field name and the column
                        // name differ on both sides.
                        stmt.bindDouble(5, value.getOrderPrice());
                        if (value.getReplyDetails() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, value.getReplyDetails());
                        }
                        if (value.getProvince() == null) {
                            stmt.bindNull(7);
                        } else {
                            stmt.bindString(7, value.getProvince());
                        }
                        if (value.getPhoneNumber() == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, value.getPhoneNumber());
                        }
                        // Latitude and longitude go to indexes 9 and 10 with no null branch, since
                        // the getters return primitive double.
                        stmt.bindDouble(9, value.getLatitude());
                        stmt.bindDouble(10, value.getLongitude());

                        // This is the same createdAt conversion as for orders, bound at index 11,
                        // the last placeholder.
                        final Long _tmp_1 =
                                DateConverter.toTimestamp(
                                        value.getCreatedAt());

                        if (_tmp_1 == null) {
                            stmt.bindNull(11);
                        } else {
                            stmt.bindLong(11, _tmp_1);
                        }
                    }
                };
        this.preparedStmtOfDeleteOrders =
                new SharedSQLiteStatement(database) {
                    @Override
                    public String createQuery() {
                        // There is no WHERE clause, so this removes every row of user_orders; the
                        // statement names no other table.
                        return "DELETE FROM user_orders";
                    }
                };
    }

    @Override
    public void insertOrders(final List<Order> order) {
        // The check runs before the transaction begins, and insert writes the whole list. Because
        // setTransactionSuccessful is reached only if no row throws, a failure rolls back all rows
        // in the batch.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfOrdersEntity.insert(order);
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction always ends the transaction. Without the earlier
            // setTransactionSuccessful, this rolls back instead of committing.
            this.db.endTransaction();
        }
    }

    @Override
    public void insertReplies(final List<OrderReply> replies) {
        // This follows the same pattern as insertOrders: one transaction for the whole list,
        // committed only if every reply binds and inserts. An empty list commits a transaction
        // that writes nothing.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfOrderReplies.insert(replies);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAllOrders() {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired once and handed back in finally. Releasing it before
        // endTransaction() would let another caller reuse it while this transaction is still open.
        final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteOrders.acquire();
        this.db.beginTransaction();
        try {
            // The count of removed rows returned here is discarded.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteOrders.release(_stmt);
        }
    }

    @Override
    public List<Order> getAllOrders() {
        // Rows come back in descending order of the stored order_date value, not created_at.
        // insertOrders binds order_date with bindString, so the sort follows SQLite's comparison
        // of those stored values.
        final String _sql = "SELECT * FROM user_orders ORDER BY order_date DESC";
        // acquire takes a pooled query object sized for the given argument count, 0 here. release
        // in the finally block hands it back, so it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // The query runs here and this method owns the cursor; the finally block closes it even if
        // mapping a row throws.
        final Cursor _cursor =
                DBUtil.query(
                        this.db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so they don't depend
            // on the table's column order. getColumnIndexOrThrow throws if a name is missing, so a
            // renamed column fails here instead of filling fields with the wrong data.
            final int _cursorIndexOfOrderId =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_id");
            final int _cursorIndexOfCustomerName =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "customer_name");
            final int _cursorIndexOfOrderDetails =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_details");
            final int _cursorIndexOfOrderDate =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_date");
            final int _cursorIndexOfPhoneNumber =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "phone_number");
            final int _cursorIndexOfProvince =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "province");
            final int _cursorIndexOfStatus =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "status");
            final int _cursorIndexOfCountReplies =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "count_replies");
            final int _cursorIndexOfCreatedAt =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "created_at");
            // The list is presized to the cursor's row count. With no rows the loop never runs and
            // the method returns an empty list, not null.
            final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Order _item;
                _item = new Order();
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.setOrderId(_tmpOrderId);
                final String _tmpCustomerName;
                _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
                _item.setCustomerName(_tmpCustomerName);
                final String _tmpOrderDetails;
                _tmpOrderDetails = _cursor.getString(_cursorIndexOfOrderDetails);
                _item.setOrderDetails(_tmpOrderDetails);
                final String _tmpOrderDate;
                _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
                _item.setOrderDate(_tmpOrderDate);
                final String _tmpPhoneNumber;
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                _item.setPhoneNumber(_tmpPhoneNumber);
                final String _tmpProvince;
                _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                _item.setProvince(_tmpProvince);
                final boolean _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and a
                // stored 2 would also give true.
                _tmpStatus = _tmp != 0L;
                _item.setStatus(_tmpStatus);
                final int _tmpCountReplies;
                _tmpCountReplies = _cursor.getInt(_cursorIndexOfCountReplies);
                _item.setCountReplies(_tmpCountReplies);
                final Long _tmp_1;
                // isNull is checked first so that a NULL created_at reaches DateConverter.toDate
                // as null instead of as a number.
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }

                _item.setCreatedAt(DateConverter.toDate(_tmp_1));

                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<OrderReply> getOrderReplies(final int orderId) {
        // Only replies whose order_id equals the argument are returned, in ascending reply_id
        // order. An id with no replies yields an empty list.
        final String _sql = "SELECT * FROM order_replies WHERE order_id = ? ORDER BY reply_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Arguments are 1-based, and index 1 is the only placeholder in this query.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, orderId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(
                        this.db, _statement, false, null);
        try {
            final int _cursorIndexOfReplyId =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "reply_id");
            final int _cursorIndexOfOrderId =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_id");
            final int _cursorIndexOfMerchantName =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "merchant_name");
            final int _cursorIndexOfReplyDate =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "reply_date");
            final int _cursorIndexOfOrderPrice =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "reply_price");
            final int _cursorIndexOfReplyDetails =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "reply_details");
            final int _cursorIndexOfProvince =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "province");
            final int _cursorIndexOfPhoneNumber =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "phone_number");
            final int _cursorIndexOfLatitude =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "latitude");
            final int _cursorIndexOfLongitude =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "longitude");
            final int _cursorIndexOfCreatedAt =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "created_at");
            final List<OrderReply> _result = new ArrayList<OrderReply>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OrderReply _item;
                _item = new OrderReply();
                final int _tmpReplyId;
                _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
                _item.setReplyId(_tmpReplyId);
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.setOrderId(_tmpOrderId);
                final String _tmpMerchantName;
                _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
                _item.setMerchantName(_tmpMerchantName);
                final String _tmpReplyDate;
                _tmpReplyDate = _cursor.getString(_cursorIndexOfReplyDate);
                _item.setReplyDate(_tmpReplyDate);
                final double _tmpOrderPrice;
                // reply_price is read into orderPrice, mirroring the binding in the insertion
                // adapter.
                _tmpOrderPrice = _cursor.getDouble(_cursorIndexOfOrderPrice);
                _item.setOrderPrice(_tmpOrderPrice);
                final String _tmpReplyDetails;
                _tmpReplyDetails = _cursor.getString(_cursorIndexOfReplyDetails);
                _item.setReplyDetails(_tmpReplyDetails);
                final String _tmpProvince;
                _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                _item.setProvince(_tmpProvince);
                final String _tmpPhoneNumber;
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                _item.setPhoneNumber(_tmpPhoneNumber);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }

                _item.setCreatedAt(DateConverter.toDate(_tmp));

                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Order getOrder(final int orderId) {
        // Unlike the two list readers, this method maps at most one row.
        final String _sql = "SELECT * FROM user_orders WHERE order_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, orderId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(
                        this.db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderId =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_id");
            final int _cursorIndexOfCustomerName =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "customer_name");
            final int _cursorIndexOfOrderDetails =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_details");
            final int _cursorIndexOfOrderDate =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "order_date");
            final int _cursorIndexOfPhoneNumber =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "phone_number");
            final int _cursorIndexOfProvince =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "province");
            final int _cursorIndexOfStatus =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "status");
            final int _cursorIndexOfCountReplies =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "count_replies");
            final int _cursorIndexOfCreatedAt =
                    CursorUtil.getColumnIndexOrThrow(
                            _cursor, "created_at");
            final Order _result;
            // moveToFirst is false when no row matches, so the method returns null and callers
            // must check for it; getOrder(7) with no stored order_id 7 gives null. If several rows
            // matched, only the first is mapped.
            if (_cursor.moveToFirst()) {
                _result = new Order();
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final String _tmpCustomerName;
                _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
                _result.setCustomerName(_tmpCustomerName);
                final String _tmpOrderDetails;
                _tmpOrderDetails = _cursor.getString(_cursorIndexOfOrderDetails);
                _result.setOrderDetails(_tmpOrderDetails);
                final String _tmpOrderDate;
                _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
                _result.setOrderDate(_tmpOrderDate);
                final String _tmpPhoneNumber;
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                _result.setPhoneNumber(_tmpPhoneNumber);
                final String _tmpProvince;
                _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                _result.setProvince(_tmpProvince);
                final boolean _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = _tmp != 0L;
                _result.setStatus(_tmpStatus);

                // count_replies goes straight into the setter, with the same result as the
                // temporary-variable form in getAllOrders.
                _result.setCountReplies(_cursor.getInt(_cursorIndexOfCountReplies));
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }

                // created_at gets the same NULL handling as in getAllOrders before
                // DateConverter.toDate runs.
                _result.setCreatedAt(DateConverter.toDate(_tmp_1));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
