// Stand-in for the forum service's view builder: reports the signed-in forum user.
package com.mob.bbssdk.gui;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.model.User;

public class BBSViewBuilder {

    private static BBSViewBuilder instance;

    public static synchronized BBSViewBuilder getInstance() {
        if (instance == null) {
            instance = new BBSViewBuilder();
        }
        return instance;
    }

    /**
     * Returns the signed-in forum user, or null. There is no forum login screen, so
     * showLoginIfNeeded changes nothing.
     */
    public User ensureLogin(boolean showLoginIfNeeded) {
        return BBSSDK.getApi(UserAPI.class).getCurrentUser();
    }
}
