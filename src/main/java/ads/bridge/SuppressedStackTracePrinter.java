/*
 * Prints a throwable's stack trace, then each suppressed throwable recorded in its cache, prefixed
 * with "Suppressed: "; it never creates cache entries.
 */
package ads.bridge;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

final class SuppressedStackTracePrinter extends ThrowableStreamPrinter {
	private final SuppressedExceptionCache suppressedCache = new SuppressedExceptionCache();

	@Override
	public final void printThrowable(Throwable throwable, PrintWriter pw) {

		throwable.printStackTrace(pw);
		List<Throwable> suppressedList = this.suppressedCache.getSuppressed(throwable, false);
		if (suppressedList != null) {
			// Vector methods lock the list itself, so holding its monitor keeps other threads from
			// adding entries while the loop iterates.
			synchronized (suppressedList) {

				Iterator it = suppressedList.iterator();
				while (it.hasNext()) {
					Throwable t = (Throwable) it.next();
					pw.print("Suppressed: ");
					t.printStackTrace(pw);
				}
			}
		}
	}
}
