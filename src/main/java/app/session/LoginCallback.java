package app.session;

import android.text.TextUtils;

import app.model.RouteInfo;
import rpc.RouteCallback;

class LoginCallback implements RouteCallback {
    LoginCallback(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onRoute(RouteInfo routeInfo) {
        if (!TextUtils.isEmpty(routeInfo.uri)) {
            this.sessionManager.handleLoginResponse(routeInfo.uri);
        }
    }

    private final SessionManager sessionManager;
}
