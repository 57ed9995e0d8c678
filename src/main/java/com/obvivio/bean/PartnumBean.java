/*
 * Wraps a Vercod string, an int code and a DataBean whose Jianhao list holds JianhaoBean records
 * of six strings: Pd_ID, Pd_Name, Pd_number, Pd_price, Pd_logo and C_Name. The outer shape matches
 * OBDBean, RuncenterDetBean and RuncenterListBean; only the list inside DataBean differs.
 */
package com.obvivio.bean;

import java.util.List;

public class PartnumBean {

    private String Vercod;
    private int code;
    private DataBean data;

    public String getVercod() {
        return Vercod;
    }

    public void setVercod(String Vercod) {
        this.Vercod = Vercod;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored and returned by reference, so adding to the list that getJianhao returns changes
         * this bean's contents.
         */
        private List<JianhaoBean> Jianhao;

        public List<JianhaoBean> getJianhao() {
            return Jianhao;
        }

        public void setJianhao(List<JianhaoBean> Jianhao) {
            this.Jianhao = Jianhao;
        }

        public static class JianhaoBean {

            /**
             * Every field is a String, including Pd_price and Pd_number, so sorting or summing
             * needs parsing first; for example String.compareTo puts "10" before "9", because the
             * character '1' is less than '9'.
             */
            private String Pd_ID;
            private String Pd_Name;
            private String Pd_number;
            private String Pd_price;
            private String Pd_logo;
            private String C_Name;

            public String getPd_ID() {
                return Pd_ID;
            }

            public void setPd_ID(String Pd_ID) {
                this.Pd_ID = Pd_ID;
            }

            public String getPd_Name() {
                return Pd_Name;
            }

            public void setPd_Name(String Pd_Name) {
                this.Pd_Name = Pd_Name;
            }

            public String getPd_number() {
                return Pd_number;
            }

            public void setPd_number(String Pd_number) {
                this.Pd_number = Pd_number;
            }

            public String getPd_price() {
                return Pd_price;
            }

            public void setPd_price(String Pd_price) {
                this.Pd_price = Pd_price;
            }

            public String getPd_logo() {
                return Pd_logo;
            }

            public void setPd_logo(String Pd_logo) {
                this.Pd_logo = Pd_logo;
            }

            public String getC_Name() {
                return C_Name;
            }

            public void setC_Name(String C_Name) {
                this.C_Name = C_Name;
            }
        }
    }
}
