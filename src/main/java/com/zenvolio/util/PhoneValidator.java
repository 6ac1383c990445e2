/*
 * Checks that a string is exactly 11 digits starting with 1, using one precompiled pattern.
 */
package com.zenvolio.util;

import java.util.regex.Pattern;

/**
 * <p>手机号校验</p>
 */
public final class PhoneValidator {
    private static Pattern pattern = Pattern.compile("^[1][0-9]{10}$");// 以1开头的11位数字


    /**
     * 验证是否为手机号
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // The ^ and $ anchors make find() act as a full match.
        return pattern.matcher(phoneNumber).find();
    }


}
