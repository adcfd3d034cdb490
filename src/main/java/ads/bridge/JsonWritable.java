/*
 * Package-private; writeTo passes any IOException from the writer up to its caller.
 */
package ads.bridge;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * A value that writes itself as members of the JSON object that is open in the writer.
 */
interface JsonWritable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
