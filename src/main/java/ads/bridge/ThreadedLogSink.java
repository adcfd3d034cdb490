package ads.bridge;

final class ThreadedLogSink implements ThreadStarter {

	ThreadedLogSink(LogSinkProvider log) {
	}

	@Override
	public final void startThread(String message) {

		new LogThread(this, message).start();
	}
}
