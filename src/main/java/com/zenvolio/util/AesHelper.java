/*
 * Turns a password into AES key and IV strings and hands the text to CipherUtil; encrypt and
 * decrypt derive them the same way, so one password serves both directions.
 */
package com.zenvolio.util;

/**
 * <p> AES加解密辅助类</p>
 */
public final class AesHelper {


    /**
     * 加密数据
     */
    public static String encrypt(String message, String password) {
        password = CipherUtil.hash(password == null ? "" : password, "SHA-256");
        // The 64-character hex digest yields a 16-character key (characters 8 to 23) and an
        // overlapping 16-character IV (characters 20 to 35), giving 16 bytes each in UTF-8 and
        // therefore AES-128.
        return CipherUtil.encrypt(message, password.substring(8, 24), password.substring(20, 36), "UTF-8");
    }


    /**
     * 解密数据
     */
    public static String decrypt(String message, String password) {
        password = CipherUtil.hash(password == null ? "" : password, "SHA-256");
        return CipherUtil.decrypt(message, password.substring(8, 24), password.substring(20, 36), "UTF-8");
    }


}
