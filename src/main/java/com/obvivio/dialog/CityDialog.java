/*
 * Chains three wheel views so the city wheel depends on the province chosen, and the district
 * wheel on the city. Turning the province wheel refills the cities and resets them to the first
 * item, which in turn refills the districts. The name and code lookups all go through pick, which
 * turns any gap in the data into "". init must run before the dialog is used, because the refill
 * and confirm paths read the maps it stores.
 */
package com.obvivio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.obvivio.kaishiservice.R;

import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView1;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Province / city / district picker on three wheels. The data comes from init(): province names
 * and codes as parallel arrays, then per province its city names and codes, per city its district
 * names and codes. Confirm hands over the joined names and the three codes; the caller closes it.
 */
public class CityDialog extends Dialog implements OnWheelChangedListener {

    /**
     * Once a listener is set, neither button closes the dialog itself; both callbacks must call
     * dismiss.
     */
    public interface SelectionOnClickListener {
        void onCanelClick();

        void onConfirmClick(String areaName, String areaid1, String areaid2, String areaid3);
    }

    private final WheelView1 province;
    private final WheelView1 city;
    private final WheelView1 district;
    private String[] provinceNames;
    private String[] provinceCodes;
    /**
     * City maps are keyed by province name and district maps by city name; each codes array must
     * match its names array index for index, because one wheel position indexes both.
     */
    private Map<String, String[]> cityNames;
    private Map<String, String[]> cityCodes;
    private Map<String, String[]> districtNames;
    private Map<String, String[]> districtCodes;
    private SelectionOnClickListener listener;

    public CityDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.city);
        province = (WheelView1) findViewById(R.id.id_province);
        city = (WheelView1) findViewById(R.id.id_city);
        district = (WheelView1) findViewById(R.id.id_district);
        // The district wheel has no listener, since nothing depends on it.
        province.addChangingListener(this);
        city.addChangingListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCanelClick();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * The maps are read right away by fillCities, so all four must be non-null; the province wheel
     * keeps its current position.
     */
    public void init(String[] provinceNames, Map<String, String[]> cityNames, Map<String, String[]> cityCodes,
            Map<String, String[]> districtNames, Map<String, String[]> districtCodes, String[] provinceCodes) {
        this.provinceNames = provinceNames;
        this.cityNames = cityNames;
        this.cityCodes = cityCodes;
        this.districtNames = districtNames;
        this.districtCodes = districtCodes;
        this.provinceCodes = provinceCodes;
        province.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), provinceNames));
        fillCities();
    }

    public void setSelectionOnClickListener(SelectionOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
        if (wheel == province) {
            fillCities();
        } else if (wheel == city) {
            fillDistricts();
        }
    }

    private void fillCities() {
        // A province with no cities gets a single blank entry, so the wheel is never empty and
        // pick later returns "".
        city.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), orEmpty(cityNames.get(provinceName()))));
        // Resetting to 0 keeps the index inside the new, possibly shorter, array before the
        // districts are filled from it.
        city.setCurrentItem(0);
        fillDistricts();
    }

    private void fillDistricts() {
        district.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), orEmpty(districtNames.get(cityName()))));
        district.setCurrentItem(0);
    }

    private void confirm() {
        // Before init, or with no provinces, confirm does nothing and the dialog stays open.
        if (provinceNames == null || provinceNames.length == 0) {
            return;
        }
        String cityName = cityName();
        String districtName = pick(districtNames.get(cityName), district);
        // Names are joined with no separator, e.g. "A" + "B" + "" gives "AB" for a city without
        // districts.
        String name = provinceName() + cityName + districtName;
        String provinceCode = pick(provinceCodes, province);
        // City codes are looked up by province name and district codes by city name, each read
        // with the same wheel index as its name.
        String cityCode = pick(cityCodes.get(provinceName()), city);
        String districtCode = pick(districtCodes.get(cityName), district);
        if (listener != null) {
            listener.onConfirmClick(name, provinceCode, cityCode, districtCode);
        } else {
            dismiss();
        }
    }

    private String provinceName() {
        return pick(provinceNames, province);
    }

    private String cityName() {
        return pick(cityNames.get(provinceName()), city);
    }

    /**
     * Returns "" for a null array, an index past the end or a null entry; e.g. three items with
     * the wheel on 3 gives "".
     */
    private static String pick(String[] items, WheelView1 wheel) {
        int i = wheel.getCurrentItem();
        return items != null && i < items.length && items[i] != null ? items[i] : "";
    }

    private static String[] orEmpty(String[] items) {
        return items == null ? new String[]{""} : items;
    }
}
