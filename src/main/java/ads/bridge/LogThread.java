package ads.bridge;

final class LogThread extends Thread {
	
	final String message;

	LogThread(ThreadedLogSink log, String message) {
		
		this.message = message;
	}

	/**
	 * Writes the message on this thread instead of the caller's.
	 */
	@Override
	public final void run() {

		new LogWriter(null).write(message);
	}
}
