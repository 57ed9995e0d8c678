/*
 * Holds one province as the region file describes it: a name, an area code, and a city list that
 * starts empty and is filled by whoever reads the file.
 */
package com.obvivio.selectcity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省: name, area code (zide) and its cities.
 */
public class ProvinceModel {
    private String name;
    private String zide;
    /**
     * Callers add cities through the returned list itself, since there is no setter.
     */
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel(String name, String zide) {
        this.name = name;
        this.zide = zide;
    }

    public String getName() {
        return name;
    }

    public String getZide() {
        return zide;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
