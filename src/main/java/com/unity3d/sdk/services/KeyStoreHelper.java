package com.unity3d.sdk.services;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import codec.StringDecoder;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeyStoreHelper {
    /** Default key size in bits. **/
    private static final int KEY_SIZE = 256;
    /** Keystore provider name. **/
    private static String provider = "";
    /** Default key spec. **/
    @NonNull
    public static final KeyGenParameterSpec DEFAULT_SPEC;
    /** Default key alias. **/
    static final String keyAlias;
    static String defaultAlias = "";

    static {
        provider = StringDecoder.decode(new byte[] {}, "");
        keyAlias = StringDecoder.decode(new byte[] {}, "");
        defaultAlias = StringDecoder.decode(new byte[] {}, "");
        DEFAULT_SPEC = buildSpec(keyAlias);
    }

    /**
     * Builds KeyGenParameterSpec with specific alias and metadata.
     * @param alias key name
     * @return key spec
     */
    @NonNull
    private static KeyGenParameterSpec buildSpec(@NonNull final String alias) {
        return new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[] {}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[] {}, ""))
                .setKeySize(KEY_SIZE)
                .build();
    }

    /**
     * Checks if keystore contains key with provided alias.
     * @param alias key name
     * @return whether key was found
     * @throws IOException error finding key on keystore
     * @throws GeneralSecurityException error finding key on keystore
     */
    private static boolean containsAlias(@NonNull final String alias)
            throws GeneralSecurityException, IOException {
        final KeyStore keyStore = KeyStore.getInstance(provider);
        keyStore.load(null);
        return keyStore.containsAlias(alias);
    }

    /**
     * Validates the spec, creates the key if it is missing and returns its alias.
     * @param spec key spec
     * @return created (or valid existing) key
     * @throws IOException error finding key on keystore
     * @throws GeneralSecurityException error finding key on keystore
     */
    @NonNull
    public static String ensureKey(@NonNull final KeyGenParameterSpec spec)
            throws GeneralSecurityException, IOException {
        validateSpec(spec);
        if (!containsAlias(spec.getKeystoreAlias())) {
            generateKey(spec);
        }
        return spec.getKeystoreAlias();
    }

    /**
     * Generates a new key in the keystore.
     * @param spec key spec
     * @throws GeneralSecurityException on failure to generate the new key
     */
    private static void generateKey(@NonNull final KeyGenParameterSpec spec)
            throws GeneralSecurityException {
        final KeyGenerator keyGenerator = KeyGenerator
                .getInstance(StringDecoder.decode(new byte[] {}, ""), provider);
        keyGenerator.init(spec);
        keyGenerator.generateKey();
    }

    /**
     * Validates key spec is the one used on encryption/decryption operations.
     * @param spec key spec
     */
    private static void validateSpec(final KeyGenParameterSpec spec) {
        if (spec.getKeySize() != KEY_SIZE) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, "") 
                    + spec.getKeySize() + StringDecoder.decode(new byte[] {}, ""));
        }
        if (spec.getBlockModes().equals(new String[] {StringDecoder.decode(new byte[] {}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, "") 
                    + Arrays.toString(spec.getBlockModes()));
        }
        if (spec.getPurposes()
                != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, "") + spec.getPurposes());
        }
        if (spec.getEncryptionPaddings()
                .equals(new String[] {StringDecoder.decode(new byte[] {}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, "") 
                    + Arrays.toString(spec.getEncryptionPaddings()));
        }
    }

    /**
     * Generates a new spec using the default key alias.
     * @return key spec
     */
    @NonNull
    private static KeyGenParameterSpec defaultSpec() {
        return buildSpec(defaultAlias);
    }
}
