package fi.jalriria.text2video;

import androidx.room.i0_2;

public abstract class VideoDatabase extends i0_2 {
    /**
     * VideoDatabase_Impl supplies this as one lazily created DAO per database instance.
     */
    public abstract VideoDao videoDao();
}
