package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Encodes a value of type {@code TValue} with the help of a context of type {@code TContext}. */
interface ContextEncoder<TValue, TContext> {

  /** Encodes the {@code value}. */
  void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
