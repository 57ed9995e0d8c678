/*
 * An unchangeable pair of district name and area code, both set by the constructor and read only
 * through getters.
 */
package com.obvivio.selectcity.model;

/**
 * 区/县: name and area code.
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
