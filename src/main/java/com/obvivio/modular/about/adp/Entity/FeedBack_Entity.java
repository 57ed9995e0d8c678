/*
 * Holds one feedback item and its answer as plain fields, set one by one.
 */
package com.obvivio.modular.about.adp.Entity;

/**
 * One feedback row with the answer, if any. Every field is a String stored as given.
 */
public class FeedBack_Entity {

    /**
     * id, uid and fcontent have setters but no getters here; ftitle, ftime and answer can be read
     * back.
     */
    private String id;
    private String uid;
    private String ftitle;
    private String fcontent;
    private String ftime;
    /**
     * answer is whatever the setter was last given. A getter returns null for any field that was
     * never set.
     */
    private String answer;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
