/*
 * Computes hex message digests and runs AES/CBC/PKCS5Padding on strings. The public text methods
 * encode the text in the given charset, pass it to the private byte methods, and wrap or unwrap
 * the cipher bytes through Base64Codec. Key and IV strings become bytes in that same charset, so
 * the key must come to 16, 24 or 32 bytes and the IV to 16 bytes. Failures are printed and
 * reported as a null return instead of an exception.
 */
package com.zenvolio.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>数据加解密相关</p>
 */
public final class CipherUtil {

    /**
     * 摘要算法
     *
     * @param message   需要摘要的字符串
     * @param algorithm 算法(如果未指定算法,则默认使用:SHA-256)
     */
    public static String hash(String message, String algorithm) {
        String hashedMessage = null;
        if (message != null) {
            try {
                // A null or empty algorithm name falls back to SHA-256.
                algorithm = (algorithm == null || algorithm.length() <= 0) ? "SHA-256" : algorithm;
                MessageDigest MD = MessageDigest.getInstance(algorithm);
                MD.update(message.getBytes());
                byte[] result = MD.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < result.length; i++) {
                    // Masking with 0xff maps the signed byte to 0–255. For example, byte -1 gives
                    // "ff", and byte 10 gives "a", which the next step pads to "0a", so each byte
                    // becomes exactly two hex characters.
                    String hex = Integer.toHexString(0xff & result[i]);
                    if (hex.length() < 2) hex = '0' + hex;
                    sb.append(hex);
                }
                hashedMessage = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when the message is null or the digest algorithm is not available.
        return hashedMessage;
    }


    /**
     * 加密数据
     *
     * @param message    明文
     * @param encryptKey 密钥
     * @param initVector 加密向量
     * @param charset    编码格式
     */
    public static String encrypt(String message, String encryptKey, String initVector, String charset) {
        try {
            // A null message throws here and is caught, so the method returns null.
            byte[] cipherBytes = encryptBytes(message.getBytes(charset), encryptKey, initVector, charset);
            if (cipherBytes != null) {
                return Base64Codec.encode(cipherBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密二进制
     */
    private static byte[] encryptBytes(byte[] plainBytes, String encryptKey, String iv, String charset) {
        byte[] cipherBytes = null;
        try {

            byte[] key = encryptKey.getBytes(charset);
            byte[] initialVector = iv.getBytes(charset);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(initialVector));
            cipherBytes = cipher.doFinal(plainBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null if the charset, the key or IV length, or the cipher setup is rejected.
        return cipherBytes;
    }


    /**
     * 解密数据
     *
     * @param cipherText 密文
     * @param decryptKey 密钥
     * @param initVector 加密向量
     * @param charset    编码格式
     */
    public static String decrypt(String cipherText, String decryptKey, String initVector, String charset) {
        try {
            byte[] cipherBytes = Base64Codec.decode(cipherText);

            byte[] plainBytes = decryptBytes(cipherBytes, decryptKey, initVector, charset);
            if (plainBytes != null) {
                // The bytes are decoded with the charset passed in, which must match the one used
                // to encrypt. A wrong key or IV that breaks the padding check makes decryptBytes
                // return null, so this returns null too.
                return new String(plainBytes, charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解密二进制
     */
    private static byte[] decryptBytes(byte[] cipherBytes, String decryptKey, String iv, String charset) {
        byte[] plainBytes = null;
        try {
            byte[] key = decryptKey.getBytes(charset);
            byte[] initialVector = iv.getBytes(charset);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

            // The IV must be the one used to encrypt; in CBC mode a different IV garbles the first
            // block.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initialVector));
            plainBytes = cipher.doFinal(cipherBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainBytes;
    }

}
