package encoding;

import androidx.annotation.NonNull;

/** Thrown in case of an error during encoding of an object. */
public final class EncodingException extends RuntimeException {

  public EncodingException(@NonNull String message) {
    super(message);
  }

  public EncodingException(@NonNull String message, @NonNull Exception cause) {
    super(message, cause);
  }
}
