/*
 * Starts a fresh LogThread for each message, so each write runs off the caller's thread and uses
 * this sink's provider.
 */
package ads.bridge;

final class ThreadedLogSink implements ThreadStarter {

	final LogSinkProvider provider;

	ThreadedLogSink(LogSinkProvider log) {
		this.provider = log;
	}

	@Override
	public final void startThread(String message) {

		new LogThread(this, message).start();
	}
}
