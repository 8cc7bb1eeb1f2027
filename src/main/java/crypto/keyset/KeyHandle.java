package crypto.keyset;

import com.google.crypto.tink.KeyTemplate;

import com.google.crypto.tink.proto.KeyData;

import java.security.GeneralSecurityException;

/**
 * Holds a KeyView and checks the access given for it.
 */
public final class KeyHandle {
    private final KeyView key;

    private KeyHandle(KeyView key) {
        this.key = key;
    }

    public static KeyHandle create(KeyView keyView, KeyAccess access) throws GeneralSecurityException {
        KeyHandle newKey = new KeyHandle(keyView);
        newKey.checkAccess(access);
        return newKey;
    }

    private void checkAccess(KeyAccess access) throws GeneralSecurityException {
        if (hasSecret() && !access.isAllowed()) {
            throw new GeneralSecurityException("No access");
        }
    }

    /**
     * Indicates whether the wrapped Key contains secret material.
     */
    public boolean hasSecret() {
        return key.hasSecret();
    }

    /**
     * Returns a KeyHandle wrapping around keyMaterial.
     */
    public static KeyHandle wrap(KeyData keyMaterial, KeyTemplate.OutputPrefixType parameters) {
        return new KeyHandle(new KeyEntry(keyMaterial, parameters));
    }

    /**
     * Returns a view to the wrapped Key.
     */
    public KeyView getKey(KeyAccess access) throws GeneralSecurityException {
        checkAccess(access);
        return key;
    }
}
