package com.obvivio.modular.homepage.adp;

/**
 * One fault-topic row: its id and title. Both are Strings stored as given.
 */
public class CarSchool_GuZhang_Right_Entity {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
