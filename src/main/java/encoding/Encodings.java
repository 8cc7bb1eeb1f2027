/*
 * Builds a JSON encoder from per-class encoders on top of Gson's JsonWriter. registerEncoder
 * stores an encoder under a class, and build returns an ObjectEncoder that wraps each target in a
 * fresh JsonContext. JsonContext.writeValue dispatches each value: registered object encoders get
 * surrounding braces, registered value encoders write bare, and unregistered numbers, booleans,
 * strings, enums, byte arrays, iterables and maps use built-in forms. The same context is passed
 * to encoders as both ObjectWriter and PrimitiveWriter, so they write straight into the stream.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** Collects the encoders of each type and builds an {@link ObjectEncoder} that writes JSON with them. */
public final class Encodings {

  /**
   * Lookup uses value.getClass(), so an encoder registered for a supertype or interface is never
   * found for an instance of a subclass or implementing class.
   */
  private final Map<Class<?>, ContextEncoder> encoders = new HashMap<>();

  @NonNull
  public <T> Encodings registerEncoder(@NonNull Class<T> type, @NonNull ObjectContextEncoder<? super T> encoder) {
    // Registering the same class again replaces the earlier encoder; returning this lets calls be
    // chained.
    encoders.put(type, encoder);
    return this;
  }

  @NonNull
  public <T> Encodings registerEncoder(@NonNull Class<T> type, @NonNull ValueContextEncoder<? super T> encoder) {
    encoders.put(type, encoder);
    return this;
  }

  @NonNull
  public ObjectEncoder build() {
    // The returned encoder reads this live map, so encoders registered after build are also used.
    // Each call makes its own writer and context.
    return new ObjectEncoder() {
      @NonNull
      @Override
      public String encode(@NonNull Object object) {
        StringWriter writer = new StringWriter();
        try {
          encodeTo(object, writer);
        } catch (IOException e) {
          // An IOException is wrapped in the unchecked EncodingException, which names the object's
          // class. An EncodingException thrown for an unknown type passes through unwrapped.
          throw new EncodingException("Could not encode " + object.getClass(), e);
        }
        return writer.toString();
      }

      @Override
      public void encodeTo(@NonNull Object object, @NonNull Writer writer) throws IOException {
        JsonWriter json = new JsonWriter(writer);
        new JsonContext(json).writeValue(object);
        // Flushing pushes buffered JSON to the caller's writer. The JsonWriter is not closed, so
        // the writer stays open.
        json.flush();
      }
    };
  }

  /**
   * JsonWriter enforces the order of names and values, so field writes are only valid inside an
   * object, which writeValue opens for ObjectContextEncoder values.
   */
  private final class JsonContext implements ObjectWriter, PrimitiveWriter {
    private final JsonWriter json;

    JsonContext(JsonWriter json) {
      this.json = json;
    }

    /**
     * Only the name is written here, so the caller must follow with exactly one value, or
     * JsonWriter rejects the next name.
     */
    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field) throws IOException {
      return writeName(field.getName());
    }

    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field, double value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field, float value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field, int value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field, long value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    /**
     * A null value goes through writeValue as JSON null, so the field stays present. Any other
     * object is dispatched recursively.
     */
    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException {
      return writeName(field.getName()).writeValue(value);
    }

    @NonNull @Override public ObjectWriter encodeField(@NonNull FieldDescriptor field, boolean value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    /**
     * Each name-based add wraps the name in a FieldDescriptor without properties, so it writes the
     * same output as encodeField.
     */
    @NonNull @Override public ObjectWriter add(@NonNull String name, int value) throws IOException {
      return encodeField(FieldDescriptor.of(name), value);
    }

    @NonNull @Override public ObjectWriter add(@NonNull String name, double value) throws IOException {
      return encodeField(FieldDescriptor.of(name), value);
    }

    @NonNull @Override public ObjectWriter add(@NonNull String name, long value) throws IOException {
      return encodeField(FieldDescriptor.of(name), value);
    }

    @NonNull @Override public ObjectWriter add(@NonNull String name, @Nullable Object value) throws IOException {
      return encodeField(FieldDescriptor.of(name), value);
    }

    @NonNull @Override public ObjectWriter add(@NonNull String name, boolean value) throws IOException {
      return encodeField(FieldDescriptor.of(name), value);
    }

    @NonNull @Override public ObjectWriter writeName(@NonNull String name) throws IOException {
      json.name(name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull @Override public ObjectWriter writeValue(@Nullable Object value) throws IOException {
      // The encoder lookup runs before any type checks, so a registered encoder overrides the
      // built-in handling; for example, an encoder registered for HashMap replaces the map case.
      ContextEncoder encoder = value == null ? null : encoders.get(value.getClass());
      if (value == null) {
        json.nullValue();
      } else if (encoder instanceof ObjectContextEncoder) {
        json.beginObject();
        encoder.encode(value, this);
        json.endObject();
      } else if (encoder != null) {
        encoder.encode(value, this);
      } else if (value instanceof Number) {
        json.value((Number) value);
      } else if (value instanceof Boolean) {
        json.value((Boolean) value);
      } else if (value instanceof CharSequence || value instanceof Enum) {
        json.value(value.toString());
      } else if (value instanceof byte[]) {
        writeBytes((byte[]) value);
      } else if (value instanceof Iterable) {
        json.beginArray();
        for (Object item : (Iterable<Object>) value) {
          writeValue(item);
        }
        json.endArray();
      } else if (value instanceof Map) {
        json.beginObject();
        for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
          // Keys pass through String.valueOf, so a null key becomes "null", and keys 1 and "1"
          // both become the name "1".
          writeName(String.valueOf(entry.getKey())).writeValue(entry.getValue());
        }
        json.endObject();
      } else {
        // Any other type without an encoder, such as an Object array, which is not Iterable, fails
        // with the unchecked EncodingException.
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
      }
      return this;
    }

    @NonNull @Override public PrimitiveWriter writeBytes(@NonNull byte[] bytes) throws IOException {
      // The standard Base64 alphabet is used, with padding and no line breaks.
      json.value(Base64.getEncoder().encodeToString(bytes));
      return this;
    }

    /**
     * Primitive writes emit a bare value, so inside an object they must follow a name.
     */
    @NonNull @Override public PrimitiveWriter add(double value) throws IOException {
      json.value(value);
      return this;
    }

    @NonNull @Override public PrimitiveWriter writeBoolean(boolean value) throws IOException {
      json.value(value);
      return this;
    }

    @NonNull @Override public PrimitiveWriter writeFloat(float value) throws IOException {
      json.value(value);
      return this;
    }

    @NonNull @Override public PrimitiveWriter add(int value) throws IOException {
      json.value(value);
      return this;
    }

    @NonNull @Override public PrimitiveWriter add(long value) throws IOException {
      json.value(value);
      return this;
    }

    /**
     * JsonWriter writes a null string as JSON null.
     */
    @NonNull @Override public PrimitiveWriter add(@Nullable String value) throws IOException {
      json.value(value);
      return this;
    }
  }
}
