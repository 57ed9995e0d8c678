/*
 * Holds one common question as plain fields, filled through setters and read back through getters
 * with no conversion or check.
 */
package com.obvivio.modular.about.adp.Entity;

/**
 * One common-question row. Every field is a String stored as given.
 */
public class Common_Entity {

    /**
     * id and time are text too, so any numeric comparison or ordering by them needs the caller to
     * parse them first.
     */
    private String id;
    private String htitle;
    private String hcontent;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHtitle() {
        return htitle;
    }

    public void setHtitle(String htitle) {
        this.htitle = htitle;
    }

    public String getHcontent() {
        return hcontent;
    }

    public void setHcontent(String hcontent) {
        this.hcontent = hcontent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
