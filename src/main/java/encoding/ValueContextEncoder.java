package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Encodes a simple value of type {@code T} with the help of a context. */
public interface ValueContextEncoder<T> extends ContextEncoder {

  @Override
  void encode(@NonNull Object value, @NonNull Object context) throws IOException;
}
