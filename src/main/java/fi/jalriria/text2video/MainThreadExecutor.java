package fi.jalriria.text2video;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executes the given function in the main thread of Android.
 */
public final class MainThreadExecutor implements Executor {
    /**
     * Bound to the main looper at construction, so the executor can be created on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        // A null runnable is silently dropped rather than throwing.
        if (runnable == null)
            return;
        handler.post(runnable);
    }
}
