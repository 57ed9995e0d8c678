/*
 * Activity where a user enters a delivery contact (name, phone and detailed address), picks a
 * province, city and district from a wheel dialog, and submits them to the server together with a
 * service-station id. On create it restores earlier values from MyApplication.shared. It also
 * starts a background thread that asks the server which station belongs to the user's phone, and
 * that answer reaches the screen through msHandler. The region picker stores region codes in
 * province, city and district, which tijiaoData sends along with the field id. On success the same
 * codes and texts are written back to shared preferences, so the next opening shows them again.
 */
package com.obvivio.modular.about.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.CityDialog;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.ConfirmOrder_useritme_Adapter;
import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;
import com.obvivio.selectcity.service.XmlParserHandler;
import com.obvivio.tool.DiQU;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.WheelView1;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心普通用户地址管理页面
 */
public class ConfirmOrder_useritem extends DiQU {
    /**
     * Service-station id sent as serviceid. It is seeded from preferences in onCreate, then
     * overwritten by the server's answer in getCid or getdi, or by a row picked in popwin.
     */
    String id;
    TextView confurnorder_useritem_xuanzefuwu, confurnorder_useritem_diqu, confurnorder_useritem_tijiao;
    LinearLayout confurnorder_useritme_fuwuzhan, confurnorder_useritem_diquxuanze;
    EditText confurnorder_useritem_username, confurnorder_useritem_photo, confurnorder_useritem_shouhuodizhi;//收货人姓名，电话，详细地址
    ConfirmOrder_useritme_Adapter myBaseAdapter;
    /**
     * Station rows with "id" and "remark" keys, filled by popwinData and shown through
     * myBaseAdapter in popwin. popwinData and getdi both clear it before requesting, so earlier
     * results do not pile up.
     */
    List<Map<String, Object>> list1 = new ArrayList<>();
    Map<String, Object> map;
    RelativeLayout confurnorder_useritem_fanhui;
    String consid;
    /**
     * Display names looked up in initView from the stored region codes, used only to build the
     * label text.
     */
    String qu, shi, sheng;
    Promptdiaog promptdiaog;
    private WheelView1 mViewProvince;
    private WheelView1 mViewCity;
    private WheelView1 mViewDistrict;
    /**
     * province, city and district hold region codes, not names. They come from preferences or from
     * the dialog's confirm callback, and tijiaoData sends them as areaid1 to areaid3.
     */
    public String province, city, district, address, name, phone, dizhi, remarks;
    /**
     * Maps a code to its name for every province, city and district parsed by initProvinceDatas.
     * If a code repeats, the later name overwrites the earlier one.
     */
    public Map<String, String> mapbianma = new HashMap<String, String>();
    private CityDialog cityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.confurnorder_useritem);
        ImmersionBar.Bar(this);
        // GL is set to 1 here, which enables the branches in getCid, getdi and popwinData that let
        // the server's reply set or overwrite the station label and id.
        GL = 1;
        // Restores the saved region codes and station id. Because the default is an empty string,
        // a missing key gives "" rather than null in these fields.
        if (MyApplication.shared.getString("addressinfodba1", "") != null || MyApplication.shared.getString("addressinfodba2", "") != null || MyApplication.shared.getString("addressinfodba3", "") != null || MyApplication.shared.getString("addressinfodbserviceId", "") != null) {
            province = MyApplication.shared.getString("addressinfodba1", "");
            city = MyApplication.shared.getString("addressinfodba2", "");
            district = MyApplication.shared.getString("addressinfodba3", "");
            id = MyApplication.shared.getString("addressinfodbserviceId", "");

        }
        // getCid blocks on HttpClient.execute, so it runs off the main thread. It touches views
        // only by posting to msHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userTel = MyApplication.shared.getString("userphone", "");
                getCid(userTel);
            }
        }).start();
        // The adapter is built over list1 itself, so popwinData can change list1 and just call
        // notifyDataSetChanged to refresh the popup list.
        myBaseAdapter = new ConfirmOrder_useritme_Adapter(ConfirmOrder_useritem.this, list1);
        initView();
    }

    int GL;

    /**
     * Finds the views, fills them from preferences and wires the submit, region and back buttons.
     * The submit listener reads fields assigned further down, which is fine because it only reads
     * them on click, after initView has finished.
     */
    public void initView() {
        confurnorder_useritem_tijiao = (TextView) findViewById(R.id.confurnorder_useritem_tijiao);
        confurnorder_useritem_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All four texts must be non-empty, including the station label, before the
                // phone-length check runs.
                if (!confurnorder_useritem_username.getText().toString().equals("") && !confurnorder_useritem_photo.getText().toString().equals("") && !confurnorder_useritem_shouhuodizhi.getText().toString().equals("") && !confurnorder_useritem_xuanzefuwu.getText().toString().equals("")) {
                    // Only the length is checked. For example, a 10-character entry such as
                    // 1380000000 gets the prompt, and any 11 characters pass to tijiaoData.
                    if (confurnorder_useritem_photo.getText().toString().length() != 11) {
                        promptdiaog = new Promptdiaog(ConfirmOrder_useritem.this, "请输入正确手机号");
                        promptdiaog.show();
                    } else {
                        tijiaoData();
                    }
                } else {
                    promptdiaog = new Promptdiaog(ConfirmOrder_useritem.this, "请填写完整信息");
                    promptdiaog.show();
                }
            }
        });
        confurnorder_useritem_xuanzefuwu = (TextView) findViewById(R.id.confurnorder_useritem_xuanzefuwu);
        confurnorder_useritem_diqu = (TextView) findViewById(R.id.confurnorder_useritem_diqu);
        // QUbianma supplies a code-to-name map used to turn the stored region codes back into
        // readable text.
        QUbianma qUbianma = new QUbianma(ConfirmOrder_useritem.this);
        if (MyApplication.shared.getString("addressinfodba1", "").equals("null") && MyApplication.shared.getString("addressinfodba1", "").equals("") && MyApplication.shared.getString("addressinfodba2", "").equals("null") && MyApplication.shared.getString("addressinfodba2", "").equals("") && MyApplication.shared.getString("addressinfodba3", "").equals("null") && MyApplication.shared.getString("addressinfodba3", "").equals("")) {
            confurnorder_useritem_diqu.setText("请选择地区");
        } else {
            // Each stored code is looked up by itself. If any of the three lookups misses, the
            // label falls back to the prompt text instead of showing a partial name.
            Map<String, String> bianmaMap = qUbianma.initProvinceDatas();
            sheng = bianmaMap.get(MyApplication.shared.getString("addressinfodba1", "").toString());
            shi = bianmaMap.get(MyApplication.shared.getString("addressinfodba2", "").toString());
            qu = bianmaMap.get(MyApplication.shared.getString("addressinfodba3", "").toString());
            if (sheng == null || shi == null || qu == null) {
                confurnorder_useritem_diqu.setText("请选择地区");
            } else {
                confurnorder_useritem_diqu.setText(sheng + shi + qu);
            }


        }


        confurnorder_useritem_diquxuanze = (LinearLayout) findViewById(R.id.confurnorder_useritem_diquxuanze);
        confurnorder_useritem_diquxuanze.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Re-parses the region asset on every tap so the arrays handed to CityDialog are
                // filled. Re-putting the same keys into the maps leaves their contents the same.
                initProvinceDatas();
                cityDialog = new CityDialog(ConfirmOrder_useritem.this);
                // Passes, in order: province names, city names per province, city codes per
                // province, district names per city, district codes per city, and province codes.
                cityDialog.init(mProvinceDatas, mCitisDatasMap, mzipDatasMap, mDistrictDatasMap, mapzip, mProvincezipcode);
                cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
                    @Override
                    public void onCanelClick() {
                        cityDialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(String Cityname, String mCurrentProvicezipe, String mCurrentCityzipe, String mCurrentZipCode) {
                        confurnorder_useritem_diqu.setText(Cityname);
                        ConfirmOrder_useritem.this.mCurrentProvicezipe = mCurrentProvicezipe;
                        ConfirmOrder_useritem.this.mCurrentCityzipe = mCurrentCityzipe;
                        ConfirmOrder_useritem.this.mCurrentZipCode = mCurrentZipCode;
                        province = mCurrentProvicezipe;
                        city = mCurrentCityzipe;
                        district = mCurrentZipCode;
                        cityDialog.dismiss();
                    }
                });
                cityDialog.show();

            }
        });
        confurnorder_useritem_username = (EditText) findViewById(R.id.confurnorder_useritem_username);
        // getString is given "" as its default, so a missing key fills the field with an empty
        // string.
        if (MyApplication.shared.getString("addressinfodbname", "") == null) {
            confurnorder_useritem_username.setText("");
        } else {
            confurnorder_useritem_username.setText(MyApplication.shared.getString("addressinfodbname", ""));
        }
        confurnorder_useritem_photo = (EditText) findViewById(R.id.confurnorder_useritem_photo);
        if (MyApplication.shared.getString("addressinfodbphone", "") == null) {
            confurnorder_useritem_username.setText("");
        } else {
            confurnorder_useritem_photo.setText(MyApplication.shared.getString("addressinfodbphone", ""));
        }
        confurnorder_useritem_shouhuodizhi = (EditText) findViewById(R.id.confurnorder_useritem_shouhuodizhi);
        if (MyApplication.shared.getString("addressinfodbaddress", "") == null) {
            confurnorder_useritem_shouhuodizhi.setText("");
        } else {
            confurnorder_useritem_shouhuodizhi.setText(MyApplication.shared.getString("addressinfodbaddress", ""));
        }
        // Shows the last saved station name at once. The reply handled in msHandler may replace it
        // shortly after.
        confurnorder_useritem_xuanzefuwu.setText(MyApplication.shared.getString("addressinfodbservicename", ""));
        confurnorder_useritem_fanhui = (RelativeLayout) findViewById(R.id.confurnorder_useritem_fanhui);
        confurnorder_useritem_fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
                finish();
                System.gc();
            }
        });

    }

    /**
     * 根据当前城市,更新地区
     */
    private void updateAreas() {
        // Reads the city wheel's index and takes the city name and code at that index from the
        // current province's arrays. It then loads that city's districts and selects the first
        // one. For example, with the city wheel at 2, the province's third city becomes current,
        // its district list fills the district wheel, and district 0's name and code become
        // current.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        mCurrentCityzipe = mzipDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        String[] areaszip = mapzip.get(mCurrentCityName);

        // Gives the wheel one empty entry so it has something to show when a city has no district
        // list.
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);

        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        mCurrentZipCode = mapzip.get(mCurrentCityName)[0];

        // The label shows province, city and district names joined with no separator.
        confurnorder_useritem_diqu.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
    }


    /**
     * 根据当前的省,更新市和区
     */
    private void updateCities() {
        // Province names and province codes are parallel arrays, so the same wheel index picks
        // both values for one province.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvicezipe = mProvincezipcode[pCurrent];
        mCurrentProviceName = mProvinceDatas[pCurrent];


        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resets the city wheel to its first entry, then lets updateAreas cascade down to the
        // districts.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }


    /**
     * Routes a wheel change to the matching update. Province and city changes rebuild the lower
     * wheels, while a district change uses newValue directly as the index into the current city's
     * district arrays.
     */
    private void onChanged(WheelView1 wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();


        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mapzip.get(mCurrentCityName)[newValue];
            confurnorder_useritem_diqu.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
        }


    }

    @Override
    public void initProvinceDatas() {
        List<ProvinceModel> provinceList = null;
        AssetManager asset = this.getAssets();
        try {
            // Region data comes from the bundled province_data.xml asset, read through a SAX
            // parser with XmlParserHandler.
            InputStream input = asset.open("province_data.xml");

            // create a spf
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            provinceList = handler.getDataList();



            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                mCurrentProvicezipe = provinceList.get(0).getZide();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    mCurrentCityzipe = cityList.get(0).getZan();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }


            // Builds parallel arrays, so index i in mProvinceDatas and mProvincezipcode describes
            // the same province and matches the wheel index used in updateCities.
            mProvinceDatas = new String[provinceList.size()];
            mProvincezipcode = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                mProvincezipcode[i] = provinceList.get(i).getZide();
                mapbianma.put(provinceList.get(i).getZide(), provinceList.get(i).getName());
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] cityszipcode = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {

                    cityNames[j] = cityList.get(j).getName();
                    cityszipcode[j] = cityList.get(j).getZan();
                    mapbianma.put(cityList.get(j).getZan(), cityList.get(j).getName());
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    String[] disczipcode = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];


                    // District maps are keyed by district name, and city maps by city name. If two
                    // entries share a name, the later one overwrites the earlier.
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        mapbianma.put(districtList.get(k).getZipcode(), districtList.get(k).getName());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                        disczipcode[k] = districtModel.getZipcode();


                    }
                    // The district names and district codes for a city are stored under the same
                    // city name, so index k in both arrays refers to the same district.
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                    mapzip.put(cityNames[j], disczipcode);
                }

                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);

                mzipDatasMap.put(provinceList.get(i).getName(), cityszipcode);

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /*
     * 显示popwin
     */
    private void popwin() {
        // The dialog is shown before its window is changed, so the custom layout set below
        // replaces the content the AlertDialog installs when shown.
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.show();// 显示

        Window win = ad.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        // Places the station list at the bottom of the screen, centered horizontally.
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        win.setAttributes(wl);
        win.setContentView(R.layout.upload_type_listview);
        ListView listview = (ListView) win.findViewById(R.id.lv_upolad);
        listview.setAdapter(myBaseAdapter);
        Log.i("cjn", "lis" + list1.toString());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Picking a row updates the label and id and saves both, so a later visit and
                // tijiaoData use the chosen station.
                confurnorder_useritem_xuanzefuwu.setText(list1.get(position).get("remark").toString());
                id = list1.get(position).get("id").toString();
                MyApplication.editor.putString("addressinfodbserviceId", id);
                MyApplication.editor.putString("addressinfodbservicename", list1.get(position).get("remark").toString());
                MyApplication.editor.commit();
                ad.dismiss();
            }
        });
    }

    /*
     * 获取服务站网点
     */
    public void popwinData(String s1, String s2, String s3) {
        // Clears the old rows, then asks for the stations of the three given area codes, together
        // with the consignee id saved by an earlier successful submit.
        list1.clear();
        AbRequestParams params = new AbRequestParams();
        Log.i("cjn", "看看这三个数有没有" + s1 + "=============" + s2 + "===================" + s3 + "===================" + MyApplication.shared.getString("addressinfodbid", ""));
        params.put("area1", s1);
        params.put("area2", s2);
        params.put("area3", s3);
        params.put("consigneeId", MyApplication.shared.getString("addressinfodbid", ""));//收货人id
        Request.Post(URL.GLshouhuo, params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(ConfirmOrder_useritem.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("cjn", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only status "1" carries a data array. Each row is added to list1 only when
                    // the user's role is one of the two checked role strings. For any other role,
                    // the label is set to the fixed default text.
                    if (jsonObject.get("status").toString().equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            map = new HashMap<>();
                            map.put("id", jsonObject1.get("id").toString());
                            map.put("remark", jsonObject1.get("remark").toString());
                            if (ShareUtils.isGetUserShenfen(ConfirmOrder_useritem.this).equals("运营中心") || ShareUtils.isGetUserShenfen(ConfirmOrder_useritem.this).equals("服务站")) {
                                // When a returned id equals the saved station id, that station's
                                // remark becomes the label, which preselects the saved station.
                                if (GL == 1) {
                                    if (jsonObject1.get("id").toString().equals(MyApplication.shared.getString("addressinfodbserviceId", ""))) {
                                        confurnorder_useritem_xuanzefuwu.setText(jsonObject1.get("remark").toString());
                                    }

                                }
                                list1.add(map);
                            } else {
                                confurnorder_useritem_xuanzefuwu.setText("蓝海汽服总部");
                            }
                        }

                    }
                    // After the loop, a status of "0" empties the label for the two checked roles.
                    // Any other role always gets the fixed default label, whatever the status.
                    if (ShareUtils.isGetUserShenfen(ConfirmOrder_useritem.this).equals("运营中心") || ShareUtils.isGetUserShenfen(ConfirmOrder_useritem.this).equals("服务站")) {
                        if (jsonObject.get("status").toString().equals("0")) {
                            confurnorder_useritem_xuanzefuwu.setText("");
                        }
                    } else {
                        confurnorder_useritem_xuanzefuwu.setText("蓝海汽服总部");
                    }
                    // Refreshes the adapter even when no rows were added, so an open list does not
                    // keep showing stale rows.
                    myBaseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Blocking GET that builds its query by concatenating the phone number into the URL. Both the
     * connect and read timeouts are set to 60000 ms, that is 60 seconds.
     */
    private void getCid(String userTel) {
        String path = URL.getdi + "?usertel=" + userTel + "&partid=1";
        // 第一步：创建HttpGet对象
        HttpGet httpGet = new HttpGet(path);
        // 第二步：使用execute方法发送HTTP GET请求，并返回HttpResponse对象
        HttpClient httpClient = new DefaultHttpClient();
        // 设置超时时间
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
        // 设置超时时间
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
        // 第三步：使用getEntity方法活得返回结果

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            // A line separator is appended after each line. This does not affect the JSON parsing
            // below.
            String NL = System.getProperty("line.separator");
            while ((line = br.readLine()) != null) {
                sb.append(line + NL);
            }
            br.close();// 关闭BufferedReader对象
            String content = sb.toString();
            Log.i("aaaaaa", content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Message 4388 carries the fixed default label and is sent when the status is not
                // "0".
                Message msg = new Message();
                msg.what = 4388;
                msg.obj = "蓝海汽服总部";
                // Status "0" means data holds a single object describing the user's station.
                if (jsonObject.get("status").toString().equals("0")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                    if (!jsonObject1.equals("")) {

                        if (GL == 1) {
                            // The shown station is the one submitted; without its id in the
                            // reply the stored one stays.
                            id = jsonObject1.optString("serviceId", id);
                            // Message 4387 carries the server's serviceName, so the main thread
                            // shows the station whose id was just taken.
                            Message msg1 = new Message();
                            msg1.what = 4387;
                            msg1.obj = jsonObject1.get("serviceName").toString();
                            msHandler.sendMessage(msg1);
                        }

                    } else {
                        msHandler.sendMessage(msg);
                    }
                } else {
                    msHandler.sendMessage(msg);
                }
                if (jsonObject.get("status").toString().equals("-1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, releasing the client's connections after every
            // call.
            httpClient.getConnectionManager().shutdown();
        }

    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * update views. Both message codes simply put their text into the station label.
     */
    Handler msHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 4387:
                    confurnorder_useritem_xuanzefuwu.setText((String) msg.obj);
                    break;
                case 4388:
                    confurnorder_useritem_xuanzefuwu.setText((String) msg.obj);
                    break;
            }
        }
    };

    /*
     * 获取服务站网点
     */
    public void getdi(String s) {
        // Asynchronous POST to the same endpoint as getCid. Here a status of "0" carries a data
        // array whose first element names the user's station, and a status of "-1" shows the
        // server's msg text in a toast.
        list1.clear();
        AbRequestParams params = new AbRequestParams();
        Log.i("cjn", "");
        params.put("usertel", s);
        params.put("partid", "1");
        Request.Post(URL.getdi, params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(ConfirmOrder_useritem.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("cjn", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.get("status").toString().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (!jsonArray.equals("")) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            if (GL == 1) {
                                // optString keeps the current id when the reply has no serviceId,
                                // matching what getCid does.
                                id = jsonObject1.optString("serviceId", id);
                                confurnorder_useritem_xuanzefuwu.setText(jsonObject1.get("serviceName").toString());
                            }
                        } else {
                            confurnorder_useritem_xuanzefuwu.setText("蓝海汽服总部");
                        }


                    } else {
                        confurnorder_useritem_xuanzefuwu.setText("蓝海汽服总部");
                    }
                    if (jsonObject.get("status").toString().equals("-1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        Toast.makeText(ConfirmOrder_useritem.this, jsonObject1.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the form and the selected region codes. The codes may be empty strings when nothing
     * was stored and no region was picked.
     */
    public void tijiaoData() {
        AbRequestParams params = new AbRequestParams();
        params.put("uid", MyApplication.shared.getString("userid", ""));//用户id
        Log.i("cjn", "请求数据时候怎么回事province=" + province + "city" + city + "district" + district);
        params.put("areaid1", province);//省
        params.put("areaid2", city);//市
        params.put("areaid3", district);//区
        params.put("name", confurnorder_useritem_username.getText().toString());//姓名
        params.put("phone", confurnorder_useritem_photo.getText().toString());//电话
        params.put("address", confurnorder_useritem_shouhuodizhi.getText().toString());//地址
        // id starts as the stored service id from onCreate and is replaced by the station the
        // server names for the user, and whenever a list item is picked in popwin.
        params.put("serviceid", id);//服务站id
        Log.i("wodeid", "wodeid" + id);
        Request.Post(URL.BCshouhuo, params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(ConfirmOrder_useritem.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only status "1" counts as success. The returned consignee id is saved, and
                    // popwinData later sends it as consigneeId.
                    if (jsonObject.get("status").toString().equals("1")) {
                        JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
                        consid = jsonObject1.optString("consigneeid");
                        MyApplication.editor.putString("addressinfodbid", consid);
                        MyApplication.editor.putString("addressinfodbname", confurnorder_useritem_username.getText().toString());
                        MyApplication.editor.putString("addressinfodbphone", confurnorder_useritem_photo.getText().toString());
                        MyApplication.editor.putString("addressinfodba1", province);
                        MyApplication.editor.putString("addressinfodba2", city);
                        MyApplication.editor.putString("addressinfodba3", district);
                        MyApplication.editor.putString("addressinfodbserviceId", id);
                        // The same region codes and address are also stored under the
                        // user-prefixed keys.
                        MyApplication.editor.putString("usersheng", province);
                        MyApplication.editor.putString("usershi", city);
                        MyApplication.editor.putString("userqu", district);
                        MyApplication.editor.putString("useraddress", confurnorder_useritem_shouhuodizhi.getText().toString());
                        MyApplication.editor.commit();
                        // The address used by initView is written and committed separately, after
                        // the first commit.
                        MyApplication.editor.putString("addressinfodbaddress", confurnorder_useritem_shouhuodizhi.getText().toString());
                        MyApplication.editor.commit();
                        promptdiaog = new Promptdiaog(ConfirmOrder_useritem.this, "收货地址添加成功");
                        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent();
                                // RESULT_OK is returned to the caller only after the user confirms
                                // the success prompt. Cancelling leaves the page open.
                                setResult(RESULT_OK, intent);
                                finish();

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        promptdiaog.show();
                    } else {
                        // Any status other than "1" shows the same failure toast, and nothing is
                        // saved.
                        Toast.makeText(ConfirmOrder_useritem.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }
}
