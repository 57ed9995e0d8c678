// Stand-in for the forum service's GUI state: announces a login with a broadcast inside the app
// and keeps the current user's avatar picture.
package com.mob.bbssdk.gui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mob.MobSDK;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.BitmapHelper;

public class GUIManager {

    public static final String ACTION_LOGIN = "com.mob.bbssdk.ACTION_LOGIN";

    private static GUIManager instance;
    private Bitmap currentUserAvatar;

    public static synchronized GUIManager getInstance() {
        if (instance == null) {
            instance = new GUIManager();
        }
        return instance;
    }

    public static void sendLoginBroadcast() {
        Context context = MobSDK.getContext();
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_LOGIN).setPackage(context.getPackageName()));
        }
    }

    public Bitmap getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public void setCurrentUserAvatar(Bitmap avatar) {
        currentUserAvatar = avatar;
    }

    /** With a null bitmap the avatar is decoded again from the current user's avatar file. */
    public void forceUpdateCurrentUserAvatar(Bitmap avatar) {
        if (avatar == null) {
            User user = BBSSDK.getApi(UserAPI.class).getCurrentUser();
            avatar = user == null ? null : BitmapHelper.getBitmap(user.avatar);
        }
        currentUserAvatar = avatar;
    }
}
