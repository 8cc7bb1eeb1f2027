/*
 * Receives the body text of inbound messages that no route push handler claims.
 */
package callbacks;

public interface MessageHandler {
    void onMessage(String message);
}
