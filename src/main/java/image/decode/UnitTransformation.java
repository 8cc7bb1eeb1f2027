/*
 * One instance serves every type parameter. transform ignores the requested size, and
 * updateDiskCacheKey writes nothing, so the transformation adds nothing to a cache key.
 */
package image.decode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

/**
 * A singleton transformation that returns the given resource unchanged.
 */
public final class UnitTransformation<T> implements Transformation<T> {
  private static final Transformation<?> instance = new UnitTransformation<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> UnitTransformation<T> get() {
    // The unchecked cast holds because the instance keeps no T-typed state and transform returns
    // its argument as is.
    return (UnitTransformation<T>) instance;
  }

  @Override
  @NonNull
  public Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  /**
   * The private constructor leaves get() as the only way to obtain the instance.
   */
  private UnitTransformation() {}
}
