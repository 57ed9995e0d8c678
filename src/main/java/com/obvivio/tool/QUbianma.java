package com.obvivio.tool;

import android.content.Context;

import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 区编码: area code -> name for provinces, cities and districts of the region file that
 * {@link DiQU} reads.
 */
public class QUbianma {

    private static Map<String, String> names;

    private final Context context;

    public QUbianma(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One map for all three levels, keyed by area code. The file is read once per process (again while it gave
     * nothing).
     */
    public Map<String, String> initProvinceDatas() {
        synchronized (QUbianma.class) {
            if (names == null) {
                Map<String, String> map = new HashMap<String, String>();
                for (ProvinceModel province : DiQU.readProvinces(context)) {
                    map.put(province.getZide(), province.getName());
                    for (CityModel city : province.getCityList()) {
                        map.put(city.getZan(), city.getName());
                        for (DistrictModel district : city.getDistrictList()) {
                            map.put(district.getZipcode(), district.getName());
                        }
                    }
                }
                if (map.isEmpty()) {
                    return map;
                }
                names = map;
            }
            return new HashMap<String, String>(names);
        }
    }
}
