package fi.jalriria.text2video;

import i8.s_2;

/**
 * A runnable that invokes the given function when run.
 */
final class FunctionRunnable implements Runnable {
    /**
     * Adapts the block to Runnable so both executors in AsyncRunner can take it.
     */
    private final t8.a_2<s_2> block;

    FunctionRunnable(t8.a_2<s_2> block) {
        this.block = block;
    }

    @Override
    public final void run() {
        block.d();
    }
}
