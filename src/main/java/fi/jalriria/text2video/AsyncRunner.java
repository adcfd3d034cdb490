package fi.jalriria.text2video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncRunner {
    /**
     * One thread, so background tasks run one at a time in submission order; a slow task delays
     * every later one.
     */
    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    /**
     * Runs the given function asynchronously in the background.
     */
    public static void runIo(Function0<Unit> f) {
        ioExecutor.execute(new FunctionRunnable(f));
    }

    private static final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    /**
     * Runs the given function in Android's main/UI thread.
     * Thin wrapper around Android's {@link android.os.Handler}.
     */
    public static void runMain(Function0<Unit> f) {
        // Always posted, so the function runs later even when called from the main thread.
        mainExecutor.execute(new FunctionRunnable(f));
    }
}
