/*
 * Holds one custom permission name as a constant string.
 */
package com.obvivio.kaishiservice;

public final class Manifest {
    public static final class permission {
        public static final String kaishiservice = "getui.permission.GetuiService.com.aotu.kaishiservice";
    }
}
