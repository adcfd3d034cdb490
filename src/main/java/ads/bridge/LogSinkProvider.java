/*
 * LogWriter calls open once per message and closes each returned writer afterwards.
 */
package ads.bridge;

import java.io.IOException;
import java.io.Writer;

/**
 * Opens the writer that one log message goes to; LogWriter closes it after the message.
 */
interface LogSinkProvider {
    Writer open() throws IOException;
}
