package crypto.keyset;

import com.google.errorprone.annotations.Immutable;

/**
 * Describes whether a client may access the secret key material of a key.
 */
@Immutable
public final class KeyAccess {

    private final boolean allowed;

    private KeyAccess(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * Returns an access object that denies access to secret key material.
     */
    public static KeyAccess denied() {
        return new KeyAccess(false);
    }

    /**
     * Returns an access object that grants access to the underlying key material.
     */
    static KeyAccess granted() {
        return new KeyAccess(true);
    }

    public boolean isAllowed() {
        return allowed;
    }
}
