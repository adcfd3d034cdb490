package ads.bridge;

/**
 * Constants of the JSON that JsonWritable values write.
 */
final class JsonConstants {
    // Version of the JSON layout.
    static final int VERSION = 1;

    private JsonConstants() {
    }
}
