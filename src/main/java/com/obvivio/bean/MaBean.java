package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the GetLargeClass reply: response[] with the large fault-code classes.
 */
public class MaBean {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String max_class_id;
        private String max_class_nm;

        public String getMax_class_id() {
            return max_class_id;
        }

        public String getMax_class_nm() {
            return max_class_nm;
        }
    }
}
