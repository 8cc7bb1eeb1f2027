/*
 * Partial-image callback installed by ImageHeaderDecoder. Returning false makes ImageDecoder throw
 * the DecodeException instead of handing back an incomplete image.
 */
package image.decode;

import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;

class PartialImageListener implements ImageDecoder.OnPartialImageListener {
  final ImageHeaderDecoder decoder;

  PartialImageListener(ImageHeaderDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
    // Partially decoded images are not accepted.
    return false;
  }
}
