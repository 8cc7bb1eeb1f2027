/*
 * Pairs Tink KeyData with its output prefix type and decides once, at construction, whether the
 * material counts as secret. hasSecret reports that cached answer, which KeyHandle checks against
 * a KeyAccess.
 */
package crypto.keyset;

import com.google.crypto.tink.KeyTemplate;

import com.google.crypto.tink.proto.KeyData;

import com.google.errorprone.annotations.Immutable;

/**
 * A KeyView backed by key material and its parameters.
 */
@Immutable
public final class KeyEntry implements KeyView {
    private final KeyData keyMaterial;
    private final KeyTemplate.OutputPrefixType parameters;
    private final boolean secret;

    KeyEntry(KeyData keyMaterial, KeyTemplate.OutputPrefixType parameters) {
        this.secret = isSecretKeyType(keyMaterial);
        this.keyMaterial = keyMaterial;
        this.parameters = parameters;
    }

    /**
     * Unknown, symmetric and asymmetric private material count as secret, so UNKNOWN_KEYMATERIAL
     * is treated as secret too; any other type, such as asymmetric public or remote, does not.
     */
    private static boolean isSecretKeyType(KeyData keyMaterial) {
        return keyMaterial.getKeyMaterialType() == KeyData.KeyMaterialType.UNKNOWN_KEYMATERIAL
            || keyMaterial.getKeyMaterialType() == KeyData.KeyMaterialType.SYMMETRIC
            || keyMaterial.getKeyMaterialType() == KeyData.KeyMaterialType.ASYMMETRIC_PRIVATE;
    }

    public KeyData getKeyMaterial() {
        return keyMaterial;
    }

    @Override
    public boolean hasSecret() {
        return this.secret;
    }

    @Override
    public KeyTemplate getPrimitive() {
        throw new UnsupportedOperationException();
    }

    public KeyTemplate.OutputPrefixType getParameters() {
        return parameters;
    }
}
