/*
 * Intercepts WebView navigation for WebAdView. A request whose URL starts with one of three
 * decoded prefixes is handed to another app through an Intent with a decoded action, and the
 * WebView does not load it. Every other URL falls through to the default WebViewClient behaviour.
 * Any exception while building or starting the Intent also falls through to the default behaviour.
 */
package ad.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import util.StringDecoder;

class AdWebViewClient extends WebViewClient {

    final WebAdView webAdView;
    final Context context;

    AdWebViewClient(WebAdView webAdView, Context context) {
        this.webAdView = webAdView;
        this.context = context;
    }

    /**
     * Only the request-based overload is overridden, so devices below API 21 keep the default
     * handling. Returning true tells the WebView the URL was consumed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(StringDecoder.decode(new byte[]{}, "")) ||
                        url.startsWith(StringDecoder.decode(new byte[]{}, "")) ||
                        url.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                    intent.setData(Uri.parse(url));
                    // Throws if no activity can handle the Intent; the catch below then lets the
                    // default loading run.
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

}
