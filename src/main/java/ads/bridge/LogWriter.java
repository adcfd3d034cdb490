/*
 * Each write opens, fills and closes its own writer, so nothing stays open between messages; an
 * I/O failure drops that message with a warning instead of throwing.
 */
package ads.bridge;

import android.util.Log;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes one message, as a line, to the writer its provider opens.
 */
final class LogWriter {
    private final LogSinkProvider provider;

    LogWriter(LogSinkProvider provider) {
        this.provider = provider;
    }

    void write(String message) {
        try (Writer writer = provider.open()) {
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            Log.w("LogWriter", "Could not write the log message", e);
        }
    }
}
