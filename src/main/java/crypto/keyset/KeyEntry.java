package crypto.keyset;

import Qb.q_2;

import ac.vc_2;

import com.google.errorprone.annotations.Immutable;

/**
 * A KeyView backed by key material and its parameters.
 */
@Immutable
public final class KeyEntry implements KeyView {
    private final vc_2 keyMaterial;
    private final q_2.a_2 parameters;
    private final boolean secret;

    KeyEntry(vc_2 keyMaterial, q_2.a_2 parameters) {
        this.secret = isSecretKeyType(keyMaterial);
        this.keyMaterial = keyMaterial;
        this.parameters = parameters;
    }

    private static boolean isSecretKeyType(vc_2 keyMaterial) {
        return keyMaterial.ub() == vc_2.b_2.UNKNOWN_KEYMATERIAL
            || keyMaterial.ub() == vc_2.b_2.SYMMETRIC
            || keyMaterial.ub() == vc_2.b_2.ASYMMETRIC_PRIVATE;
    }

    public vc_2 getKeyMaterial() {
        return keyMaterial;
    }

    @Override
    public boolean hasSecret() {
        return this.secret;
    }

    @Override
    public q_2 getPrimitive() {
        throw new UnsupportedOperationException();
    }

    public q_2.a_2 getParameters() {
        return parameters;
    }
}
