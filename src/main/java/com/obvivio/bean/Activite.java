/*
 * Holds a parsed userManager reply as nested objects: the reply holds data, data holds the user
 * list, and each row keeps id, login name, name, score and photo as strings. There are no setters,
 * so the fields are filled by name from matching JSON keys, and a key the server omits stays null.
 */
package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the userManager reply for the active (type 1) and inactive (type 2)
 * customer tabs: data.user[] rows.
 */
public class Activite {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no user array; callers must check it before iterating.
         */
        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public static class UserBean {

            private String userId;
            private String loginName;
            private String userName;
            private String userScore;
            private String userPhoto;

            public String getUserId() {
                return userId;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserScore() {
                return userScore;
            }

            public String getUserPhoto() {
                return userPhoto;
            }
        }
    }
}
