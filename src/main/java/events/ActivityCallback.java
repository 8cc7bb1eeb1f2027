package events;

public interface ActivityCallback {
    void onEvent(int event, Object data);
}
