package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

/** Encodes objects into a string or onto a {@link Writer}. */
public interface ObjectEncoder {

  /** Encodes the passed object into a string. */
  @NonNull
  String encode(@NonNull Object object);

  /** Encodes the passed object to the given {@link Writer}. */
  void encodeTo(@NonNull Object object, @NonNull Writer writer) throws IOException;
}
