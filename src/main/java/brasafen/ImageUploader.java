package brasafen;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.GraphRequest;

import java.io.File;
import java.io.FileNotFoundException;

import social.photo.PhotoUploader;

public abstract class ImageUploader {

    public static void uploadBitmap(String appId, String userId,
                                    Bitmap image,
                                    int markupId,
                                    @Nullable String placementId,
                                    GraphRequest.Callback callback) throws FileNotFoundException {
        UploadRequest uploadRequest = new UploadRequest(appId, userId, markupId, placementId, callback);
        PhotoUploader.publishPhoto("A2U Image", image, getParameters(), uploadRequest);
    }

    private static Bundle getParameters() {
        Bundle params = new Bundle();
        params.putString("upload_source", "A2U");
        return params;
    }

    public static void uploadFile(String appId, String userId,
                                  File file,
                                  int markupId,
                                  @Nullable String placementId,
                                  GraphRequest.Callback callback) throws FileNotFoundException {
        UploadRequest uploadRequest = new UploadRequest(appId, userId, markupId, placementId, callback);
        PhotoUploader.publishPhoto("A2U Image", file, getParameters(), uploadRequest);
    }

    public static void uploadUri(String appId, String userId,
                                 Uri imageUri, int markupId,
                                 @Nullable String placementId,
                                 GraphRequest.Callback callback) throws FileNotFoundException {
        UploadRequest uploadRequest = new UploadRequest(appId, userId, markupId, placementId, callback);
        PhotoUploader.publishPhoto("A2U Image", imageUri, getParameters(), uploadRequest);
    }


}
