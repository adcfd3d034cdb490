/*
 * Builds server and API URIs for a video. Every builder starts from serverUriBuilder, which keeps
 * only the scheme and authority of the base address, so any path in that address is dropped.
 */
package fi.jalriria.text2video;

import android.net.Uri;

/**
 * For getting URLs for videos
 */
public final class VideoUrls {

    /**
     * The single shared instance; the private constructor prevents any others.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {

        public Uri.Builder serverUriBuilder() {
            // The system property text2video.server points the app at another server, e.g. a local stand-in.
            Uri server = Uri.parse(System.getProperty("text2video.server", "https://videos.example"));
            return new Uri.Builder()
                    .scheme(server.getScheme())
                    .encodedAuthority(server.getEncodedAuthority());
        }

        public Uri serverUri() {
            return serverUriBuilder().build();
        }

        public Uri.Builder apiUriBuilder() {
            return serverUriBuilder()
                    .appendPath("api");
        }

        private Companion() {
        }

        /**
         * Produces /api/<path>/<serverId>. For example, the path "thumbnail" gives /api/thumbnail/
         * followed by the server id. String.valueOf turns a null server id into the text "null".
         */
        private Uri buildVideoUri(Video video, String path) {
            return apiUriBuilder()
                    .appendPath(path)
                    .appendPath(String.valueOf(
                            video.getServerId()))
                    .build();
        }

        /**
         * To view single video page
         */
        public Uri videoUri(Video video) {
            // Produces /video/<text>/<serverId>. appendPath encodes each segment, so a space or
            // slash in the text stays inside a single path segment.
            return serverUriBuilder()
                    .appendPath("video")
                    .appendPath(video.getText())
                    .appendPath(video.getServerId())
                    .build();
        }

        /**
         * Video file URL.
         */
        public Uri videoFileUri(Video video) {
            return buildVideoUri(video, "video");
        }

        /**
         * Used by {@link ViewBindings#loadThumbnail}.
         */
        public Uri thumbnailUri(Video video) {
            return buildVideoUri(video, "thumbnail");
        }
    }
}
