/*
 * Lets the user pick a city from three sources: a fixed hot-city grid, a pinyin-sorted list read
 * from a bundled SQLite database, or a button showing the city found by a one-shot location fix.
 * Typing in the search box replaces the list contents with database matches. The letter index
 * scrolls the list only while the unfiltered list is shown. Clicks, located-city state and search
 * all share the filterDateList, cityid and cityname fields. Location starts in onCreate after the
 * views and data are set up, and is released in onDestroy.
 */
package com.obvivio.modular.homepage.cityselect;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.view.GridViewForScrollView;
import com.obvivio.tool.ImmersionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A city is picked from the hot-city grid, the list or the located-city button. It is returned
 * through setResult(RESULT_OK) with "cityname"/"cityid" extras, and most paths also save "city"/"cityId"
 * via MyApplication.editor.
 */
public class CityListActivity extends AbActivity implements View.OnClickListener {
    /**
     * Full city list in pinyin order. It is not changed by searching, and alphaIndexer positions
     * always refer to it.
     */
    private ArrayList<CitymMobile> list;
    private CityAdapter myadapter = null;// 主
    private ListView mlv;
    private EditText met;// 搜索框
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;// 存放存在的汉语拼音首字母
    private MyLetterListView letterListView;// 右侧拖动字母索引
    private TextView mtv;// 提示首字母
    /**
     * Null until the first keystroke in the search box. After that it is either the same object as
     * list (empty query) or a list of database matches. This choice decides how list clicks and
     * letter jumps behave.
     */
    private List<CitymMobile> filterDateList;
    private TextView mtvlocation;// 重新定位
    private ProgressBar mpb;// 定位进度
    private Button mbt;
    /**
     * cityid and cityname are filled by the location callback from the latest successful fix and
     * sent by the located-city button. Before any fix they are 0 and null.
     */
    private int cityid;
    private String cityname;
    private int areaid;
    RelativeLayout city_fanhui;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    //热门城市
    private GridViewForScrollView citylist_gvfsv_hotcity;
    private List<AreaMobile> hotCitys;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.home_citylist_activity);
        ImmersionBar.Bar(this);
        // initview must run first, because initcitydata sets the adapter on the ListView that
        // initview looks up.
        initview();
        initcitydata();

        //高德地图定位
        initLocation();
        startLocation();
    }

    /**
     * 控件初始化
     */
    private void initview() {
        citylist_gvfsv_hotcity= (GridViewForScrollView) findViewById(R.id.citylist_gvfsv_hotcity);
        hotCitys = new ArrayList<>();
        // The grid click handler indexes this same list by grid position, so entries are returned
        // in exactly this order.
        hotCitys.add(new AreaMobile("北京市","110100",110000L));
        hotCitys.add(new AreaMobile("天津市","120100",120000L));
        hotCitys.add(new AreaMobile("石家庄市","130100",130000L));
        hotCitys.add(new AreaMobile("重庆市","500100",500000L));
        hotCitys.add(new AreaMobile("上海市","310100",310000L));
        hotCitys.add(new AreaMobile("广州市","440100",440000L));
        hotCitys.add(new AreaMobile("南京市","320100",320000L));
        hotCitys.add(new AreaMobile("深圳市","440300",440000L));

        HotCityAdp hotCityAdp = new HotCityAdp(hotCitys, CityListActivity.this);
        citylist_gvfsv_hotcity.setAdapter(hotCityAdp);

        mlv = (ListView) findViewById(R.id.list_view);
        mtv = (TextView) findViewById(R.id.dialog);
        city_fanhui = (RelativeLayout) findViewById(R.id.city_fanhui);
        city_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        letterListView.setTextView(mtv);

        met = (EditText) findViewById(R.id.edit);
        met.addTextChangedListener(new TextWatcher() {
            // 搜索框输入文字候执行此方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every change to the search text runs a new database search through filterData.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mtvlocation = (TextView) findViewById(R.id.citylistactivity_tv);
        mpb = (ProgressBar) findViewById(R.id.citylistactivity_pb);
        mbt = (Button) findViewById(R.id.citylistactivity_bt);
        mbt.setOnClickListener(this);
        citylist_gvfsv_hotcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pick is saved to preferences before being returned as the activity result.
                MyApplication.editor.putString("city", hotCitys.get(i).getText());
                MyApplication.editor.putString("cityId", hotCitys.get(i).getId()+"");
                MyApplication.editor.commit();
                Intent intent = new Intent();
                intent.putExtra("cityname", hotCitys.get(i).getText());
                intent.putExtra("cityid", hotCitys.get(i).getId());
                setResult(RESULT_OK,intent);
                CityListActivity.this.finish();
            }
        });
    }

    /**
     * 通过数据库取得数据
     */
    private void initcitydata() {
        final DBHelper dbHelper = new DBHelper(this, MyDBHelper.DB_PATH, null, 1);
        list = new ArrayList<CitymMobile>();
        try {
            // Copies the bundled database into the app's database folder if it is missing or
            // incomplete, before it is opened.
            dbHelper.createDataBase();
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            // Selects level-2 regions, plus level-3 regions whose mergerName contains 直辖县级.
            // Sorting by pinyin is needed by both the adapter's letter headers and initIndexer.
            Cursor cursor = sqLiteDatabase.rawQuery("select * from sys_region where levelType=2 or (mergerName like '%%直辖县级%%' and levelType=3) order by pinyin", null);
            while (cursor.moveToNext()) {
                // Because the query uses select *, columns are read by position (0, 2, 3, 10, and
                // 5 below), so this depends on the column order of sys_region.
                CitymMobile cityMobile = new CitymMobile(cursor.getString(2), cursor.getString(3),cursor.getString(0),cursor.getInt(10));
                // Rows whose column 5 contains 直辖县 are marked type 2.
                if (cursor.getString(5).indexOf("直辖县") > -1) {
                    cityMobile.setType(2);
                }
                list.add(cityMobile);
            }
            cursor.close();
            sqLiteDatabase.close();
        } catch (IOException e) {
            // On IOException the list keeps the rows read so far, and the adapter below is still
            // bound to it.
            e.printStackTrace();
        }


        myadapter = new CityAdapter(this, list);
        mlv.setAdapter(myadapter);

        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Once any search has run, positions refer to filterDateList. A type 2 entry is
                // saved and returned as a city. A type 3 entry is returned as "areaname"/"areaid"
                // without saving. Any other type is ignored.
                if (filterDateList != null) {
                    if (filterDateList.get(position).getType() == 2) {
                        MyApplication.editor.putString("city", filterDateList.get(position).getCityname());
                        MyApplication.editor.commit();
                        MyApplication.editor.putString("cityId", filterDateList.get(position).getCityid() + "");
                        MyApplication.editor.commit();
                        Intent intent = new Intent();
                        intent.putExtra("cityname", filterDateList.get(position).getCityname());
                        intent.putExtra("cityid", filterDateList.get(position).getCityid());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (filterDateList.get(position).getType() == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("areaname", filterDateList.get(position).getCityname());
                        intent.putExtra("areaid", filterDateList.get(position).getCityid());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Before any search, positions refer to the full list, and every entry is
                    // saved and returned as a city, whatever its type.
                    if (list != null) {
                        MyApplication.editor.putString("city", list.get(position).getCityname());
                        MyApplication.editor.putString("cityId", list.get(position).getCityid() + "");
                        MyApplication.editor.commit();
                        Intent intent = new Intent();
                        intent.putExtra("cityname", list.get(position).getCityname());
                        intent.putExtra("cityid", list.get(position).getCityid());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        initIndexer();
    }

    /**
     * Maps each first pinyin letter to the index of its first entry. For ["anshan", "anqing",
     * "baoding"] it gives {a=0, b=2}. Because the query is sorted, each letter forms one run. If a
     * letter appeared in two runs, put would keep the later start.
     */
    private void initIndexer() {
        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            // 当前汉语拼音首字母
            String currentStr = list.get(i).getPinyin().substring(0, 1);
            // 上一个汉语拼音首字母，如果不存在为“ ”
            String previewStr = (i - 1) >= 0 ? list.get(i - 1)
                    .getPinyin().substring(0, 1) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = list.get(i).getPinyin().substring(0, 1);
                alphaIndexer.put(name, i);
                Log.i("name", name);
                // sections has one slot per list entry. Only the slots at group starts are filled;
                // the rest stay null.
                sections[i] = name;
            }
        }

    }

    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            String str = s.toLowerCase();// 将大写字母转为小写
            // A jump happens only when the shown list is the full list, because the stored
            // positions index list. The letter is lowercased, so it matches only a pinyin stored
            // with a lowercase first letter.
            if (alphaIndexer.get(str) != null && (filterDateList == null || filterDateList == list)) {
                Log.i("listview", "change");
                int position = alphaIndexer.get(str);
                mlv.setSelection(position);

            }

        }
    }

    /**
     * 根据搜索框文字进行相应的操作
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        filterDateList = new ArrayList<CitymMobile>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the full list by reference again, which turns the letter index
            // back on.
            filterDateList = list;
        } else {
            filterDateList.clear();
            // A non-empty query replaces the shown rows with database matches for the text.
            filterDateList.addAll(MyDBHelper.finaListbyVaguename(this,
                    filterStr));

        }
        myadapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.citylistactivity_bt) {
            // Sends the values from the latest fix, stored by the location listener.
            MyApplication.editor.putString("cityId", "" + cityid);
            MyApplication.editor.putString("city", cityname);
            MyApplication.editor.commit();
            Intent intent = new Intent();
            intent.putExtra("cityname", cityname);
            intent.putExtra("cityid", cityid);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            //正在定位
            cityname = amapLocation.getCity();

            // A null city means the fix gave no address, so the button stays as it was and only an
            // error text is built.
            if (cityname != null) {
                //定位完毕
                mtvlocation.setVisibility(View.GONE);
                mpb.setVisibility(View.GONE);
                mbt.setVisibility(View.VISIBLE);
                mbt.setText(cityname);
                // Integer.valueOf throws NumberFormatException unless the lookup returns numeric
                // text.
                cityid = Integer.valueOf(MyDBHelper.findIdByName(CityListActivity.this,
                        cityname));
                System.out.println("dddddddddddddd" + amapLocation.getCity());
                // Updates stop after the first fix that has a city name.
                locationClient.stopLocation();
                if (mListener != null && amapLocation != null) {
                    amapLocation.getErrorCode();
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                System.out.println("AmapErr11111111111111111" + errText);
            }

        }
    };

    /**
     * 初始化定位选项
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        // Address lookup is needed, because the listener reads the city from getCity.
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        // Asks for a single fix instead of periodic updates every interval.
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it applies to every location client in the process,
        // not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check, together with nulling the fields below, makes a repeated call do
        // nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the activity's own teardown.
        destroyLocation();
        super.onDestroy();
    }


    /**
     * Looks up sys_region rows by shortName and stores column 0 of the last matching row in
     * cityid. If no row matches, cityid keeps its old value.
     */
    private void findCityid(String shortName) {
        final DBHelper dbHelper = new DBHelper(this, DB_PATH, null, 1);
        try {
            dbHelper.createDataBase();
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select * from sys_region where shortName = ?", new String[]{String.valueOf(shortName)});
            while (cursor.moveToNext()) {
                cityid = cursor.getInt(0);
            }
            cursor.close();
            sqLiteDatabase.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the value of MyDBHelper.DB_PATH once, when this class is initialized.
     */
    final static String DB_PATH = MyDBHelper.DB_PATH;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the "from" extra is missing or 0, the activity finishes with no result.
            // Otherwise it returns the city saved in the app's preferences, with fixed
            // defaults.
            if (getIntent().getIntExtra("from", 0) == 0) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("cityname", MyApplication.shared.getString("city", "沈阳"));
                intent.putExtra("cityid", MyApplication.shared.getString("cityId", "210100"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        // Back is consumed here; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
