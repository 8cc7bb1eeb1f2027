package social.photo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.AutoHandleExceptions;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Provides methods to upload photos to the user's timeline.
 */
@AutoHandleExceptions
public abstract class PhotoUploader {

  /**
   * The Graph API endpoint to receive photo uploads.
   */
  private static final String PHOTOS_PATH = "me/photos";

  /**
   * Upload a photo to the current user's timeline.
   *
   * @param caption
   *          The caption of the user's photo.
   * @param image
   *          A {@link android.graphics.Bitmap} of the photo to upload.
   * @param params
   *          Additional Graph API parameters.
   * @param callback
   *          A callback for the server response on upload success or failure.
   */
  public static void publishPhoto(
      String caption,
      Bitmap image,
      Bundle params,
      GraphRequest.Callback callback) {

    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    GraphRequest photoRequest = GraphRequest.newUploadPhotoRequest(
        accessToken,
        PHOTOS_PATH,
        image,
        caption,
        params,
        callback);
    photoRequest.executeAsync();
  }

  /**
   * Upload a photo to the current user's timeline.
   *
   * @param caption
   *          The caption of the user's photo.
   * @param imageFile
   *          A {@link java.io.File} of the photo to upload.
   * @param params
   *          Additional Graph API parameters.
   * @param callback
   *          A callback for the server response on upload success or failure.
   * @throws FileNotFoundException
   *          if the file cannot be opened.
   */
  public static void publishPhoto(
      String caption,
      File imageFile,
      Bundle params,
      GraphRequest.Callback callback)
          throws FileNotFoundException {

    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    GraphRequest uploadRequest = GraphRequest.newUploadPhotoRequest(
        accessToken,
        PHOTOS_PATH,
        imageFile,
        caption,
        params,
        callback);
    uploadRequest.executeAsync();
  }

  /**
   * Upload a photo to the current user's timeline.
   *
   * @param caption
   *          The caption of the user's photo. This can be {@code null}.
   * @param imageUri
   *          A {@link android.net.Uri} of the photo to upload.
   * @param params
   *          Additional Graph API parameters. This can be {@code null}.
   * @param callback
   *          A callback for the server response on upload success or failure.
   * @throws FileNotFoundException
   *          if the photo behind the URI cannot be opened.
   */
  public static void publishPhoto(
      String caption,
      Uri imageUri,
      Bundle params,
      GraphRequest.Callback callback)
          throws FileNotFoundException {

    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (Utility.isFileUri(imageUri) || Utility.isContentUri(imageUri)) {
      GraphRequest photoRequest = GraphRequest.newUploadPhotoRequest(
          accessToken,
          PHOTOS_PATH,
          imageUri,
          caption,
          params,
          callback);
      photoRequest.executeAsync();
    } else {
      // Other URIs are sent to the Graph API as a "url" parameter
      Bundle publishParams = new Bundle();
      if (params != null) {
        publishParams.putAll(params);
      }
      publishParams.putString("url", imageUri.toString());
      if (caption != null && !caption.isEmpty()) {
        publishParams.putString("caption", caption);
      }

      GraphRequest request = new GraphRequest(
          accessToken,
          PHOTOS_PATH,
          publishParams,
          HttpMethod.POST,
          callback);
      request.executeAsync();
    }
  }

}
