package com.obvivio.tool;

import android.content.Context;

import com.ab.activity.AbActivity;
import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;
import com.obvivio.selectcity.service.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Base of the screens that pick a province / city / district. It holds the region data read from
 * assets/province_data.xml: names and area codes, province arrays parallel by index, city lists
 * keyed by province name, district lists keyed by city name, and the current selection.
 */
public class DiQU extends AbActivity {

    /** The region file in assets. */
    public static final String DATA_FILE = "province_data.xml";

    protected String[] mProvinceDatas;
    protected String[] mProvincezipcode;
    /** province name -> city names / city codes */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> mzipDatasMap = new HashMap<String, String[]>();
    /** city name -> district names / district codes */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> mapzip = new HashMap<String, String[]>();
    /** district name -> district code */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    protected String mCurrentProviceName;
    protected String mCurrentProvicezipe;
    protected String mCurrentCityName;
    protected String mCurrentCityzipe;
    protected String mCurrentDistrictName;
    protected String mCurrentZipCode;

    /**
     * Parses the region file; an unreadable file gives an empty list.
     */
    public static List<ProvinceModel> readProvinces(Context context) {
        XmlParserHandler handler = new XmlParserHandler();
        try {
            InputStream input = context.getAssets().open(DATA_FILE);
            try {
                SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ProvinceModel>();
        }
        return handler.getDataList();
    }

    /**
     * Fills the arrays and maps above and selects the first province, its first city and that
     * city's first district.
     */
    public void initProvinceDatas() {
        List<ProvinceModel> provinces = readProvinces(this);
        mProvinceDatas = new String[provinces.size()];
        mProvincezipcode = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            ProvinceModel province = provinces.get(i);
            mProvinceDatas[i] = province.getName();
            mProvincezipcode[i] = province.getZide();
            List<CityModel> cities = province.getCityList();
            String[] cityNames = new String[cities.size()];
            String[] cityCodes = new String[cities.size()];
            for (int j = 0; j < cities.size(); j++) {
                CityModel city = cities.get(j);
                cityNames[j] = city.getName();
                cityCodes[j] = city.getZan();
                List<DistrictModel> districts = city.getDistrictList();
                String[] districtNames = new String[districts.size()];
                String[] districtCodes = new String[districts.size()];
                for (int k = 0; k < districts.size(); k++) {
                    districtNames[k] = districts.get(k).getName();
                    districtCodes[k] = districts.get(k).getZipcode();
                    mZipcodeDatasMap.put(districtNames[k], districtCodes[k]);
                }
                mDistrictDatasMap.put(cityNames[j], districtNames);
                mapzip.put(cityNames[j], districtCodes);
            }
            mCitisDatasMap.put(province.getName(), cityNames);
            mzipDatasMap.put(province.getName(), cityCodes);
        }
        if (!provinces.isEmpty()) {
            ProvinceModel province = provinces.get(0);
            mCurrentProviceName = province.getName();
            mCurrentProvicezipe = province.getZide();
            if (!province.getCityList().isEmpty()) {
                CityModel city = province.getCityList().get(0);
                mCurrentCityName = city.getName();
                mCurrentCityzipe = city.getZan();
                if (!city.getDistrictList().isEmpty()) {
                    mCurrentDistrictName = city.getDistrictList().get(0).getName();
                    mCurrentZipCode = city.getDistrictList().get(0).getZipcode();
                }
            }
        }
    }
}
