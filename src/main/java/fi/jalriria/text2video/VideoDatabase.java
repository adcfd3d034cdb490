/*
 * An abstract database that exposes the video DAO; getVideoDao just forwards to videoDao.
 */
package fi.jalriria.text2video;

import androidx.room.RoomDatabase;

public abstract class VideoDatabase extends RoomDatabase {
    public abstract VideoDao videoDao();

    public VideoDao getVideoDao() {
        return videoDao();
    }
}
