/*
 * Keeps a list of suppressed exceptions for each throwable, keyed by weak, identity-based
 * references so that entries do not keep throwables alive. Each lookup first purges keys whose
 * throwables were collected, then reads the list or, when asked, creates one atomically.
 */
package ads.bridge;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class SuppressedExceptionCache {
	private final ConcurrentHashMap<ThrowableReference, List<Throwable>> suppressedByThrowable = new ConcurrentHashMap<ThrowableReference, List<Throwable>>(
			16, 0.75f, 10);
	private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<Throwable>();

	public final List<Throwable> getSuppressed(Throwable t, boolean createIfAbsent) {

		// Drop entries whose throwables have been collected.
		while (true) {
			Reference<? extends Throwable> reference = referenceQueue.poll();
			if (reference == null) {
				break;
			}
			this.suppressedByThrowable.remove(reference);
		}
		// This key has no queue, so it is never enqueued; it only matches a stored key whose
		// referent is the same object.
		Reference lookupKey = new ThrowableReference(t, null);
		List suppressed = this.suppressedByThrowable.get(lookupKey);
		if (!createIfAbsent) {
			return suppressed;
		}
		if (suppressed != null) {
			return suppressed;
		}
		List vector = new Vector(2);
		// If another thread inserted first, putIfAbsent returns that thread's list and the fresh
		// Vector is dropped, so all callers share one list.
		List<Throwable> prevList = this.suppressedByThrowable
				.putIfAbsent(new ThrowableReference(t, this.referenceQueue), vector);
		if (prevList != null) {
			vector = prevList;
		}
		return vector;
	}
}
