/*
 * Wraps OkHttp for GET and JSON POST requests. getAsync and getAsyncNoCache enqueue the call and
 * deliver the outcome to the caller's Callback on OkHttp's threads. fetchBody and postForBody
 * block the calling thread and return the body string or null. Each call builds a new
 * OkHttpClient. Failures are printed, and the blocking methods also report them through
 * AnalyticsTracker.logError with the URL.
 */
package app.support;

import app.analytics.AppContext;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import strings.StringDecoder;

public class HttpRequests {


    /**
     * Exceptions while building the request, such as a malformed URL, are caught and printed, and
     * the callback is then never invoked.
     */
    public static void getAsync(String url, Callback callback) {
        try{
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Enqueues like getAsync, but attaches a CacheControl built with no directives set.
     */
    public static void getAsyncNoCache(String url, Callback callback) {
        try {
            String json = StringDecoder.decode(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.parse(StringDecoder.decode(new byte[]{}, ""));

            CacheControl defaults = new CacheControl.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(defaults)
                    .build();

            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public static String fetchBody(String url) {
        String response=null;

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // The try-with-resources block closes the Response after reading. A missing body or an
            // I/O failure is reported with the URL and leaves the result null.
            try (Response ret2 = client.newCall(request).execute()) {
                response = ret2.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.logError(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{}, "") + url+StringDecoder.decode(new byte[]{}, "")+e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    public static String postForBody(String url,String json) {
        String response=null;

        try {
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.parse(StringDecoder.decode(new byte[]{}, ""));
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder().url(url).post(body).build();
            try {
                Response rsp = client.newCall(request).execute();
                // Only a 2xx response returns its body. Any other response is closed and reported,
                // then thrown as an IOException, which the catch below reports a second time
                // before null is returned.
                if(rsp.isSuccessful()) {
                    return rsp.body().string();
                }else{
                    rsp.close();
                    AnalyticsTracker.logError(AppContext.getContext(),
                            StringDecoder.decode(new byte[]{}, "")+url);
                    throw new IOException(StringDecoder.decode(new byte[]{}, "")+rsp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.logError(AppContext.getContext(),
                        StringDecoder.decode(new byte[]{}, "") + url+StringDecoder.decode(new byte[]{}, "")+e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
