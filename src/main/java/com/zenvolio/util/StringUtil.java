/*
 * String helpers that tolerate bad input: decoding and encoding swallow charset and other errors
 * and return null instead.
 */
package com.zenvolio.util;

/**
 * 字符串辅助类.
 */
public final class StringUtil {

    /**
     * 将字节数组解码成字符串
     */
    public static String decode(byte[] data, String charset) {
        String result = null;
        try {
            result = new String(data, charset);
        } catch (Exception ex) {
        }
        return result;
    }


    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String txt) {
        // Empty means null or zero length; whitespace counts as content.
        return (txt == null || txt.length() <= 0);
    }


    /**
     * 将字符串编码成字节数组
     */
    public static byte[] toBytes(String text, String charset) {
        byte[] bytes = null;
        // Null or empty text returns null, not an empty array.
        if (!isEmpty(text)) {
            try {
                bytes = text.getBytes(charset);
            } catch (Exception ex) {
            }
        }
        return bytes;
    }


}
