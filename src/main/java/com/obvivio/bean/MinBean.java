package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the GetMidClass reply: response[] with the middle fault-code classes.
 */
public class MinBean {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String mid_class_id;
        private String mid_class_nm;

        public String getMid_class_id() {
            return mid_class_id;
        }

        public String getMid_class_nm() {
            return mid_class_nm;
        }
    }
}
