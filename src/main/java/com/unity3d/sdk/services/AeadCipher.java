/*
 * Wraps a Tink AEAD primitive behind a lazily built, process-wide singleton and turns it into
 * string encryption, with Base64 text and optional UTF-8 associated data. The constructor
 * registers the AEAD key managers, gets a Keystore alias from KeyStoreHelper, and loads or creates
 * an AES-256-GCM keyset that is stored in shared preferences and wrapped by that master key. Text
 * from encrypt is the input to decrypt, and both calls need the same associated data.
 */
package com.unity3d.sdk.services;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;
import util.StringDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Callers must check that the device runs API 23 or later before touching this class.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class AeadCipher {
    private static final String KEY_PREFIX = StringDecoder.decode(new byte[]{}, "");
    private static final String ALIAS_PREFIX = StringDecoder.decode(new byte[]{}, "");
    /**
     * Written only inside getInstance while holding the class lock.
     */
    private static AeadCipher instance;
    private final Aead aead;
    private final String packageName;

    /**
     * AeadConfig.register has to run before getPrimitive, or the keyset has no AEAD manager to
     * produce the primitive from.
     */
    private AeadCipher(Context context) throws GeneralSecurityException, IOException {
        AeadConfig.register();
        this.packageName = context.getPackageName();
        String keyAlias = KeyStoreHelper.ensureKey(KeyStoreHelper.DEFAULT_SPEC);
        EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        // The preference file name and keyset key both end with the package name, and the master
        // key URI ends with the alias from ensureKey; a keyset is created from the template only
        // when none is stored.
        this.aead = new AndroidKeysetManager.Builder().withKeyTemplate(AesGcmKeyManager.aes256GcmTemplate()).withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), StringDecoder.decode(new byte[]{}, "") + context.getPackageName()).withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + keyAlias).build().getKeysetHandle().getPrimitive(Aead.class);
    }

    /**
     * If construction throws, instance stays null and the next call tries again.
     */
    public static synchronized AeadCipher getInstance(Context context) throws GeneralSecurityException, IOException {
        synchronized (AeadCipher.class) {
            if (instance == null) {
                instance = new AeadCipher(context);
            }
            return instance;
        }
    }

    /**
     * Empty and null associated data both become null, so text encrypted with "" decrypts with
     * null; a wrong tag or a different associated data throws GeneralSecurityException.
     */
    public String decrypt(String ciphertext, String associatedData) throws GeneralSecurityException {
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(this.aead.decrypt(Base64.decode(ciphertext, Base64.DEFAULT), TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)))).toString();
    }

    /**
     * GCM uses a fresh random nonce on each call, so the same plaintext gives different Base64
     * text every time.
     */
    public String encrypt(String plaintext, String associatedData) throws GeneralSecurityException {
        return Base64.encode(this.aead.encrypt(plaintext.getBytes(StandardCharsets.UTF_8), TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)));
    }
}
