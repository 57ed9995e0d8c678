/*
 * Models a reply with a string code, a message and a list of ResponseBean entries. Each entry is a
 * flat record of fields such as max_class_id, err_code, err_reason and obd_errcode, plus two
 * untyped remarks. The outer bean only stores the list reference it is given, and the static
 * nested class can be built and filled on its own before it is added to that list.
 */
package com.obvivio.bean;

import java.util.List;

public class MamsgBean {

    /**
     * Unlike the int code in OBDBean and the other beans with Vercod, this code is a String, so it
     * must be compared with equals; == would compare references.
     */
    private String code;
    private String message;
    /**
     * The setter stores and the getter returns the same reference without copying, so changes to
     * that list are seen through this bean; it is null until setResponse is called.
     */
    private List<ResponseBean> response;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Because it is static it can be created as new MamsgBean.ResponseBean() without an outer
     * instance.
     */
    public static class ResponseBean {

        /**
         * Both class ids are primitive ints, so an entry whose ids were never set reads 0, the
         * same as an explicit zero.
         */
        private int max_class_id;
        private String max_class_nm;
        private int mid_class_id;
        private String engine_model;
        private String err_code;
        private String err_code_desc;
        private String err_reason;
        private String err_deal_method;
        private String err_ecu_protect;
        private String BS_code;
        private String Other_code;
        private String obd_errcode;
        private String Vehicle_type;
        /**
         * Typed Object, so either remark accepts any value; callers must check the runtime type
         * before casting.
         */
        private Object remark1;
        private Object remark2;

        public int getMax_class_id() {
            return max_class_id;
        }

        public void setMax_class_id(int max_class_id) {
            this.max_class_id = max_class_id;
        }

        public String getMax_class_nm() {
            return max_class_nm;
        }

        public void setMax_class_nm(String max_class_nm) {
            this.max_class_nm = max_class_nm;
        }

        public int getMid_class_id() {
            return mid_class_id;
        }

        public void setMid_class_id(int mid_class_id) {
            this.mid_class_id = mid_class_id;
        }

        public String getEngine_model() {
            return engine_model;
        }

        public void setEngine_model(String engine_model) {
            this.engine_model = engine_model;
        }

        public String getErr_code() {
            return err_code;
        }

        public void setErr_code(String err_code) {
            this.err_code = err_code;
        }

        public String getErr_code_desc() {
            return err_code_desc;
        }

        public void setErr_code_desc(String err_code_desc) {
            this.err_code_desc = err_code_desc;
        }

        public String getErr_reason() {
            return err_reason;
        }

        public void setErr_reason(String err_reason) {
            this.err_reason = err_reason;
        }

        public String getErr_deal_method() {
            return err_deal_method;
        }

        public void setErr_deal_method(String err_deal_method) {
            this.err_deal_method = err_deal_method;
        }

        public String getErr_ecu_protect() {
            return err_ecu_protect;
        }

        public void setErr_ecu_protect(String err_ecu_protect) {
            this.err_ecu_protect = err_ecu_protect;
        }

        /**
         * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its
         * case, so this getter gives property BS_code. getOther_code and getVehicle_type give
         * other_code and vehicle_type, although their fields start with a capital.
         */
        public String getBS_code() {
            return BS_code;
        }

        public void setBS_code(String BS_code) {
            this.BS_code = BS_code;
        }

        public String getOther_code() {
            return Other_code;
        }

        public void setOther_code(String Other_code) {
            this.Other_code = Other_code;
        }

        public String getObd_errcode() {
            return obd_errcode;
        }

        public void setObd_errcode(String obd_errcode) {
            this.obd_errcode = obd_errcode;
        }

        public String getVehicle_type() {
            return Vehicle_type;
        }

        public void setVehicle_type(String Vehicle_type) {
            this.Vehicle_type = Vehicle_type;
        }

        public Object getRemark1() {
            return remark1;
        }

        public void setRemark1(Object remark1) {
            this.remark1 = remark1;
        }

        public Object getRemark2() {
            return remark2;
        }

        public void setRemark2(Object remark2) {
            this.remark2 = remark2;
        }

        /**
         * Wraps each String field in single quotes but leaves the int ids and the Object remarks
         * bare, so a null err_code prints as err_code='null' and a null remark1 prints as
         * remark1=null.
         */
        @Override
        public String toString() {
            return "ResponseBean{" +
                    "max_class_id=" + max_class_id +
                    ", max_class_nm='" + max_class_nm + '\'' +
                    ", mid_class_id=" + mid_class_id +
                    ", engine_model='" + engine_model + '\'' +
                    ", err_code='" + err_code + '\'' +
                    ", err_code_desc='" + err_code_desc + '\'' +
                    ", err_reason='" + err_reason + '\'' +
                    ", err_deal_method='" + err_deal_method + '\'' +
                    ", err_ecu_protect='" + err_ecu_protect + '\'' +
                    ", BS_code='" + BS_code + '\'' +
                    ", Other_code='" + Other_code + '\'' +
                    ", obd_errcode='" + obd_errcode + '\'' +
                    ", Vehicle_type='" + Vehicle_type + '\'' +
                    ", remark1=" + remark1 +
                    ", remark2=" + remark2 +
                    '}';
        }
    }
}
