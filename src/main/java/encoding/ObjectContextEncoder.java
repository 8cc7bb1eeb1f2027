package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Encodes a complex object of type {@code T} with the help of a context. */
public interface ObjectContextEncoder<T> extends ContextEncoder {

  @Override
  void encode(@NonNull Object object, @NonNull Object context) throws IOException;
}
