/*
 * Stores the same five strings as ClearBean, pin, method, rcode, rtip and rmsg, in a separate
 * class with matching accessors; nothing checks them, and each reads null until its setter runs.
 */
package com.obvivio.bean;

public class OnlineModel {

    private String pin;
    private String method;
    private String rcode;
    private String rtip;
    private String rmsg;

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

    public String getRmsg() {
        return rmsg;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }
}
