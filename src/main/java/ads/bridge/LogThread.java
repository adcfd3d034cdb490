/*
 * Background thread that writes one message through a LogWriter built from the owning sink's
 * provider.
 */
package ads.bridge;

final class LogThread extends Thread {
	
	final String message;
	final ThreadedLogSink log;

	LogThread(ThreadedLogSink log, String message) {
		this.log = log;
		this.message = message;
	}

	@Override
	public final void run() {

		new LogWriter(log.provider).write(message);
	}
}
