/*
 * One-method contract for handing a message off to a new thread.
 */
package ads.bridge;

public interface ThreadStarter {
	void startThread(String message);
}
