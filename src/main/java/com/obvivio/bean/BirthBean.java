package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the userManager reply for the birthday tab (type 5): data.user[] rows.
 * birth is whatever JSON value the server sends (a String, or null when unset).
 */
public class BirthBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public static class UserBean {

            private String userId;
            private String loginName;
            private String userName;
            private Object birth;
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

            public Object getBirth() {
                return birth;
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
