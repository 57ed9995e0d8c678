/*
 * Holds a city's name and area code, both fixed at construction, plus a district list that starts
 * empty. getDistrictList returns the list object itself, so districts are added through it.
 */
package com.obvivio.selectcity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 市: name, area code (zan) and its districts.
 */
public class CityModel {
    private String name;
    private String zan;
    /**
     * Never null. It starts empty, and callers fill it through getDistrictList.
     */
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel(String name, String zan) {
        this.name = name;
        this.zan = zan;
    }

    public String getName() {
        return name;
    }

    public String getZan() {
        return zan;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
