package com.obvivio.bean;

import java.util.List;

/**
 * Gson shape of the gethiserrorbydevice reply: code ("1" = ok) and the historical fault
 * codes in response[].
 */
public class HiserrorBean {

    private String code;
    private List<ResponseBean> response;

    public String getCode() {
        return code;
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
