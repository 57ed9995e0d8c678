/*
 * Holds a parsed receivables reply as data → user[] rows with login name, name, debt and photo as
 * strings, filled by matching JSON keys.
 */
package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the userManager reply for the receivables list (type 4): data.user[] rows.
 */
public class ReceiveBean {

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

            /**
             * These rows carry no userId, so a caller can only identify a debtor by login name.
             */
            private String loginName;
            private String userName;
            private String userDebt;
            private String userPhoto;

            public String getLoginName() {
                return loginName;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserDebt() {
                return userDebt;
            }

            public String getUserPhoto() {
                return userPhoto;
            }
        }
    }
}
