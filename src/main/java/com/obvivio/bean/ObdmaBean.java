/*
 * Holds the pin, method, rcode and rtip strings plus a list of DtcsBean. Each DtcsBean pairs a
 * date_time string with its own list of ValuesBean, and each ValuesBean holds a dtc string and a
 * description. Reading one dtc therefore takes two list lookups,
 * getDtcs().get(i).getValues().get(j).
 */
package com.obvivio.bean;

import java.util.List;

public class ObdmaBean {

    private String pin;
    private String method;
    private String rcode;
    private String rtip;
    /**
     * Null until setDtcs is called, and the list passed in is stored without copying.
     */
    private List<DtcsBean> dtcs;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getRtip() {
        return rtip;
    }

    public void setRtip(String rtip) {
        this.rtip = rtip;
    }

    public List<DtcsBean> getDtcs() {
        return dtcs;
    }

    public void setDtcs(List<DtcsBean> dtcs) {
        this.dtcs = dtcs;
    }

    public static class DtcsBean {

        /**
         * Kept as plain text with no parsing or format check, so callers that need a time value
         * must parse it themselves.
         */
        private String date_time;
        private List<ValuesBean> values;

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        public static class ValuesBean {

            private String dtc;
            private String description;

            public String getDtc() {
                return dtc;
            }

            public void setDtc(String dtc) {
                this.dtc = dtc;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
