/*
 * Builds the province, city and district tree while a SAX parser walks the region file, all in
 * startElement. Each province is appended to the result list as soon as its tag opens. Each city
 * goes under the most recent province and each district under the most recent city, so the tags
 * must arrive in the nested order the file uses. The result is complete only once parsing has
 * finished, after which getDataList returns it.
 */
package com.obvivio.selectcity.service;

import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/province_data.xml:
 * {@code <root><province name zipcode><city name zipcode><district name zipcode/></city></province></root>}.
 * Each element nests in the one read before it, in document order.
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    /**
     * The last province opened; the following city tags attach to it.
     */
    private ProvinceModel province;
    /**
     * The last city opened; the following district tags attach to it.
     */
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // An absent attribute gives null here, so the model gets a null name or code rather than
        // an error.
        String name = attributes.getValue("name");
        String code = attributes.getValue("zipcode");
        // Only the three region tags are matched, by qualified name; root and any other tag fall
        // through and are ignored.
        if (qName.equals("province")) {
            province = new ProvinceModel(name, code);
            provinceList.add(province);
        } else if (qName.equals("city")) {
            city = new CityModel(name, code);
            province.getCityList().add(city);
        } else if (qName.equals("district")) {
            city.getDistrictList().add(new DistrictModel(name, code));
        }
    }
}
