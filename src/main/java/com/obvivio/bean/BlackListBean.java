/*
 * Holds a parsed userManager reply as reply → data → user rows. Each row adds the plate number and
 * the reason to the usual id, names, score and photo. All fields are strings read only through
 * getters and filled by matching JSON keys.
 */
package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the userManager reply for the blacklist, auditing and audit-failed lists:
 * data.user[] rows with the blacklist reason.
 */
public class BlackListBean {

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
            private String userScore;
            /**
             * Plate and reason stay null for any row whose JSON lacks them, so a list built from
             * these rows gets null rather than empty text.
             */
            private String plate;
            private String reason;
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

            public String getPlate() {
                return plate;
            }

            public String getReason() {
                return reason;
            }

            public String getUserPhoto() {
                return userPhoto;
            }
        }
    }
}
