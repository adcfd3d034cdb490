/*
 * A mutable record for one video: its text, server id, error message, watermark flag and local id.
 * Values come from the constructors and can be changed through the setters. Equality, hashing and
 * toString all use the same five fields. Any setter call can therefore change the hash, so an
 * instance must not be changed while it is a key in a hash map or a member of a hash set.
 */
package fi.jalriria.text2video;

import java.util.Objects;

public final class Video {
    private String text;
    private String serverId;
    private String error;
    private boolean watermarked;

    /**
     * The shorter constructors leave this null. It lines up with the video_id autoincrement key of
     * the video table.
     */
    private Long videoId;

    public Video(String text, String serverId, String error, boolean watermarked, Long videoId) {
        this.text = text;
        this.serverId = serverId;
        this.error = error;
        this.watermarked = watermarked;
        this.videoId = videoId;
    }

    /**
     * Sets only the text; server id, error and id stay null and watermarked stays false.
     */
    public Video(String text) {
        this(text, null, null, false, null);
    }

    public Video(String text, String serverId) {
        this(text, serverId, null, false, null);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }

    public String getText() {
        return text;
    }

    public String getServerId() {
        return serverId;
    }

    public boolean isWatermarked() {
        return watermarked;
    }

    public String getError() {
        return error;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setWatermarked(boolean watermarked) {
        this.watermarked = watermarked;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        return "Video(text=" + this.text + ", serverId=" + this.serverId + ", error=" + this.error + ", watermarked=" + this.watermarked + ", id=" + this.videoId + ")";
    }

    @Override
    public int hashCode() {
        String value = this.text;
        // Each field is folded in with the usual multiply-by-31 step, counting a null field as 0
        // and watermarked as 1 or 0. For example, with every field null and the flag false, the
        // result is 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.serverId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.error;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        result = (result + (this.watermarked ? 1 : 0)) * 31;
        Long id = this.videoId;
        result = result + (id != null ? id.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Video) {
                Video other = (Video)o;
                // All five fields must match. Objects.equals makes two nulls count as equal.
                if (Objects.equals(this.text, other.text) && Objects.equals(this.serverId, other.serverId) && Objects.equals(this.error, other.error) && this.watermarked == other.watermarked && Objects.equals(this.videoId, other.videoId)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

}
