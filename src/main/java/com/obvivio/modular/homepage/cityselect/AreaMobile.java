package com.obvivio.modular.homepage.cityselect;

/**
 * One region: its name, its id and the id of its parent region.
 */
public class AreaMobile {

    private String text;
    private String id;
    private long pid;

    public AreaMobile(String text, String id, long pid) {
        this.text = text;
        this.id = id;
        this.pid = pid;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }
}
