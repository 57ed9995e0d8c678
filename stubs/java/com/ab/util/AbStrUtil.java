// Replacement of AndBase (com.ab) string helper.
package com.ab.util;

public class AbStrUtil {

    /** True for null or a string of only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
