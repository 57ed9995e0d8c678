/*
 * Holds a parsed rescue reply as data → user[] rows. Each row adds the rescue count to the usual
 * id, names, score and photo, and every field is a string filled from the JSON key of the same
 * name.
 */
package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the userManager reply for the rescue tab (type 3): data.user[] rows with
 * the number of rescues in emergNum.
 */
public class RescueBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
            /**
             * The count is kept as a string, so sorting or comparing it numerically needs a parse
             * first; a missing key leaves null, not "0".
             */
            private String emergNum;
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

            public String getEmergNum() {
                return emergNum;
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
