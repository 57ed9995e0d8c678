/*
 * Carries nine string values behind getter and setter pairs, plus a toString that prints them all
 * on one bracketed line. No setter converts or checks its input, so the counts and amounts held
 * here stay text, and any arithmetic on them needs parsing by the caller.
 */
package com.obvivio.bean;

public class LoginRunCenterBean {
    /**
     * Prints the fields in the order they are declared below; a field that was never set prints as
     * the word null, so a fresh instance begins "LoginRunCenterBean [bool=null, userid=null".
     */
    @Override
    public String toString() {
        return "LoginRunCenterBean [bool=" + bool + ", userid=" + userid
                + ", carAdmUid=" + carAdmUid + ", carserin=" + carserin
                + ", carselout=" + carselout + ", carselkucun=" + carselkucun
                + ", carserinmoney=" + carserinmoney + ", carselmoney="
                + carselmoney + ", carselkucunmoney=" + carselkucunmoney + "]";
    }

    /**
     * Despite its name this is a String, not a boolean, and it may be null; testing it needs a
     * string comparison or parsing.
     */
    private String bool;
    private String userid;
    private String carAdmUid;
    private String carserin;
    private String carselout;
    private String carselkucun;
    private String carserinmoney;
    private String carselmoney;
    private String carselkucunmoney;

    public String getBool() {
        return bool;
    }

    public void setBool(String bool) {
        this.bool = bool;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCarAdmUid() {
        return carAdmUid;
    }

    public void setCarAdmUid(String carAdmUid) {
        this.carAdmUid = carAdmUid;
    }

    public String getCarserin() {
        return carserin;
    }

    public void setCarserin(String carserin) {
        this.carserin = carserin;
    }

    public String getCarselout() {
        return carselout;
    }

    public void setCarselout(String carselout) {
        this.carselout = carselout;
    }

    public String getCarselkucun() {
        return carselkucun;
    }

    public void setCarselkucun(String carselkucun) {
        this.carselkucun = carselkucun;
    }

    public String getCarserinmoney() {
        return carserinmoney;
    }

    public void setCarserinmoney(String carserinmoney) {
        this.carserinmoney = carserinmoney;
    }

    public String getCarselmoney() {
        return carselmoney;
    }

    public void setCarselmoney(String carselmoney) {
        this.carselmoney = carselmoney;
    }

    public String getCarselkucunmoney() {
        return carselkucunmoney;
    }

    public void setCarselkucunmoney(String carselkucunmoney) {
        this.carselkucunmoney = carselkucunmoney;
    }
}
