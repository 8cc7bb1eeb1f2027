/*
 * Plain holder of one message, decoded or outgoing; Response wraps it read-only for handlers.
 */
package protocol;

/** Pomelo message layer: type flag, request id, route and JSON body. */
public class Message {
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_PUSH = 3;

    /**
     * One of the four TYPE constants; PomeloClient reads it from bits 1 to 3 of the flag byte.
     */
    public int type;
    public int id;
    public String route;
    public String body;

    public static class Response {
        private final Message message;

        public Response(Message message) {
            this.message = message;
        }

        public String getRoute() {
            return this.message.route;
        }

        /**
         * Returns the raw body string, typed as Object.
         */
        public Object getBody() {
            return this.message.body;
        }
    }
}
