/*
 * Publishes an image given as a Bitmap, a File or a Uri through PhotoUploader. Each upload uses
 * the same "A2U Image" name and a parameter Bundle built by getParameters. Each entry point first
 * wraps the title, body, time interval, optional payload and caller callback in a
 * MediaUploadCallback, then passes it to publishPhoto. What happens with those values after the
 * upload is left to that callback.
 */
package brasafen;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.GraphRequest;

import java.io.File;
import java.io.FileNotFoundException;

import social.photo.PhotoUploader;

/**
 * Declared abstract and holds only static members, so it is used through its static methods and is
 * not instantiated itself.
 */
public abstract class ImageUploader {

    public static void uploadBitmap(String title, String body,
                                    Bitmap image,
                                    int timeInterval,
                                    @Nullable String payload,
                                    GraphRequest.Callback callback) throws FileNotFoundException {
        // The payload may be null, as the annotation allows, and is passed on unchanged.
        MediaUploadCallback uploadCallback = new MediaUploadCallback(title, body, timeInterval, payload, callback);
        PhotoUploader.publishPhoto("A2U Image", image, getParameters(), uploadCallback);
    }

    /**
     * A new Bundle is built on every call, so no two uploads share one parameters object; each
     * marks its upload source as A2U.
     */
    private static Bundle getParameters() {
        Bundle params = new Bundle();
        params.putString("upload_source", "A2U");
        return params;
    }

    public static void uploadFile(String title, String body,
                                  File file,
                                  int timeInterval,
                                  @Nullable String payload,
                                  GraphRequest.Callback callback) throws FileNotFoundException {
        MediaUploadCallback uploadCallback = new MediaUploadCallback(title, body, timeInterval, payload, callback);
        PhotoUploader.publishPhoto("A2U Image", file, getParameters(), uploadCallback);
    }

    public static void uploadUri(String title, String body,
                                 Uri imageUri, int timeInterval,
                                 @Nullable String payload,
                                 GraphRequest.Callback callback) throws FileNotFoundException {
        MediaUploadCallback uploadCallback = new MediaUploadCallback(title, body, timeInterval, payload, callback);
        PhotoUploader.publishPhoto("A2U Image", imageUri, getParameters(), uploadCallback);
    }


}
