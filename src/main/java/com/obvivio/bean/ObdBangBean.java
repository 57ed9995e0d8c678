package com.obvivio.bean;

/**
 * Gson shape of the OBD binding lookup reply: obd.success ("无信息" when the phone has no
 * device), obd.pin and the device number obd.shebei.
 */
public class ObdBangBean {

    private ObdBean obd;

    public ObdBean getObd() {
        return obd;
    }

    public static class ObdBean {

        private String success;
        private String pin;
        private String shebei;

        public String getSuccess() {
            return success;
        }

        public String getPin() {
            return pin;
        }

        public String getShebei() {
            return shebei;
        }
    }
}
