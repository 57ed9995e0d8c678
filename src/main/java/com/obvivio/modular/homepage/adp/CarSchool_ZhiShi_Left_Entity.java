package com.obvivio.modular.homepage.adp;

/**
 * One knowledge category row: its id and type name. Both are Strings stored as given.
 */
public class CarSchool_ZhiShi_Left_Entity {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
