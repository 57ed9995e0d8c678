package com.obvivio.modular.homepage.cityselect;

/**
 * One city row of the city picker: name, pinyin (sorts the list and gives the section letter),
 * region id and region level (2 = city, 3 = district; a county under direct rule is set to 2).
 */
public class CitymMobile {

    private String cityname;
    private String pinyin;
    private String cityid;
    private int type;

    public CitymMobile(String cityname, String pinyin, String cityid, int type) {
        this.cityname = cityname;
        this.pinyin = pinyin;
        this.cityid = cityid;
        this.type = type;
    }

    public String getCityname() {
        return cityname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCityid() {
        return cityid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
