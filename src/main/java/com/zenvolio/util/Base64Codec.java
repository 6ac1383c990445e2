/*
 * Base64 helpers on the platform codec, where NO_WRAP keeps the encoded text on one line.
 */
package com.zenvolio.util;

import android.util.Base64;

/**
 * Base64编解码
 */
final class Base64Codec {

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
