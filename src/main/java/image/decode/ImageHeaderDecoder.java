/*
 * Options are read once in the constructor and reused on every header callback. onHeaderDecoded
 * combines them with the size and color space of the decoded source: it chooses the allocator,
 * adjusts memory use, installs a listener that rejects partial images, asks the decoder for the
 * scaled size, and picks sRGB or Display P3.
 */
package image.decode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;

/**
 * Configures an {@link android.graphics.ImageDecoder} once the image header is known: allocator,
 * memory policy, target size and target color space.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class ImageHeaderDecoder implements ImageDecoder.OnHeaderDecodedListener {
  private static final String TAG = "ImageDecoder";

  private final HardwareConfigState hardwareConfig = HardwareConfigState.getInstance();

  private final int targetWidth;
  private final int targetHeight;
  private final DecodeFormat decodeFormat;
  private final DownsampleStrategy strategy;
  private final boolean allowHardware;
  private final PreferredColorSpace colorSpace;

  public ImageHeaderDecoder(int targetWidth, int targetHeight, @NonNull Options options) {
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    decodeFormat = options.get(Downsampler.DECODE_FORMAT);
    strategy = options.get(DownsampleStrategy.OPTION);
    // A missing ALLOW_HARDWARE_CONFIG option counts as false. The null check also stops a null
    // Boolean from being unboxed.
    allowHardware =
        options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
            && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);

    colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
  }

  @Override
  public void onHeaderDecoded(
      @NonNull ImageDecoder decoder,
      @NonNull ImageDecoder.ImageInfo info,
      @NonNull ImageDecoder.Source source) {
    // Hardware bitmaps are used only when the caller allows them and HardwareConfigState accepts
    // this target size.
    boolean isHardwareConfigSafe =
        hardwareConfig.isHardwareConfigAllowed(
            targetWidth, targetHeight, allowHardware, /* isExifOrientationRequired= */ false);

    if (isHardwareConfigSafe) {
      decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    } else {
      decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    // Only PREFER_RGB_565 changes the memory policy. Every other format keeps the decoder's
    // default.
    if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
      decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    decoder.setOnPartialImageListener(new PartialImageListener(this));

    Size size = info.getSize();
    // Integer.MIN_VALUE requests the original size.
    int targetWidth = this.targetWidth == Integer.MIN_VALUE ? size.getWidth() : this.targetWidth;
    int targetHeight =
        this.targetHeight == Integer.MIN_VALUE ? size.getHeight() : this.targetHeight;

    // For example, a 4000x3000 source with a 1000x1000 target, under a strategy that takes the
    // smaller of the two ratios, gives 0.25, so the decoder is asked for 1000x750.
    float scaleFactor =
        strategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);

    // Math.round goes to the nearest integer, so 333 * 0.5 = 166.5 becomes 167.
    int resizeWidth = Math.round(size.getWidth() * scaleFactor);
    int resizeHeight = Math.round(size.getHeight() * scaleFactor);

    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(
          TAG,
          "Resizing from ["
              + size.getWidth()
              + ""
              + size.getHeight()
              + ""
              + resizeWidth
              + ""
              + resizeHeight
              + "] scaleFactor: "
              + scaleFactor);
    }

    decoder.setTargetSize(resizeWidth, resizeHeight);

    // With no preferred color space, the decoder's default target color space is left alone.
    if (colorSpace != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // P3 is chosen only when it was requested and the source is wide gamut. An sRGB source, or
        // one whose color space is null, decodes to sRGB even when DISPLAY_P3 was requested.
        boolean isP3Eligible =
            colorSpace == PreferredColorSpace.DISPLAY_P3
                && info.getColorSpace() != null
                && info.getColorSpace().isWideGamut();
        decoder.setTargetColorSpace(
            ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
      }
    }
  }
}
