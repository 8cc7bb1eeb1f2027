/*
 * Listens on the EventBus for event code 9 and routes the RouteInfo it carries by route name. One
 * route parses the payload as JSON for FeatureSwitchManager, and another hands the payload to
 * OrderManager. getInstance() lazily creates one shared instance, and init() must be called on it
 * to subscribe.
 */
package app.messaging;

import com.unity3d.sdk.core.SdkInitializer;

import api.ApiResponse;
import decoder.StringDecoder;
import events.BusListener;
import events.EventBus;
import app.core.FeatureSwitchManager;
import app.model.RouteInfo;
import org.json.JSONObject;

public class MessageRouter implements BusListener {

    private static MessageRouter INSTANCE;

    private void forwardPayload(String payload) {
        OrderManager.getInstance().handleOrderDetail(payload);
    }

    private void dispatchJsonPayload(String payload) {
        try {
            ApiResponse.Info info = SdkInitializer.getGson()
                    .fromJson(payload, ApiResponse.Info.class);
            // Both parses run before updateInfo is called, so a failure in either one is caught
            // and printed and leaves feature switches unchanged.
            FeatureSwitchManager.getInstance().updateInfo(info, new JSONObject(payload));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static MessageRouter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageRouter();
        }
        return INSTANCE;
    }

    @Override
    public void onEvent(int event, Object info) {
        // Other event codes are ignored; 9 matches the code registered in init.
        if (event == 9) {
            try {
                // A non-RouteInfo object or a null route throws in this block and is caught below,
                // so the event is printed and dropped.
                RouteInfo routeInfo = (RouteInfo) info;
                String route = routeInfo.route;
                // route names are kept encoded
                if (route.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    dispatchJsonPayload(routeInfo.uri);
                } else if (route.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    forwardPayload(routeInfo.uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void init() {
        // Subscribes this instance to code 9, the only code onEvent acts on.
        EventBus.getInstance().register(this, 9);
    }

}
