/*
 * Holds no members; the private constructor prevents creating instances.
 */
package app.util;

public final class Utils {
	private Utils() {}
}
