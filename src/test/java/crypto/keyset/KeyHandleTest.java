/*
 * Generates an AES-256-GCM keyset with Tink, takes the KeyData of its first key, and wraps it in a
 * KeyHandle with the RAW output prefix. The handle must report secret material and refuse getKey
 * under denied access. Under granted access it must give a KeyEntry whose key material yields a
 * working Aead primitive.
 */
package crypto.keyset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.proto.KeyData;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.Test;

public class KeyHandleTest {

    @Test
    public void secretKeyNeedsGrantedAccessAndThenEncryptsAndDecrypts() throws Exception {
        // Registration must come before generateNew and getPrimitive, which look up the AES-GCM
        // key manager in Tink's registry.
        AeadConfig.register();
        KeysetHandle keyset = KeysetHandle.generateNew(AesGcmKeyManager.aes256GcmTemplate());
        KeyData keyData = CleartextKeysetHandle.getKeyset(keyset).getKey(0).getKeyData();

        KeyHandle handle = KeyHandle.wrap(keyData, KeyTemplate.OutputPrefixType.RAW);

        assertTrue(handle.hasSecret());
        assertThrows(GeneralSecurityException.class, () -> handle.getKey(KeyAccess.denied()));
        KeyEntry entry = (KeyEntry) handle.getKey(KeyAccess.granted());
        Aead aead = Registry.getPrimitive(entry.getKeyMaterial(), Aead.class);
        byte[] plain = "secret save".getBytes(StandardCharsets.UTF_8);
        // Null associated data is used on both sides, and getting the plaintext back shows the
        // wrapped key material is intact.
        assertArrayEquals(plain, aead.decrypt(aead.encrypt(plain, null), null));
    }
}
