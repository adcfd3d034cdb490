/*
 * Holds one process-wide FlagReader in an AtomicReference so it can be set and read from any
 * thread.
 */
package ads.bridge;

import java.util.concurrent.atomic.AtomicReference;

public final class FlagReaderHolder {
    private static final AtomicReference<FlagReader> reader;

    static {
        reader = new AtomicReference<>();
    }

    /**
     * Returns null until setReader has been called.
     */
    static FlagReader getReader() {
        return FlagReaderHolder.reader.get();
    }

    public static void setReader(FlagReader flagReader) {
        FlagReaderHolder.reader.set(flagReader);
    }

}
