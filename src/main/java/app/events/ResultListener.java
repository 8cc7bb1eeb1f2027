/*
 * Callback pair used by CallbackRegistry: onSuccess carries no data, and onError carries a numeric
 * code and a message.
 */
package app.events;

public interface ResultListener {
    void onError(int errorCode, String message);

    void onSuccess();
}
