/*
 * Covers the small support classes: flag lookups through a process-wide swappable reader, a log
 * sink that writes on its own thread, the error-params JSON writer, and a suppressed-exception
 * cache keyed by throwable together with its stack printer.
 */
package ads.bridge

import android.util.JsonWriter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.FilterWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SupportTest {
    @Test
    fun flagsReadTheHeldReaderOrTheirDefault() {
        // With no reader held, a flag returns its default, which is false here.
        assertFalse(AdShieldFlags.adShieldInstrumentationEnabled.get())
        FlagReaderHolder.setReader(object : FlagReader {
            override fun getBoolean(k: String, d: Boolean) = k == "gads:adshield:enable_adshield_instrumentation"
            override fun getLong(k: String, d: Long) = d
            override fun getDouble(k: String, d: Double) = d
            override fun getString(k: String, d: String) = d
        })
        try {
            assertTrue(AdShieldFlags.adShieldInstrumentationEnabled.get())
            assertFalse(DynamiteFlags.forceLocalLoadingEnabled.get())
        } finally {
            // The reader is process-wide, so clearing it in finally keeps it from leaking into
            // later tests.
            FlagReaderHolder.setReader(null)
        }
    }

    @Test
    fun logSinkWritesOnItsOwnThread() {
        val out = StringWriter()
        val closed = CountDownLatch(1)
        var thread: Thread? = null
        // The writer factory runs on the sink's thread, so capturing the current thread there
        // shows where the writing happens.
        ThreadedLogSink {
            thread = Thread.currentThread()
            object : FilterWriter(out) { override fun close() = closed.countDown() }
        }.startThread("hello")
        // close is the sink's last step, so the latch shows the line is fully written; the message
        // gains a trailing newline.
        assertTrue(closed.await(5, TimeUnit.SECONDS))
        assertEquals("hello\n", out.toString())
        assertNotSame(Thread.currentThread(), thread)
    }

    @Test
    fun errorParamsWriterWritesTheDescription() {
        fun json(d: String?) = StringWriter().also {
            JsonWriter(it).apply { beginObject(); ErrorParamsWriter(d).writeTo(this); endObject(); flush() }
        }.toString()
        assertEquals("""{"params":{"error_description":"boom"}}""", json("boom"))
        // A null description still writes an empty params object.
        assertEquals("""{"params":{}}""", json(null))
    }

    @Test
    fun suppressedCacheKeepsOneListPerThrowableAndPrinterPrintsTrace() {
        val cache = SuppressedExceptionCache()
        val t = Exception("outer")
        // Passing false only looks up; passing true creates the list on the first request and
        // returns that same list afterwards.
        assertNull(cache.getSuppressed(t, false))
        val list = cache.getSuppressed(t, true)
        assertSame(list, cache.getSuppressed(t, false))
        // A different Throwable with the same message has no list of its own.
        assertNull(cache.getSuppressed(Exception("outer"), false))
        val out = StringWriter().also { SuppressedStackTracePrinter().printThrowable(t, PrintWriter(it)) }
        assertTrue(out.toString().startsWith("java.lang.Exception: outer"))
    }
}
