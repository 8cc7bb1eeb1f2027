/*
 * Sets up the Facebook SDK with a current access token, a synchronous executor and an unreachable
 * Graph domain, then checks the two Graph requests of the upload flow. uploadBitmap posts the
 * photo to me/photos. MediaUploadCallback, fed a response carrying a media id, schedules the
 * app-to-user update with that id, the title, the interval and the payload. Responses are captured
 * through the callbacks, and the schedule's response must carry an error.
 */
package brasafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUploaderTest {

    private final List<GraphRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("client-token");
        // Requests cannot reach a real host, yet they still complete with a response that the
        // callbacks receive.
        FacebookSdk.setFacebookDomain("invalid");
        // Executor tasks run on the calling thread, so each request finishes within the call or
        // the following idle().
        FacebookSdk.setExecutor(Runnable::run);
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken("user-token", "1234567890", "42",
                null, null, null, null, null, null, null, null));
    }

    @Test
    public void uploadsTheImageThenSchedulesTheNotificationWithItsMediaId() throws Exception {
        ImageUploader.uploadBitmap("Title", "Body", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 3600,
                "level=7", response -> sent.add(response.getRequest()));
        shadowOf(Looper.getMainLooper()).idle();

        GraphRequest upload = sent.get(0);
        assertEquals("me/photos", upload.getGraphPath());
        assertEquals("A2U", upload.getParameters().getString("upload_source"));
        assertEquals("A2U Image", upload.getParameters().getString("caption"));

        List<GraphResponse> scheduled = new ArrayList<>();
        new MediaUploadCallback("Title", "Body", 3600, "level=7", scheduled::add)
                .onCompleted(new GraphResponse(upload, null, "", new JSONObject().put("id", "media-9")));
        shadowOf(Looper.getMainLooper()).idle();

        GraphRequest schedule = scheduled.get(0).getRequest();
        Bundle params = schedule.getParameters();
        assertEquals("me/schedule_gaming_app_to_user_update", schedule.getGraphPath());
        assertEquals("media-9", params.getString("media_id"));
        assertEquals("Title", params.getString("title"));
        assertEquals(3600, params.getInt("time_interval"));
        assertEquals("level=7", params.getString("payload"));
        assertNotNull(scheduled.get(0).getError());
    }
}
