/*
 * Encrypts and decrypts strings with a symmetric cipher whose key string is forced to exactly 16
 * characters, carrying the ciphertext as Base64 text. Both methods normalize the key the same way,
 * so text encrypted with one key decrypts only with a key that normalizes to the same 16
 * characters. Every failure is logged and turned into a null return.
 */
package crypto;

import android.text.TextUtils;

import codec.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.StringDecoder;

public class StringCrypto {

    public static String decrypt(String data, String key) {
        try {
            // 判断Key是否为16位
            int keyLength = key.length();
            // Longer keys are cut to their first 16 characters, and shorter ones get the decoded
            // filler string appended once per missing character; for example, a 10-character key
            // gets 6 appends, while a 16-character key is used unchanged.
            if (keyLength != 16) {
                if (keyLength > 16) {
                    key = key.substring(0, 16);
                }
                if (keyLength < 16) {
                    int paddingLen = 16 - keyLength;
                    for (int i = 0; i < paddingLen; i++) {
                        key = key + StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] keyBytes = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encrypted = Base64Codec.decode(data);
            // The inner try separates a doFinal failure, such as a wrong key or corrupted input,
            // which is printed to standard output, from setup or Base64 failures caught by the
            // outer handler; both return null.
            try {
                byte[] decrypted = cipher.doFinal(encrypted);
                return new String(decrypted, StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String data, String key) {
        try {
            // A null or empty key is rejected before key.length() is read, printing a message and
            // returning null.
            if (TextUtils.isEmpty(key)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            // 判断Key是否为16位
            int keyLength = key.length();
            if (keyLength != 16) {
                if (keyLength > 16) {
                    key = key.substring(0, 16);
                }
                if (keyLength < 16) {
                    int paddingLen = 16 - keyLength;
                    for (int i = 0; i < paddingLen; i++) {
                        key = key + StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] keyBytes = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(data.getBytes(StringDecoder.decode(new byte[]{}, "")));
            // The ciphertext bytes are Base64-encoded so the result is plain text that decrypt can
            // reverse through Base64Codec.decode.
            return Base64Codec.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
