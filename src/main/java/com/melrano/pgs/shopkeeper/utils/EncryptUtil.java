/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding using one fixed key,
 * carrying ciphertext as Base64 without line breaks. Both methods return "" on any failure.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 本地保存密码用的对称加密（AES，结果为 Base64）
 */
public class EncryptUtil {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static EncryptUtil instance;
    /**
     * The key bytes are the UTF-8 encoding of the literal. AES accepts only 16, 24 or 32 bytes;
     * any other length makes init fail, so both methods return "".
     */
    private final SecretKeySpec key = new SecretKeySpec("pgs.shopkeeper16".getBytes(StandardCharsets.UTF_8), "AES");

    public static synchronized EncryptUtil getInstance() {
        if (instance == null) {
            instance = new EncryptUtil();
        }
        return instance;
    }

    /**
     * 加密；失败时返回 ""
     */
    public String encrypt(String text) {
        try {
            // A new Cipher per call, since Cipher objects are not thread-safe and the singleton
            // may be shared.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解密；不是本类加密的内容时返回 ""
     */
    public String decrypt(String text) {
        // A wrong key, bad padding or invalid Base64 all land in the catch. A result of "" can
        // therefore mean failure or an encrypted empty string.
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
