package com.calderen.grassbusiness.utils;

/**
 * String checks.
 */
public class StringUtil {

    /** True when s holds at least one non-whitespace character. */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
