package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Writes the fields of an object as name-value pairs. */
public interface ObjectWriter {

  /** Writes a field with the given descriptor. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor) throws IOException;

  /** Writes a field with the given descriptor and {@code double} value. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor, double value)
      throws IOException;

  /** Writes a field with the given descriptor and {@code float} value. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor, float value)
      throws IOException;

  /** Writes a field with the given descriptor and {@code int} value. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor, int value) throws IOException;

  /** Writes a field with the given descriptor and {@code long} value. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor, long value) throws IOException;

  /** Writes a field with the given descriptor and object value. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object value)
      throws IOException;

  /** Writes a field with the given descriptor and {@code boolean} value. */
  @NonNull
  ObjectWriter encodeField(@NonNull FieldDescriptor fieldDescriptor, boolean value)
      throws IOException;

  /** Writes a field by name and {@code int} value. */
  @NonNull
  @Deprecated
  ObjectWriter add(@NonNull String name, int value) throws IOException;

  /** Writes a field by name and {@code double} value. */
  @NonNull
  @Deprecated
  ObjectWriter add(@NonNull String name, double value) throws IOException;

  /** Writes a field by name and {@code long} value. */
  @NonNull
  @Deprecated
  ObjectWriter add(@NonNull String name, long value) throws IOException;

  /** Writes a field by name and object value. */
  @NonNull
  @Deprecated
  ObjectWriter add(@NonNull String name, @Nullable Object value) throws IOException;

  /** Writes a field by name and {@code boolean} value. */
  @NonNull
  @Deprecated
  ObjectWriter add(@NonNull String name, boolean value) throws IOException;

  /** Writes the name of a field. */
  @NonNull
  ObjectWriter writeName(@NonNull String name) throws IOException;

  /** Writes a value without a field name. */
  @NonNull
  ObjectWriter writeValue(@Nullable Object value) throws IOException;
}
