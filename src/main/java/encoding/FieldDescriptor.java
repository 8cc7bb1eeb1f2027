package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes a specific field inside a complex object. */
public final class FieldDescriptor {

  private final String name;
  private final Map<Class<?>, Object> properties;

  /** Returns a builder that generates a new instance of {@link FieldDescriptor}. */
  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  /** Returns a {@link FieldDescriptor} without properties. */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  /** Returns the annotation of the given type attached to this field, or null. */
  @SuppressWarnings("unchecked")
  @Nullable
  public <T extends Annotation> T getProperty(@NonNull Class<T> type) {
    return (T) properties.get(type);
  }

  /** Returns the name of the field. */
  @NonNull
  public String getName() {
    return name;
  }

  @Override
  @NonNull
  public String toString() {
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** A builder class to generate a new {@link FieldDescriptor}. */
  public static final class Builder {
    private final String name;
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    @NonNull
    public <T extends Annotation> Builder addAnnotation(@NonNull T annotation) {
      if (this.properties == null) {
        this.properties = new HashMap<>();
      }

      Class<? extends Annotation> clazz = annotation.annotationType();
      this.properties.put(clazz, annotation);

      return this;
    }

    @NonNull
    public FieldDescriptor build() {
      Map<Class<?>, Object> newProperties;

      if (properties == null) {
        newProperties = Collections.emptyMap();
      } else {
        newProperties = Collections.unmodifiableMap(new HashMap<>(properties));
      }
      return new FieldDescriptor(name, newProperties);
    }
  }
}
