package crypto.keyset;

import com.google.crypto.tink.KeyTemplate;

import com.google.errorprone.annotations.Immutable;

/**
 * A View of a Key.
 */
@Immutable
public interface KeyView {
    /**
     * Indicates whether the underlying Key contains secret material.
     */
    boolean hasSecret();

    KeyTemplate getPrimitive();
}
