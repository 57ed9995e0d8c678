// Stand-in for the forum service's theme: init does nothing, the stand-in views have one look.
package com.mob.bbssdk.theme0;

public class BBSTheme0 {

    public static void init() {
    }
}
