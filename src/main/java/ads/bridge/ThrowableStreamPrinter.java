/*
 * Base for strategies that print a throwable to a PrintWriter.
 */
package ads.bridge;

import java.io.PrintWriter;

abstract class ThrowableStreamPrinter {
	public abstract void printThrowable(Throwable th, PrintWriter pw);
}
