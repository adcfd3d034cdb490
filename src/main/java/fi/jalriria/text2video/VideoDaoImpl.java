/*
 * Implements VideoDao on Room over the single video table, mapping its five columns (text,
 * server_id, error, watermarked, video_id) to and from Video objects. Writes go through prebuilt
 * insertion, deletion and update adapters, and each write runs in its own transaction. The
 * blocking reads open a cursor, map rows, then close the cursor and release the pooled query in
 * finally blocks. The observe methods return LiveData that Room's invalidation tracker re-queries
 * whenever the video table changes. Every blocking method first asserts that no suspending
 * transaction is active.
 */
package fi.jalriria.text2video;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Booleans are stored as 0 or 1 integers, and nullable fields are stored as SQL NULL; on read, a
 * NULL in watermarked comes back from getInt as 0 and so as false.
 */
@SuppressWarnings("unchecked")
public final class VideoDaoImpl extends VideoDao {
  /**
   * Shared database handle; its transactions and invalidation tracker back every method below.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; OR IGNORE skips a row that violates a constraint
   * instead of throwing.
   */
  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

  public VideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `video` (`text`,`server_id`,`error`,`watermarked`,`video_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerId());
        }
        if (value.getError() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getError());
        }
        final int _tmp;
        // watermarked is written as 1 for true and 0 for false.
        _tmp = value.isWatermarked() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getVideoId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getVideoId());
        }
      }
    };
    this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video` WHERE `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        if (value.getVideoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVideoId());
        }
      }
    };
    this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // Five SET values plus the WHERE key make six placeholders. Both the new video_id and the
        // key come from getVideoId, so the key is rewritten to the same value. OR IGNORE skips a
        // row whose update breaks a constraint.
        return "UPDATE OR IGNORE `video` SET `text` = ?,`server_id` = ?,`error` = ?,`watermarked` = ?,`video_id` = ? WHERE `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerId());
        }
        if (value.getError() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getError());
        }
        final int _tmp;
        _tmp = value.isWatermarked() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getVideoId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getVideoId());
        }
        // The sixth placeholder repeats the id for the WHERE clause; with a null id no row matches
        // and the update count is 0.
        if (value.getVideoId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVideoId());
        }
      }
    };
  }

  /**
   * The Video columns are strings, a boolean stored as an integer and a Long, so no custom type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Video video) {
    // Throws if called inside a suspending transaction on this thread, keeping blocking and
    // coroutine transactions apart.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful must come before endTransaction to commit; an exception skips it,
    // so endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips a conflicting row, SQLite's insert call
      // reports -1 instead of an id.
      long _result = __insertionAdapterOfVideo.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Video video) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, so a Video whose id is not stored yields 0.
      _total += __deletionAdapterOfVideo.handle(video);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Video video) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed; 0 means no row had this id or the change was ignored.
      _total += __updateAdapterOfVideo.handle(video);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Video getById(final long id) {
    final String _sql = "SELECT * FROM video WHERE video_id=?";
    // Takes a pooled statement with one argument slot; it must be released in finally so it
    // returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, without copying, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfWatermarked = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarked");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final Video _result;
      // Only the first row is mapped; an empty result makes the method return null.
      if (_cursor.moveToFirst()) {
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final String _tmpError;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmpError = null;
        } else {
          _tmpError = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpWatermarked;
        final int _tmp;
        // getInt on a NULL column yields 0, which maps to false.
        _tmp = _cursor.getInt(_cursorIndexOfWatermarked);
        _tmpWatermarked = _tmp != 0;
        final Long _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        }
        // Constructor order is text, server id, error, watermarked flag, then video id.
        _result = new Video(_tmpText,_tmpServerId,_tmpError,_tmpWatermarked,_tmpVideoId);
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
  public Video getByServerId(final String serverId) {
    final String _sql = "SELECT * FROM video WHERE server_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfWatermarked = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarked");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final Video _result;
      if (_cursor.moveToFirst()) {
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final String _tmpError;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmpError = null;
        } else {
          _tmpError = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpWatermarked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatermarked);
        _tmpWatermarked = _tmp != 0;
        final Long _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        }
        _result = new Video(_tmpText,_tmpServerId,_tmpError,_tmpWatermarked,_tmpVideoId);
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
  public List<Video> getAll() {
    final String _sql = "SELECT * FROM video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfWatermarked = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarked");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      // The list is presized to the cursor's row count so adding rows does not grow it.
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Video _item;
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final String _tmpError;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmpError = null;
        } else {
          _tmpError = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpWatermarked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatermarked);
        _tmpWatermarked = _tmp != 0;
        final Long _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        }
        _item = new Video(_tmpText,_tmpServerId,_tmpError,_tmpWatermarked,_tmpVideoId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Video>> observeAll() {
    // The statement is acquired and bound once and reused on every re-query, so it must not be
    // released after a single run.
    final String _sql = "SELECT * FROM video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to the video table trigger a new query; false means the query does not run
    // inside a transaction. Room runs call() on its background query executor.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<List<Video>>() {
      @Override
      public List<Video> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfWatermarked = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarked");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Video _item;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            final boolean _tmpWatermarked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatermarked);
            _tmpWatermarked = _tmp != 0;
            final Long _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            }
            _item = new Video(_tmpText,_tmpServerId,_tmpError,_tmpWatermarked,_tmpVideoId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Video> observeById(final long id) {
    final String _sql = "SELECT * FROM video WHERE video_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<Video>() {
      @Override
      public Video call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfWatermarked = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarked");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final Video _result;
          if (_cursor.moveToFirst()) {
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            final boolean _tmpWatermarked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatermarked);
            _tmpWatermarked = _tmp != 0;
            final Long _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            }
            _result = new Video(_tmpText,_tmpServerId,_tmpError,_tmpWatermarked,_tmpVideoId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<VideoPagination> observePagination(final long id) {
    // Joins the video with its neighbours to find the closest previous and next ids
    final String _sql = "SELECT cur.*, nxt.video_id as nxtId, prev.video_id as prevId FROM video as cur LEFT JOIN video AS nxt ON nxt.video_id > cur.video_id LEFT JOIN video AS prev ON prev.video_id < cur.video_id WHERE cur.video_id=? ORDER BY prev.video_id DESC, nxt.video_id ASC LIMIT 1";
    // For example, with ids 1, 3, 5 and 9 and an id of 5, the candidate pairs are prev 1 or 3 with
    // nxt 9, so the ordering gives prevId 3 and nxtId 9. For an id of 1, no smaller id exists, so
    // prevId is NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<VideoPagination>() {
      @Override
      public VideoPagination call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfWatermarked = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarked");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          // nxtId and prevId are the aliases from the SELECT; a missing neighbour comes back as
          // NULL.
          final int _cursorIndexOfNxtId = CursorUtil.getColumnIndexOrThrow(_cursor, "nxtId");
          final int _cursorIndexOfPrevId = CursorUtil.getColumnIndexOrThrow(_cursor, "prevId");
          final VideoPagination _result;
          // No row means the current id is not stored, and the LiveData then emits null.
          if (_cursor.moveToFirst()) {
            final Long _tmpNext;
            if (_cursor.isNull(_cursorIndexOfNxtId)) {
              _tmpNext = null;
            } else {
              _tmpNext = _cursor.getLong(_cursorIndexOfNxtId);
            }
            final Long _tmpPrevious;
            if (_cursor.isNull(_cursorIndexOfPrevId)) {
              _tmpPrevious = null;
            } else {
              _tmpPrevious = _cursor.getLong(_cursorIndexOfPrevId);
            }
            final Video _tmpVideo;
            // The Video is set to null only when all five of its columns are null; otherwise it is
            // rebuilt like in the other reads.
            if (_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfWatermarked) && _cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo = null;
            } else {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final String _tmpServerId;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
              }
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              final boolean _tmpWatermarked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWatermarked);
              _tmpWatermarked = _tmp != 0;
              final Long _tmpVideoId;
              if (_cursor.isNull(_cursorIndexOfVideoId)) {
                _tmpVideoId = null;
              } else {
                _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
              }
              _tmpVideo = new Video(_tmpText,_tmpServerId,_tmpError,_tmpWatermarked,_tmpVideoId);
            }
            // The cursor reads next before previous, but the constructor takes the video, then
            // previous, then next.
            _result = new VideoPagination(_tmpVideo,_tmpPrevious,_tmpNext);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
