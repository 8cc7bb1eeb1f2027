package app.support;

import app.analytics.AppContext;

import java.io.IOException;

import pf.Callback;
import pf.J_2;
import pf.MediaType;
import pf.OkHttpClient;
import pf.Request;
import pf.RequestBody;
import pf.Response;
import strings.StringDecoder;

public class HttpRequests {


    public static void getAsync(String url, Callback callback) {
        try{
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void getAsyncNoCache(String url, Callback callback) {
        try {
            String json = StringDecoder.decode(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.parse(StringDecoder.decode(new byte[]{}, ""));

            J_2 defaults = new J_2.a_2()
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .e(defaults)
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
            Request request = new Request.Builder().url(url).e(body).build();
            try {
                Response rsp = client.newCall(request).execute();
                if(rsp.isSuccessful()) {
                    return rsp.body().string();
                }else{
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
