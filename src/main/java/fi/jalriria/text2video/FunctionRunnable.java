package fi.jalriria.text2video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A runnable that invokes the given function when run.
 */
final class FunctionRunnable implements Runnable {
    /**
     * Adapts the block to Runnable so both executors in AsyncRunner can take it.
     */
    private final Function0<Unit> block;

    FunctionRunnable(Function0<Unit> block) {
        this.block = block;
    }

    @Override
    public final void run() {
        block.invoke();
    }
}
