package com.unity3d.sdk.services;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import fc.l_2;
import util.StringDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = 23)
public class AeadCipher {
    private static final String KEY_PREFIX = StringDecoder.decode(new byte[]{}, "");
    private static final String ALIAS_PREFIX = StringDecoder.decode(new byte[]{}, "");
    private static AeadCipher instance;
    private final Qb.a_2 aead;
    private final String packageName;

    private AeadCipher(Context context) throws GeneralSecurityException, IOException {
        Ub.a_2.register();
        this.packageName = context.getPackageName();
        String keyAlias = h_2.a(h_2.Xkb);
        g_2.a_2 keyScheme = g_2.a_2.gya;
        this.aead = new Yb.b_2.a_2().f(g_2.d_2.Qxa.qd()).h(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), StringDecoder.decode(new byte[]{}, "") + context.getPackageName()).hf(StringDecoder.decode(new byte[]{}, "") + keyAlias).build().cz().B(Qb.a_2.class);
    }

    public static synchronized AeadCipher getInstance(Context context) throws GeneralSecurityException, IOException {
        AeadCipher aeadCipher;
        synchronized (AeadCipher.class) {
            if (instance == null) {
                instance = new AeadCipher(context);
            }
            aeadCipher = instance;
        }
        return aeadCipher;
    }

    public String decrypt(String ciphertext, String associatedData) throws GeneralSecurityException {
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(this.aead.h(l_2.decode(ciphertext, 0), TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)))).toString();
    }

    public String encrypt(String plaintext, String associatedData) throws GeneralSecurityException {
        return l_2.encode(this.aead.g(plaintext.getBytes(StandardCharsets.UTF_8), TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8)));
    }
}
