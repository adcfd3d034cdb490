package fi.jalriria.text2video;

import androidx.room.j0_2;

import e1.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoDatabase_Impl extends VideoDatabase {
  /**
   * volatile is required by the double-checked locking in videoDao(), so other threads see a fully
   * constructed DAO.
   */
  private volatile VideoDao _videoDao;

  @Override
  protected f1.c_2 i(androidx.room.i_2 configuration) {
    final j0_2.a_2 _openCallback = new j0_2.a_2(2) {
      @Override
      public void a(f1.b_2 _db) {
        // Must stay in step with the expected columns built in g(): text and watermarked are NOT
        // NULL, and video_id is the autoincrement key.
        _db.o("CREATE TABLE IF NOT EXISTS `video` (`text` TEXT NOT NULL, `server_id` TEXT, `error` TEXT, `watermarked` INTEGER NOT NULL, `video_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal is the same one passed to the open helper below; change both together.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3360a9a918788ee0dde7a2218ac99bb7')");
      }

      @Override
      public void b(f1.b_2 _db) {
        // The table is dropped before the registered callbacks run; a null callback list skips the
        // loop.
        _db.o("DROP TABLE IF EXISTS `video`");
        if (VideoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = VideoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            VideoDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(f1.b_2 _db) {
        if (VideoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = VideoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            VideoDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(f1.b_2 _db) {
        VideoDatabase_Impl.this.a = _db;
        VideoDatabase_Impl.this.u(_db);
        if (VideoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = VideoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            VideoDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(f1.b_2 _db) {
      }

      @Override
      public void f(f1.b_2 _db) {
        e1.c_2.a(_db);
      }

      @Override
      protected j0_2.b_2 g(f1.b_2 _db) {
        // The expected schema is compared with the one read from the database. On any difference
        // the result is false, with both descriptions in the message.
        final HashMap<String, g_2.a_2> _columnsVideo = new HashMap<String, g_2.a_2>(5);
        _columnsVideo.put("text", new g_2.a_2("text", "TEXT", true, 0, null, 1));
        _columnsVideo.put("server_id", new g_2.a_2("server_id", "TEXT", false, 0, null, 1));
        _columnsVideo.put("error", new g_2.a_2("error", "TEXT", false, 0, null, 1));
        _columnsVideo.put("watermarked", new g_2.a_2("watermarked", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("video_id", new g_2.a_2("video_id", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b_2> _foreignKeysVideo = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesVideo = new HashSet<g_2.d_2>(0);
        final g_2 _infoVideo = new g_2("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final g_2 _existingVideo = g_2.a(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          return new j0_2.b_2(false, "video(fi.jalriria.text2video.Video).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        return new j0_2.b_2(true, null);
      }
    };
    // The first string must match the hash inserted in the CREATE step above.
    final j0_2 _roomOpenHelper = new j0_2(configuration, _openCallback, "3360a9a918788ee0dde7a2218ac99bb7", "752148a2117543ad09c587a5d859f8e6");
    final f1.c_2.b_2 _sqliteConfig = f1.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_roomOpenHelper)
        .a();
    final f1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.o_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views; "video" is the only table tracked.
    return new androidx.room.o_2(this, _shadowTablesMap, _viewTables, "video");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public VideoDao videoDao() {
    // Fast path without locking once the DAO exists; the second check inside the lock ensures only
    // one instance is ever created.
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }
}
