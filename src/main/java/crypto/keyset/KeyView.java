package crypto.keyset;

import Qb.q_2;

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

    q_2 getPrimitive();
}
