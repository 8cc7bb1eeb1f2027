/*
 * Singleton that loads and opens offer-wall offers. fetchOffers sends a NetworkRequest through
 * PomeloBridge, and OffersCallback routes the reply to handleOffersResponse, which gives the
 * listener either an offer list JSON or an error JSON. openOffer sends a tracking request with
 * OkHttp, then starts an intent for the click URL. attach must supply an activity before openOffer
 * can launch anything.
 */
package app.messaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import util.StringDecoder;
import com.unity3d.sdk.core.SdkInitializer;
import offerwall.OfferWallJsonBuilder;
import offerwall.OfferWallResultListener;
import offerdata.OfferWallResponse;
import unity.pomelo.PomeloBridge;
import request.NetworkRequest;

public class PaymentProcessor {
    private static PaymentProcessor INSTANCE = null;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private Activity activity;
    /**
     * Receives each offer result; while it is null, results are discarded.
     */
    private OfferWallResultListener listener;

	/**
	 * The request json and type are passed through to the builder so each result can be tied to
	 * its request. A non-zero code yields an error JSON with that code and message; missing data
	 * yields one with code -1.
	 */
	void handleOffersResponse(final String json, final int type, final String response) {
        OfferWallResponse r = SdkInitializer.getGson().fromJson(response, OfferWallResponse.class);
        if (r.code != 0) {
            if (listener != null) {
                listener.onResult(OfferWallJsonBuilder.getInstance().buildErrorJson(json, (int) r.code, r.message));
            }
            return;
        }

        if (r.data == null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            if (listener != null) listener.onResult(OfferWallJsonBuilder.getInstance().buildErrorJson(json, -1, StringDecoder.decode(new byte[]{}, "")));
            return;
        }

        List items = r.data;
        String offerJson = OfferWallJsonBuilder.getInstance().buildOfferListJson(json, type, items);

        if (listener != null) {
            listener.onResult(offerJson);
        }
    }

    public static PaymentProcessor getInstance() {
        if (INSTANCE == null) INSTANCE = new PaymentProcessor();
        return INSTANCE;
    }

    public void setListener(OfferWallResultListener listener) {
        this.listener = listener;
    }

    public void fetchOffers(final String json, final String network, final int type) {
        NetworkRequest request = new NetworkRequest();
        request.network = network;
        PomeloBridge.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, ""), request, new OffersCallback(this, json, type));
    }

    /**
     * Returns early if json, the click URL or the tracking URL is empty, logging first and sending
     * nothing.
     */
    public void openOffer(final String json) {
        if (TextUtils.isEmpty(json)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        String clickUrl = OfferWallJsonBuilder.getInstance().getClickUrl(json);
        if (TextUtils.isEmpty(clickUrl)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + json);

        String trackingUrl = OfferWallJsonBuilder.getInstance().buildTrackingUrl(json);
        if (TextUtils.isEmpty(trackingUrl)) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // 上报链接
        Request request = new Request.Builder().url(trackingUrl).build();
        // A new client is built per call, and enqueue runs the tracking request asynchronously, so
        // the intent starts without waiting for its reply.
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        Call call = httpClient.newCall(request);
        call.enqueue(new HttpResponseCallback(this));

        // Without an attached activity, tracking is still sent but nothing is opened.
        if (activity != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
            intent.setData(Uri.parse(clickUrl));
            activity.startActivity(intent);
        }
    }

    /**
     * Stores the activity that openOffer uses to start the click intent.
     */
    public void attach(final Activity activity, final ViewGroup container) {
        this.activity = activity;
    }
}
