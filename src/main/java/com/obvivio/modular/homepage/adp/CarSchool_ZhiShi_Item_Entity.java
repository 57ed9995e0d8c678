package com.obvivio.modular.homepage.adp;

/**
 * One car-school knowledge row. cpmmentNum holds the reply's commentNum. Every field is a String
 * stored as given.
 */
public class CarSchool_ZhiShi_Item_Entity {

    private String id;
    private String d_title;
    private String d_content;
    private String t_cishu;
    private String d_ttime;
    private String photo;
    private String userName;
    private String userPhoto;
    private String an_ques;
    private String cpmmentNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getD_title() {
        return d_title;
    }

    public void setD_title(String d_title) {
        this.d_title = d_title;
    }

    public String getD_content() {
        return d_content;
    }

    public void setD_content(String d_content) {
        this.d_content = d_content;
    }

    public String getT_cishu() {
        return t_cishu;
    }

    public void setT_cishu(String t_cishu) {
        this.t_cishu = t_cishu;
    }

    public String getD_ttime() {
        return d_ttime;
    }

    public void setD_ttime(String d_ttime) {
        this.d_ttime = d_ttime;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setAn_ques(String an_ques) {
        this.an_ques = an_ques;
    }

    public void setCpmmentNum(String cpmmentNum) {
        this.cpmmentNum = cpmmentNum;
    }
}
