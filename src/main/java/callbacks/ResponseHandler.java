/*
 * Receives a decoded message, wrapped as Message.Response, for request replies and route pushes.
 */
package callbacks;

import protocol.Message;

public interface ResponseHandler {
    void onResponse(Message.Response response);
}
