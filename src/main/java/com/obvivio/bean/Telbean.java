package com.obvivio.bean;

/**
 * Gson shape of the help phone reply. status reads 0 until set; data.phone is the number.
 */
public class Telbean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
