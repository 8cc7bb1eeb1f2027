package image.decode;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple resource wrapping an object that does not require any additional cleanup.
 *
 * @param <T> The type of resource wrapped.
 */
public class SimpleResource<T> implements Resource<T> {
  protected final T data;

  public SimpleResource(@NonNull T data) {
    Preconditions.checkNotNull(data);
    this.data = data;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Class<T> getResourceClass() {
    return (Class<T>) data.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
