/*
 * Holds a parsed customer list reply as data → user[] → childs[]. Each child row carries the
 * customer's id, names, score, debt, plate, photo and an int fault-code count. String fields stay
 * null when their key is missing; the int count keeps Java's default.
 */
package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the customer list reply: data.user[0].childs[] are the customers of the
 * station. obdErrCount reads 0 when the server leaves it out.
 */
public class ListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The only setter in the chain; it lets a caller swap in a whole data block without
     * re-parsing.
     */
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
             * A list inside each user entry; a reply whose user array is empty has no childs to
             * reach at all.
             */
            private List<ChildsBean> childs;

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public static class ChildsBean {

                private String userId;
                private String loginName;
                private String userName;
                private String userScore;
                /**
                 * Debt is kept as text exactly as sent, so any sum or compare needs an explicit
                 * parse.
                 */
                private String userDebt;
                private String plate;
                private int obdErrCount;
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

                public String getUserDebt() {
                    return userDebt;
                }

                public String getPlate() {
                    return plate;
                }

                public int getObdErrCount() {
                    return obdErrCount;
                }

                public String getUserPhoto() {
                    return userPhoto;
                }
            }
        }
    }
}
