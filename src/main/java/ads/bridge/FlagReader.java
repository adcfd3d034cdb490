/*
 * Declares typed flag lookups by key, each taking a default value.
 */
package ads.bridge;

public interface FlagReader {

    Boolean getBoolean(String key, boolean defaultValue);

    Long getLong(String key, long defaultValue);

    Double getDouble(String key, double defaultValue);

    String getString(String key, String defaultValue);
}
