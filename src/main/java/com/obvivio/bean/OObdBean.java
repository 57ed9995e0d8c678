package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the geterrorcountbydevice reply: code ("1" = ok), the number of fault codes
 * in count, and the current fault codes in response[].
 */
public class OObdBean {

    private String code;
    private String count;
    private List<ResponseBean> response;

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String err_code;
        private String err_desc;

        public String getErr_code() {
            return err_code;
        }

        public String getErr_desc() {
            return err_desc;
        }
    }
}
