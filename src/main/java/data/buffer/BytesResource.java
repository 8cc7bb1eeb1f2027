/*
 * Wraps a non-null byte array as a Glide Resource, reporting its type and its length in bytes and
 * ignoring recycling.
 */
package data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource wrapping a byte[].
 */
public class BytesResource implements Resource<byte[]> {
  private final byte[] bytes;

  public BytesResource(byte[] bytes) {
    // A null array is rejected here, so get and getSize can rely on it.
    this.bytes = Preconditions.checkNotNull(bytes);
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    // The array length is the byte size Glide uses for accounting.
    return bytes.length;
  }

  /**
   * Does nothing, so the array stays usable by anyone still holding it.
   */
  @Override
  public void recycle() { /*Do nothing*/
  }
}
