/*
 * Passes a non-empty uri field of the login reply to SessionManager.handleLoginResponse, which
 * parses it as JSON. An empty uri is dropped and the state is left as it is.
 */
package app.session;

import android.text.TextUtils;

import app.model.RouteInfo;
import net.ResponseHandler;

class LoginCallback implements ResponseHandler {
    LoginCallback(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onResponse(RouteInfo routeInfo) {
        if (!TextUtils.isEmpty(routeInfo.uri)) {
            this.sessionManager.handleLoginResponse(routeInfo.uri);
        }
    }

    private final SessionManager sessionManager;
}
