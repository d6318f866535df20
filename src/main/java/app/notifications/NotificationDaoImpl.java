/*
 * Maps NotificationEntity rows to and from SQL by hand, using Room's helper classes. The
 * statements are prepared once in the constructor: writes use the insertion and deletion adapters
 * or reusable shared statements, and every read goes through query, which turns the cursor into
 * entities. Every method asserts that it is not on the main thread, so callers must run it on a
 * background thread. Deletion matches the row key _id, while marking seen and the lookup by id
 * match notification_id.
 */
package app.notifications;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * NotificationDao on the `notifications` table (schema of MIGRATION_4_5), written in the form of
 * CardDaoImpl; each write runs in its own transaction.
 */
public final class NotificationDaoImpl implements NotificationDao {
  /**
   * The database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<NotificationEntity> __deletionAdapterOfNotification;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsSeen;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Writes all nine columns in the order they are bound below.
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, leaving the key to the table for a new entity; any
        // other id replaces the row with that _id.
        return "INSERT OR REPLACE INTO `notifications` (`_id`,`notification_id`,`title`,`content`,`source`,`type`,`data`,`notification_date`,`seen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // The raw id is bound here, since nullif in the SQL handles 0.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getNotificationId());
        bindText(stmt, 3, value.getTitle());
        bindText(stmt, 4, value.getContent());
        bindText(stmt, 5, value.getSource());
        bindText(stmt, 6, value.getType());
        bindText(stmt, 7, value.getData());
        stmt.bindLong(8, value.getNotificationDate());
        // Seen is stored as a number; markAsSeen sets it to 1.
        stmt.bindLong(9, value.getSeen());
      }
    };
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches only on _id, so the entity passed in must carry the key it was stored with, as
        // entities read back by query do.
        return "DELETE FROM `notifications` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfMarkAsSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on notification_id, so every row with that notification id is marked.
        return "UPDATE notifications SET seen = 1 WHERE notification_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notifications";
      }
    };
  }

  /**
   * bindString rejects null, so null text is bound as SQL NULL instead.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertNotification(NotificationEntity notification) {
    __db.assertNotMainThread();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotification(NotificationEntity notification) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAsSeen(String notification_id) {
    __db.assertNotMainThread();
    // Takes the shared compiled statement; it is bound after acquiring and returned in finally,
    // after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsSeen.acquire();
    bindText(_stmt, 1, notification_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released even when the update throws, so the statement can be reused.
      __preparedStmtOfMarkAsSeen.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // Deletes every row in a single statement and transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public long getLatestNotificationDate() {
    // Takes no arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(notification_date) FROM notifications", 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // MAX over no rows is NULL, read as 0.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool once the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public NotificationEntity getNotificationById(String notification_id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE notification_id = ?", 1);
    // A null id is bound as SQL NULL, and the comparison then matches no row, so the result is
    // null.
    if (notification_id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, notification_id);
    }
    List<NotificationEntity> _result = query(_statement);
    // When more than one row shares the id, the first row the query yields is returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<NotificationEntity> getNotificationsByType(String type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE type = ? ORDER BY notification_date DESC", 1);
    // A null type is bound as SQL NULL, which matches no row and gives an empty list.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    return query(_statement);
  }

  @Override
  public List<NotificationEntity> getAllNotifications() {
    // Reads every row, newest first, through the shared cursor mapping.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY notification_date DESC", 0));
  }

  /**
   * Does the cursor mapping for every read: it takes ownership of the statement and releases it
   * when done.
   */
  private List<NotificationEntity> query(RoomSQLiteQuery _statement) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfNotificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_date");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      // Sized to the row count, so an empty result gives an empty list, never null.
      final List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationEntity _item = new NotificationEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        // NULL text columns come back as null strings.
        _item.setNotificationId(_cursor.getString(_cursorIndexOfNotificationId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        // A NULL date or seen value reads as 0.
        _item.setNotificationDate(_cursor.getLong(_cursorIndexOfNotificationDate));
        _item.setSeen(_cursor.getInt(_cursorIndexOfSeen));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
