/*
 * Weak reference to a throwable that compares by identity: the hash is the referent's identity
 * hash, captured at construction so that it stays the same after the referent is cleared.
 */
package ads.bridge;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class ThrowableReference extends WeakReference<Throwable> {
	private final int identityHash;

	public ThrowableReference(Throwable referent, ReferenceQueue<Throwable> queue) {

		super(referent, queue);
		if (referent == null) {
			throw new NullPointerException("The referent cannot be null");
		}
		this.identityHash = System.identityHashCode(referent);
	}

	@Override
	public final boolean equals(Object o) {

		if (o != null && o.getClass() == ThrowableReference.class) {
			// The identity check lets a cleared reference still equal itself, which lets the cache
			// remove it once it is dequeued.
			if (this == o) {
				return true;
			}
			ThrowableReference ref = (ThrowableReference) o;
			return this.identityHash == ref.identityHash && get() == ref.get();
		}
		return false;
	}

	@Override
	public final int hashCode() {

		return this.identityHash;
	}
}
