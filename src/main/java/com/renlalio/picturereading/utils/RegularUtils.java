/*
 * Checks that text is exactly an 11-digit mainland mobile number: a 1, then a digit from 3 to 9,
 * then nine more digits. Null or empty input returns false.
 */
package com.renlalio.picturereading.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {
    /**
     * 大陆手机号
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }
}
