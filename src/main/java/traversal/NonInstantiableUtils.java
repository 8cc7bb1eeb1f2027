/*
 * The only constructor is private, so the class cannot be instantiated or subclassed from outside.
 */
package traversal;

public final class NonInstantiableUtils {
    private NonInstantiableUtils() {

    }
}
