// Stand-in for the forum service: a forum user account.
package com.mob.bbssdk.model;

public class User {

    /** 200 when the service accepted the request that produced this user. */
    public int errorCode;
    public int uid;
    public String userName;
    public String nickname;
    /** Local path of the avatar picture, or null. */
    public String avatar;
}
