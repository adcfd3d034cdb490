/*
 * Declares the operations on the video table: insert, delete and update, reads by id, by server id
 * or of all rows, and a pagination holder that pairs one video with the ids of its neighbours.
 * Each read comes in two forms. The LiveData form lets a caller observe the result, and the plain
 * form returns the current rows directly. VideoDatabase_Impl creates the implementing object once
 * and hands it out.
 */
package fi.jalriria.text2video;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Objects;

/**
 * Query methods here are abstract and implemented by VideoDaoImpl.
 */
public abstract class VideoDao {
    public abstract long insert(Video video);

    public abstract int delete(Video video);

    public abstract int update(Video video);

    public abstract LiveData<List<Video>> observeAll();

    public abstract List<Video> getAll();

    public abstract LiveData<Video> observeById(long id);

    public abstract Video getById(long id);

    public abstract Video getByServerId(String serverId);

    /**
     * Immutable: every field is final and set only by the constructor.
     */
    public static final class VideoPagination {
        /**
         * The main record.
         */
        private final Video current;

        /**
         * Id of the previous video, or null if there is none.
         */
        private final Long previousId;
        /**
         * Id of the next video, or null if there is none.
         */
        private final Long nextId;

        public VideoPagination(Video current, Long previousId, Long nextId) {
            this.current = current;
            this.previousId = previousId;
            this.nextId = nextId;
        }

        public final Video getCurrent() {
            return this.current;
        }

        public final Long getNextId() {
            return this.nextId;
        }

        public final Long getPreviousId() {
            return this.previousId;
        }

        @Override
        public int hashCode() {
            Video current = this.current;
            // Uses the same 31-multiplier scheme as Video.hashCode, with a null counting as 0, so
            // equal objects get equal hashes.
            int result = (current != null ? current.hashCode() : 0) * 31;
            Long id = this.previousId;
            result = (result + (id != null ? id.hashCode() : 0)) * 31;
            id = this.nextId;
            result += id != null ? id.hashCode() : 0;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof VideoPagination) {
                    VideoPagination other = (VideoPagination)o;
                    // Two paginations are equal only when the current videos match and both
                    // neighbour ids match, with nulls equal to nulls.
                    if (Objects.equals(this.current, other.current) && Objects.equals(this.previousId, other.previousId) && Objects.equals(this.nextId, other.nextId)) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            return "VideoPagination(current=" + this.current + ", previousId=" + this.previousId + ", nextId=" + this.nextId + ")";
        }
    }

    /**
     * Gives an observable pagination for the video with this id. Which rows count as previous and
     * next is decided by the implementation.
     */
    public abstract LiveData<VideoPagination> observePagination(long id);

}
