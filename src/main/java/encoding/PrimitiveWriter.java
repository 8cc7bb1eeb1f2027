package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Writes single primitive values. */
public interface PrimitiveWriter {

  /** Encodes an array of bytes. A null value is not expected here. */
  @NonNull
  PrimitiveWriter writeBytes(@NonNull byte[] bytes) throws IOException;

  /** Encodes a {@code double}. */
  @NonNull
  PrimitiveWriter add(double value) throws IOException;

  /** Encodes a boolean value. */
  @NonNull
  PrimitiveWriter writeBoolean(boolean value) throws IOException;

  /** Encodes a {@code float}. */
  @NonNull
  PrimitiveWriter writeFloat(float value) throws IOException;

  /** Encodes an {@code int}. */
  @NonNull
  PrimitiveWriter add(int value) throws IOException;

  /** Encodes a {@code long}. */
  @NonNull
  PrimitiveWriter add(long value) throws IOException;

  /** Encodes a {@code String}. */
  @NonNull
  PrimitiveWriter add(@Nullable String value) throws IOException;
}
