/*
 * Argument-less failure callback; PomeloClient fires it on rejected handshakes, kicks and package
 * errors.
 */
package callbacks;

public interface ErrorHandler {
    void onError();
}
