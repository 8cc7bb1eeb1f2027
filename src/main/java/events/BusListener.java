/*
 * Receives one EventBus post: the integer event it registered for and the posted data.
 */
package events;

public interface BusListener {
    void onEvent(int event, Object data);
}
