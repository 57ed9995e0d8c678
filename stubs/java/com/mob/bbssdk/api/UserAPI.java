// Stand-in for the forum service's sign-in: answers from the given input on the main thread.
// login accepts any non-empty name and password and makes that user the current one; the other
// calls work on the current user.
package com.mob.bbssdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.User;

public class UserAPI implements API {

    public static final int ACTION_LOGIN = 1;
    public static final int ACTION_UPDATE_USER_INFO = 2;
    public static final int ACTION_GET_USER_INFO = 3;

    public static final int ERROR_BAD_INPUT = 400;
    public static final int ERROR_NOT_LOGGED_IN = 401;
    public static final int ERROR_NO_USER = 404;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private User currentUser;

    public User getCurrentUser() {
        return currentUser;
    }

    public void login(String userName, String password, int loginType, String email,
                      boolean cache, APICallback<User> callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            error(callback, ACTION_LOGIN, ERROR_BAD_INPUT, "用户名或密码为空");
            return;
        }
        User user = new User();
        user.errorCode = 200;
        user.userName = userName;
        user.nickname = userName;
        user.uid = userName.hashCode() & 0x7fffffff;
        currentUser = user;
        success(callback, ACTION_LOGIN, user);
    }

    /** Null arguments leave the matching field unchanged. */
    public void updateUserInfo(String nickname, String avatarPath, String gender, String birthday,
                               String signature, boolean cache, APICallback<User> callback) {
        User user = currentUser;
        if (user == null) {
            error(callback, ACTION_UPDATE_USER_INFO, ERROR_NOT_LOGGED_IN, "未登录");
            return;
        }
        if (nickname != null) {
            user.nickname = nickname;
        }
        if (avatarPath != null) {
            user.avatar = avatarPath;
        }
        success(callback, ACTION_UPDATE_USER_INFO, user);
    }

    /** Only the current user is known to this stand-in. */
    public void getUserInfo(String userName, boolean cache, APICallback<User> callback) {
        User user = currentUser;
        if (user == null || !TextUtils.equals(user.userName, userName)) {
            error(callback, ACTION_GET_USER_INFO, ERROR_NO_USER, "用户不存在");
            return;
        }
        success(callback, ACTION_GET_USER_INFO, user);
    }

    private void success(final APICallback<User> callback, final int action, final User user) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(UserAPI.this, action, user);
            }
        });
    }

    private void error(final APICallback<User> callback, final int action, final int code,
                       final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(UserAPI.this, action, code, new Exception(message));
            }
        });
    }
}
