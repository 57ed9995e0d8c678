/*
 * Application class that runs at process start and prepares shared services before any screen
 * opens: an XMPP connection on a background thread, the share SDK and its theme, the network and
 * image helpers, a private preferences file, a one-shot location fix, a share image on external
 * storage, the live player SDK and a crash handler. The preferences object and its editor live in
 * static fields, so the static getter and setter and the location listener work only after
 * onCreate has assigned them. Activities registered through addActivity are finished together by
 * exit, which then ends the process.
 */
package com.obvivio.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.CrashHandler;
import com.obvivio.tool.ImageLoaderHelper;
import com.mob.MobSDK;
import com.mob.bbssdk.theme0.BBSTheme0;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.SDKConfig;

import httptools.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPException;

import xmpp.service.ClientConServer;

/**
 * 应用的application类
 */
public class MyApplication extends Application {

    /**
     * Written by the location listener on each fix; both stay 0.0 until the first fix arrives.
     */
    public static double NOWLATITUDE;//当前的纬度
    public static double NOWLONGITUDE;//当前的经度
    public static SharedPreferences shared;   //sp存储
    public static SharedPreferences.Editor editor ;//sp存储编辑
    public static Context myAppContext;
    public static StringBuilder payloadData = new StringBuilder();
    public String cid;

    private static MyApplication instance;

    private LocationSource.OnLocationChangedListener mListener;
    AMapLocationClientOption mLocationOption;

    private AMapLocationClient mlocationClient = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Activities recorded by addActivity; exit reads this list and finishes each one.
     */
    private List<Activity> mList = new LinkedList<Activity>();
    /**
     * The host can be overridden with the xmpp.host system property; the connection below always
     * uses port 5222.
     */
    private String serverIp = System.getProperty("xmpp.host", "203.0.113.45");

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Connecting runs off the main thread so onCreate does not wait on the network. A failure
        // is only printed, and the connection object is not kept anywhere.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ClientConServer connection = new ClientConServer(serverIp, 5222);//ip

                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }.start();


        //分享
        MobSDK.init(this);
        BBSTheme0.init();

        // This print and the one after the share image step bracket the setup work with
        // millisecond timestamps.
        System.out.println( "time:"+System.currentTimeMillis());
       Request.intoRequest(getApplicationContext());//网络请求
        ImageLoaderHelper.init(getApplicationContext());
        //模式设置为私有，即只有这个应用程序才可以访问这个xml
        shared = getSharedPreferences("bangzhuphone", Context.MODE_PRIVATE);
        editor = shared.edit();
        myAppContext = this;
        initLocation();
        // The support number is rewritten on every start, replacing whatever the key held.
        editor.putString("bangzhuphone", "4000-000-000");
        editor.commit();
        // getVersionName throws if the package lookup fails; catching it lets startup continue
        // with banben left as it was.
        try {
            String banben = getVersionName();
            editor.putString("banben", banben);
            editor.commit();
        }catch (Exception E) {
            E.printStackTrace();
        }

        // The share image is written only when the file is missing, so it is created on the first
        // start and reused afterwards. Bitmap.compress ignores the quality value 50 for PNG
        // output.
        String file = Environment.getExternalStorageDirectory() + "/chexinghulian_fenxiang_kaishi.png";//这是一个文件名字
        //在我们的资源文件中找到这个图片
        Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.kaishishangjia);
        //这个file拿到的是sd卡中的地址
        File file1 = new File(file);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
                FileOutputStream out = new FileOutputStream(file1); //输出流
                //将图片压缩到文件中
                map.compress(Bitmap.CompressFormat.PNG, 50, out);
                Toast.makeText(this, "save success", Toast.LENGTH_SHORT).show();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        System.out.println( "time2:"+System.currentTimeMillis());

        initNELivePlayer();
        // The log directory is created first so that the path handed to CrashHandler exists.
        String crashFilePath = Environment.getExternalStorageDirectory().getPath() + "/CXTX/log";
        File file2 = new File(crashFilePath);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        CrashHandler.getInstance(crashFilePath).init(this);
    }


    /**
     * 云播客初始化配置
     */
    private void initNELivePlayer() {
        SDKConfig config = new SDKConfig();
        // Both upload callbacks return true for every call without reading their arguments.
        config.dataUploadListener = new NELivePlayer.OnDataUploadListener() {
            @Override
            public boolean onDataUpload(String s, String s1) {
                return true;
            }

            @Override
            public boolean onDocumentUpload(String s, Map<String, String> map, Map<String, String> map1) {
                return true;
            }
        };
        NELivePlayer.init(this, config);

    }

    /**
     * 单例模式中获取唯一的MyApplication实例
     */
    public static synchronized MyApplication getInstance() {
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /**
     * System.exit sits in finally so the process ends even if finishing an activity throws.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }
    //低内存回收
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * 获取终点的经纬度
     */
    public static String getEndlat() {  //end lat 意思为终点的经纬度
        // Returns an empty string when no end point has been saved. Like setEndlat, it needs
        // onCreate to have set the static preferences first.
        return shared.getString("endlat", "");//第一个值为对应的键，第二个值为如果键不存在就返回这个值
    }

    /**
     * 保存终点的经纬度
     */
    public static void setEndlat(String endlat) {
        editor.putString("endlat", endlat);
        editor.commit();

    }

    /**
     * Requests a single high-accuracy fix with mock locations disabled and a 30 second network
     * timeout. The result arrives in locationListener.
     */
    private void initLocation() {
        mlocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(locationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setOnceLocation(true);       //单次定位
        mLocationOption.setMockEnable(false);    //禁用模拟位置
        //设置网络请求超时时间,单位：毫秒
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(10000);      //设置定位间隔,单位毫秒

        mLocationOption.setOnceLocationLatest(false);

        //给定位绑定参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位服务
        mlocationClient.startLocation();
        System.out.println("=============sericeDDFDF===============");
    }

    /**
     * 获取当前程序的版本名
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the startup code.
        MultiDex.install(this);
    }
    /**
     * As a field initializer, this listener is set when the object is built, so it is already
     * non-null when initLocation registers it from onCreate.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null results are ignored. Otherwise the city and a lat,lng string are saved; for
            // example, a fix at 31.2, 121.5 is stored under zuobiao as 31.2,121.5.
            if (null != amapLocation) {
                //存储客户所在的城市
                editor.putString("city", amapLocation.getCity());
                editor.commit();
                //zuobiao  坐标
                double lat = amapLocation.getLatitude();
                double log = amapLocation.getLongitude();
                NOWLATITUDE =lat;
                NOWLONGITUDE=log;
                editor.putString("zuobiao",NOWLATITUDE+","+NOWLONGITUDE);
                editor.commit();
            }
        }
    };
}
