/*
 * The value is looked up on every get, so a reader installed later in FlagReaderHolder takes
 * effect without recreating the flag, and the default also goes to the reader as its fallback.
 */
package ads.bridge;

/**
 * A flag known by its key. Its value comes from the FlagReader in FlagReaderHolder, or is the
 * default while no reader is set.
 */
public final class FeatureFlag<T> {
    private final String key;
    private final T defaultValue;

    private FeatureFlag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static FeatureFlag<Boolean> create(String key, boolean defaultValue) {
        return new FeatureFlag<Boolean>(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        FlagReader reader = FlagReaderHolder.getReader();
        if (reader == null) {
            return defaultValue;
        }
        // The cast of T to Boolean holds because the constructor is private and create, the only
        // factory, makes Boolean flags.
        return (T) reader.getBoolean(key, (Boolean) defaultValue);
    }
}
