/*
 * Chains two Graph API calls: after a media upload finishes, onCompleted reads the uploaded
 * object's id from the upload answer and posts a scheduled app-to-user update carrying title,
 * body, delay, optional payload and that media id. The caller's callback receives either the
 * failed upload response or the later schedule response.
 */
package brasafen;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

/**
 * Called when the notification image is uploaded: schedules the app-to-user notification with the
 * uploaded media (Facebook's own MediaUploadCallback is package-private).
 */
class MediaUploadCallback implements GraphRequest.Callback {
    private final String title;
    private final String body;
    private final int timeInterval;
    private final String payload;
    /**
     * Package-visible; on a successful upload it is handed to the second request and never
     * receives the upload response itself.
     */
    final GraphRequest.Callback callback;

    MediaUploadCallback(String title, String body, int timeInterval, String payload, GraphRequest.Callback callback) {
        this.title = title;
        this.body = body;
        this.timeInterval = timeInterval;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // A missing JSON body counts as failure too, since the media id is read from it; the
        // upload response is then forwarded unchanged.
        if (response.getError() != null || response.getJSONObject() == null) {
            callback.onCompleted(response);
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("title", title);
        parameters.putString("body", body);
        parameters.putInt("time_interval", timeInterval);
        if (payload != null) {
            parameters.putString("payload", payload);
        }
        // The id of the uploaded object is what ties the scheduled update to its image.
        parameters.putString("media_id", response.getJSONObject().optString("id"));
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/schedule_gaming_app_to_user_update",
                parameters, HttpMethod.POST, callback).executeAsync();
    }
}
