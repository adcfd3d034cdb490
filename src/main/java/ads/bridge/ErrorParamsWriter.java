/*
 * Writes an optional error description as a nested JSON object keyed "params".
 */
package ads.bridge;

import android.util.JsonWriter;

import java.io.IOException;

final class ErrorParamsWriter implements JsonWritable {

    private final String errorDescription;

    ErrorParamsWriter(final String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public final void writeTo(final JsonWriter jsonWriter) throws IOException {
        // Because name() is called first, the writer must already be inside an open object. A null
        // description gives "params":{} and "timeout" gives
        // "params":{"error_description":"timeout"}.
        jsonWriter.name("params").beginObject();
        if (errorDescription != null) {
            jsonWriter.name("error_description").value(errorDescription);
        }
        jsonWriter.endObject();
    }
}
