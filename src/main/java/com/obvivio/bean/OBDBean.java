/*
 * Nests a list of GuZhangGaBean records, each a pair of strings gzm and gzms, inside DataBean,
 * which sits beside a Vercod string and an int code. Reaching one entry takes
 * getData().getGuZhangGa().get(i), and each level is null until its setter is called.
 */
package com.obvivio.bean;

import java.util.List;

public class OBDBean {

    private String Vercod;
    /**
     * Primitive int, so an unset code reads 0 rather than null.
     */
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
        private List<GuZhangGaBean> GuZhangGa;

        public List<GuZhangGaBean> getGuZhangGa() {
            return GuZhangGa;
        }

        public void setGuZhangGa(List<GuZhangGaBean> GuZhangGa) {
            this.GuZhangGa = GuZhangGa;
        }

        public  static class GuZhangGaBean {

            private String gzm;
            private String gzms;

            public String getGzm() {
                return gzm;
            }

            public void setGzm(String gzm) {
                this.gzm = gzm;
            }

            public String getGzms() {
                return gzms;
            }

            public void setGzms(String gzms) {
                this.gzms = gzms;
            }
        }
    }
}
