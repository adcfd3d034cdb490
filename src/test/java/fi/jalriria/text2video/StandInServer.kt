/*
 * Lazily launches a Java source-file server, waits until it accepts connections, and exposes its
 * base url. The url getter runs once per JVM, so test classes read StandInServer.url in @Before
 * just to start it.
 */
package fi.jalriria.text2video

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Starts stubs/server/VideoServer.java once per test JVM on a free port and points the app's
 * server settings (text2video.server, text2video.promo) at it.
 */
object StandInServer {
    val url: String by lazy {
        // The port is found by binding port 0 and closing the socket, then passed to the server.
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("java", "stubs/server/VideoServer.java", port.toString())
            .redirectOutput(File("target/stand-in-server.log")).redirectErrorStream(true).start()
        // The shutdown hook stops the server process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        // Tries to connect every 100 ms until it succeeds. check throws if the process exits or
        // 30,000 ms pass first.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "stand-in server did not start" }
            Thread.sleep(100)
        }
        "http://127.0.0.1:$port".also {
            System.setProperty("text2video.server", it)
            System.setProperty("text2video.promo", it)
        }
    }
}
