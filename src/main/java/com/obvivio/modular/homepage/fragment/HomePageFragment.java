/*
 * Home screen fragment that fills its widgets from several network requests sent when its view is
 * created. onViewCreated reads the stored phone number in initView, then fires these requests: a
 * device-binding check, a role lookup, the banner list, a member/weather summary, a fault-code
 * count, and a forum SDK login. The role lookup chains on to the stock summary and the product
 * grid. MyApplication.shared holds the stored phone, city, user and service ids. The list and
 * proList fields keep server data in the same order as the banner slides and grid cells, so clicks
 * can find the matching entry. A city picked in CityListActivity comes back through
 * onActivityResult and is written to preferences before the label is refreshed.
 */
package com.obvivio.modular.homepage.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.adapter.HomeGrideviewAdapter;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.addactivity.OBDActivity;
import com.obvivio.addactivity.OBDmaActivity;
import com.obvivio.addactivity.ProMallActivity;
import com.obvivio.addactivity.RunCenterActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.ShouyeGuzhangma;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.FlashBuy;
import com.obvivio.modular.homepage.activity.CarSchool;
import com.obvivio.modular.homepage.activity.CurtomerReceive;
import com.obvivio.modular.homepage.activity.ServiceStationActivity;
import com.obvivio.modular.homepage.cityselect.CityListActivity;
import com.obvivio.modular.homepage.cityselect.MyDBHelper;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.GUIManager;
import com.mob.bbssdk.model.User;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends AbFragment implements View.OnClickListener {

  /**
   * Created in initBanner; banner() later appends one ImageView per server entry, so initBanner
   * must run first.
   */
  AbSlidingPlayView mSlidingPlayView = null;
  LinearLayout homepage_zengya_ll;
  LinearLayout homepage_jiyou_ll;
  LinearLayout homepage_yanrou_ll;
  LinearLayout ll_customer_manager;
  LinearLayout ll_service_manager;
  LinearLayout ll_run_manager;
  LinearLayout ll_obd_search;
	LinearLayout ll_parts_num;
	LinearLayout ll_pro_more;
	LinearLayout liner_carschool;

  TextView tv_runcenter_in;
  TextView tv_runcerter_inmoney;
  TextView tv_runcerter_out;
  TextView tv_runcerter_outmoney;
  TextView tv_runcenter_store;
  TextView tv_runcenter_storemoney;

  ImageView[] iv;
	/**
	 * Product maps shown by gv_pro, with keys goodid, name, price, url, goodsSn and goodsPart;
	 * grid positions index straight into this list.
	 */
	List<Map<String, Object>> proList ;
	GridView gv_pro;

  EditText homepage_et_sousuo;
  ImageView homepage_iv_sousuo;
  TextView homepage_location;
  /**
   * One map per banner slide (title, url, type), appended in the same order as the slide views, so
   * a slide position is also an index here.
   */
  List<Map<String, String>> list = new ArrayList<Map<String, String>>();
  TextView home_tv_jinxiang;
  TextView home_tv_price;

  TextView home_jin_xiaoxiang;
  TextView home_xiaoxiangyuan;

  TextView home_jin_kucuntai;
  TextView home_tv_pricekucun;
  TextView home_tv_sao;
	TextView tv_booster;
	TextView tv_booster_text;
	TextView tv_fuel;
	TextView tv_oil;

	ImageView img_booster;

	String[] catId = new String[3];
  String[] parentId = new String[3];
  TextView[] titltName = new TextView[3];
  ImageView[] imgUrl = new ImageView[3];
  TextView[] con = new TextView[3];

  TextView tv_wenth_time;
  TextView tv_wether_city;
  TextView tv_wether_date;
  TextView tv_temp;
  TextView tv_duoyun;
  TextView tv_home_maner;
  TextView tv_home_more;
  AbImageLoader abImageLoader;
  MyApplication application;
  public Application abApplication = null;
  String[] title = new String[3];

  HomeGrideviewAdapter hoGrideviewAdapter;
	/**
	 * Page number sent by shangpinleibiao; it is 1 and nothing here changes it.
	 */
	int pase =1;

	/**
   * 故障码数量
   */
  TextView tv_dongtai;
  /**
   * Read from ShareUtils in initView before any request is built, because checkVdi, userAdjust and
   * checkObd all send it.
   */
  String phonenum;//手机号码
  /**
   * Role string returned by userAdjust; shangpinleibiao reads it to choose which price to show, so
   * it is only set once that response arrives.
   */
  String shopname;//用户身份

  /**
   * Shared by the onClick branches; each branch overwrites it before starting an activity.
   */
  Intent intent ;

  TextView tv_huiyuanrenshu;
  TextView tv_tixing;
  TextView tv_jiu;


	@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_homepage, null, false);

    return view;
  }

	@Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
		// initView must come first: it sets phonenum and binds the views that the later responses
		// write into.
		initView(view);
		userAdjust();
		initBanner(view);
		banner();
    // Also called from onStart, so on first display two such requests are sent.
    weather();
    checkObd();
    application=(MyApplication) abApplication;
		// Logs into the forum SDK with the stored phone and password; it does not depend on the
		// other requests.
		login();
  }

  @Override
  public void onStart() {
    super.onStart();


    // Runs on every start, including when returning from another activity, so the member counts
    // are refetched each time.
    weather();
  }

  private void initView(View view) {
  	phonenum  = ShareUtils.isGetPhoneId(getActivity());
		System.out.println("获取的手机号为"+phonenum);
		// Sent before any view is bound; its callback only shows a dialog or toast, so it touches
		// no view fields.
		checkVdi(phonenum);
  	ll_customer_manager=(LinearLayout) view.findViewById(R.id.ll_customer_manager);
  	ll_service_manager=(LinearLayout) view.findViewById(R.id.ll_service_manager);
  	ll_run_manager=(LinearLayout) view.findViewById(R.id.ll_run_manager);
  	ll_obd_search =(LinearLayout) view.findViewById(R.id.ll_obd_search);
		ll_parts_num =(LinearLayout) view.findViewById(R.id.ll_part_num);
		ll_pro_more=(LinearLayout) view.findViewById(R.id.ll_mall_more);

		tv_runcenter_in=(TextView) view.findViewById(R.id.tv_runcenter_in);
  	tv_runcerter_inmoney=(TextView) view.findViewById(R.id.tv_runcenter_inmoney);
  	tv_runcerter_out=(TextView) view.findViewById(R.id.tv_runcenter_out);
  	tv_runcerter_outmoney=(TextView) view.findViewById(R.id.tv_runcenter_outmoney);
  	tv_runcenter_store=(TextView) view.findViewById(R.id.tv_runcenter_store);
  	tv_runcenter_storemoney=(TextView) view.findViewById(R.id.tv_runcenter_storemoney);
		ll_pro_more.setOnClickListener(this);
		homepage_location = (TextView) view.findViewById(R.id.homepage_location);
		homepage_location.setOnClickListener(this);
		// Called right after homepage_location is bound, because setcity writes nothing while that
		// field is null.
		setcity();


		proList = new ArrayList<>();
		gv_pro =(GridView) view.findViewById(R.id.gv_home_mall);


  	tv_huiyuanrenshu=(TextView) view.findViewById(R.id.tv_huiyuanrenshu);
  	tv_dongtai=(TextView) view.findViewById(R.id.tv_dongtai);
  	tv_tixing=(TextView) view.findViewById(R.id.tv_tixing);
  	tv_jiu=(TextView) view.findViewById(R.id.tv_jiu);

    home_tv_jinxiang = (TextView) view.findViewById(R.id.tv_jxnum);
    home_tv_price = (TextView) view.findViewById(R.id.tv_jxmoney);


    home_jin_xiaoxiang = (TextView) view.findViewById(R.id.tv_xxnum);
    home_xiaoxiangyuan = (TextView) view.findViewById(R.id.tv_xxmoney);


    home_jin_kucuntai = (TextView)view.findViewById(R.id.tv_kcnum);
    home_tv_pricekucun = (TextView) view.findViewById(R.id.tv_kcmoney);

  	ll_obd_search.setOnClickListener(this);
		ll_parts_num.setOnClickListener(this);
    ll_run_manager.setOnClickListener(this);
    ll_service_manager.setOnClickListener(this);
    ll_customer_manager.setOnClickListener(this);
    liner_carschool = (LinearLayout) view.findViewById(R.id.liner_carschool);
    liner_carschool.setOnClickListener(this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      if (getView() != null) {
        if (!MyApplication.shared.getString("city", "定位失败").equals("") && !MyApplication.shared.getString("city", "定位失败").equals("null")) {
        }

      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any request code is accepted; the only launch for a result here is the city picker in
    // onClick, with request code 1.
    if (data != null) {

      // Two reply forms: a city name, or an area id that is mapped through MyDBHelper.
      if (!TextUtils.isEmpty(data.getStringExtra("cityname"))) {
        MyApplication.editor.putString("city", data.getStringExtra("cityname"));
        MyApplication.editor.putString("cityId", MyDBHelper.findIdByName(getActivity(), MyApplication.shared.getString("city", "")));
        MyApplication.editor.commit();
      } else {
        // The area id is first turned into its parent id, which is stored as cityId; the city name
        // is then looked up from that id.
        MyApplication.editor.putString("cityId", MyDBHelper.findPidById(getActivity(), data.getStringExtra("areaid")));
        // Committed before the next step because the following lookup reads cityId back through
        // MyApplication.shared, which only sees committed edits.
        MyApplication.editor.commit();
        MyApplication.editor.putString("city", MyDBHelper.findNameById(getActivity(), MyApplication.shared.getString("cityId", "")));
        MyApplication.editor.commit();
      }
      // Refreshes the label from the value just committed.
      setcity();

    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void setcity() {
    if (homepage_location != null) {
      // Shows the default text "定位失败" when no city is stored.
      homepage_location.setText(MyApplication.shared.getString("city", "定位失败"));

    }


  }

  //初始化轮播图数据
  private void initBanner(final View view) {

    //获取自定义滚动视图
    mSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.home_banner);

    //设置导航图标
    mSlidingPlayView.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);

    mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);

    //设置图片点击
    mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
      @Override
      public void onClick(int position) {

        // The slide's type chooses the target: "0" opens FlashBuy; "1" and "2" open
        // Product_details with the slide's url as the product id; any other type does nothing.
        String s = list.get(position).get("type").toString().trim();
        System.out.println("xxxxxxxxxxxxx" + list.size());
        if (s.equals("0")) {
          Intent intent = new Intent(getActivity(), FlashBuy.class);
          startActivity(intent);
        }
        if (s.equals("1")) {
          Intent intent = new Intent(getActivity(), Product_details.class);
          Bundle bundle = new Bundle();
          bundle.putString("id", list.get(position).get("url").toString().trim());
          // Type 1 sends jifen "0" and type 2 sends jifen "1"; that flag is the only difference
          // between the two branches.
          bundle.putString("jifen", "0");
          intent.putExtras(bundle);

          startActivity(intent);
        }
        if (s.equals("2")) {
          Intent intent = new Intent(getActivity(), Product_details.class);
          Bundle bundle = new Bundle();
          bundle.putString("id", list.get(position).get("url").toString().trim());
          bundle.putString("jifen", "1");
          intent.putExtras(bundle);

          startActivity(intent);
        }


      }
    });


  }
  private void checkVdi(String tel) {
    // 初始化参数集合
    AbRequestParams params = new AbRequestParams();
    // 服务电话
    params.put("servicetel", tel);
    Log.i("servialno", "tel===" + tel);

    // Status "-1" opens the binding prompt, "0" does nothing, and any other value shows a
    // server-error toast; a body that is not JSON is only logged.
    Request.Post(URL.checkvdiUrl, params, new AbStringHttpResponseListener() {

      // 定义处理响应的方法
      @Override
      public void onSuccess(int statusCode, String content) {
        try {
          JSONObject jsonObject1 = new JSONObject(content);
          String status = jsonObject1.getString("status");
          if (status.equals("-1")) {
            // getActivity() returns null once the fragment is detached, so a late reply shows
            // nothing.
            if (getActivity() != null) showTipsObd();
          } else if(!status.equals("0")) {
            if (getActivity() != null) Toast.makeText(getActivity(), "服务器异常！", Toast.LENGTH_SHORT).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      @Override
      public void onStart() {
        // 开始执行前

      }

      @Override
      public void onFailure(int statusCode, String content, Throwable error) {
        if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFinish() {
        // 完成后调用，失败，成功，都要调用

      }
    });
  }

	public void showTipsObd(){
		// The listener can call dismiss on the local dialog because the variable is never
		// reassigned, so Java treats it as effectively final.
		TooPromptdiaog dialog = new TooPromptdiaog(getActivity(),"请绑定智能数据库");
		dialog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {
				dialog.dismiss();
				// Confirming sends the user to AddSerialNoActivity to bind a device; declining
				// leaves the dialog to its own handling.
				startActivity(new Intent(getActivity(), AddSerialNoActivity.class));
			}

			@Override
			public void onNoClick() {
			}
		});
		dialog.show();
	}

  //轮播图网络请求数据
  private void banner() {
    // 初始化参数集合
    AbRequestParams params = new AbRequestParams();
    // 用户ID
    params.put("id", MyApplication.shared.getString("userid", ""));
    // Sends the stored userid as id along with state 1; the reply's data array gives one slide per
    // element.
    params.put("state", 1);
    Request.Post(URL.banner, params, new AbStringHttpResponseListener() {

      // 定义处理响应的方法
      @Override
      public void onSuccess(int statusCode, String content) {
        Log.i("banner", content.toString());
        try {
          JSONObject jsonObject1 = new JSONObject(content);
          if (jsonObject1.get("data") != null) {
            JSONArray jsonArray = jsonObject1.getJSONArray("data");

            // Sized to the reply, so each banner() response replaces the array but adds views to
            // mSlidingPlayView rather than replacing them.
            iv = new ImageView[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
              iv[i] = new ImageView(getActivity());
              ImageView imageView = new ImageView(getActivity());
              imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              iv[i] = imageView;


              // optString yields an empty string for a missing key, so a slide without a type
              // matches no branch in the click handler.
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              Map<String, String> map = new HashMap<String, String>();
              map.put("title", jsonObject.optString("title"));
              map.put("url", jsonObject.optString("url"));
              map.put("type", jsonObject.optString("type"));
              list.add(map);

              // The image path from the reply is appended to a fixed host, and
              // R.drawable.image_empty is shown until the image loads.
              AbImageLoader.getInstance(getActivity()).display(iv[i], "http://www.carservice.example/" + jsonObject.get("img"), R.drawable.image_empty);
              mSlidingPlayView.addView(iv[i]);
            }
            // Starts auto-play only after every slide has been added; a JSONException partway
            // through skips this call.
            mSlidingPlayView.startPlay();
          }



        } catch (JSONException e) {
          e.printStackTrace();

        }
      }

      @Override
      public void onStart() {
        // 开始执行前

      }

      @Override
      public void onFailure(int statusCode, String content,
                            Throwable error) {
        if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFinish() {
        // 完成后调用，失败，成功，都要调用

      }
    });
  }

  //库存
  private void server() {
    // 初始化参数集合
    AbRequestParams params = new AbRequestParams();
    // 获取jxcid
    params.put("serviceId", MyApplication.shared.getString("jxcid", ""));
    // Sends the stored jxcid as serviceId; only userAdjust calls this, and only for the two staff
    // roles.
    Request.Post(URL.server, params, new AbStringHttpResponseListener() {

      // 定义处理响应的方法
      @Override
      public void onSuccess(int statusCode, String content) {

        try {
          JSONObject json = new JSONObject(content);
          Log.i("jincun", json.toString());
          // Parses only when the text of data is longer than three characters; for example "{}" or
          // "[]" (length 2) leaves the six labels unchanged.
          if (json.get("data").toString().length() > 3) {
            JSONObject jsonObject = json.getJSONObject("data");
            JSONObject jsonObject1 = jsonObject.getJSONObject("service");

            String jinxianum = jsonObject1.getString("jxnum");
            String jinmoney = jsonObject1.getString("jxmoney");
            String xxnum = jsonObject1.getString("xxnum");
            String xxmoney = jsonObject1.getString("xxmoney");
            String kcnum = jsonObject1.getString("kcnum");
            String kc = jsonObject1.getString("kcmoney");


            // Each count gets the unit suffix "台" while the money values are shown as received; a
            // missing key throws, and the catch skips every label.
            home_tv_jinxiang.setText(jinxianum + "台");
            home_tv_price.setText(jinmoney);
            home_jin_xiaoxiang.setText(xxnum + "台");
            home_xiaoxiangyuan.setText(xxmoney);
            home_jin_kucuntai.setText(kcnum + "台");
            home_tv_pricekucun.setText(kc);


          }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onStart() {
        // 开始执行前

      }

      @Override
      public void onFailure(int statusCode, String content,
                            Throwable error) {
      }

      @Override
      public void onFinish() {
        // 完成后调用，失败，成功，都要调用

      }
    });
  }
  
  
  private void login(){
		// Uses the stored userphone and pwd, which are empty strings when nothing is stored.
		BBSSDK.getApi(UserAPI.class)
			.login(MyApplication.shared.getString("userphone", ""), MyApplication.shared.getString("pwd", ""), 0, "", false, new APICallback<User>(){

				@Override
				public void onSuccess(API api, int action, User result) {
					// Only errorCode 200 counts as success; it broadcasts the login and refreshes
					// the avatar, and every other result or error leaves the forum state as it
					// was.
					if (result.errorCode == 200) {//登录成功
						GUIManager.sendLoginBroadcast();
						GUIManager.getInstance().forceUpdateCurrentUserAvatar(null);

					}

				}

				@Override
				public void onError(API api, int action, int errorCode, Throwable details) {

				}

			});
	
  }


  /**
   * This GET uses xUtils rather than the Request helper, with the query
   * method=geterrorcountbytel&para=<phone>. Failures are ignored, so tv_dongtai keeps its previous
   * text.
   */
  private void checkObd() {
    // Sent through xUtils' GET, so parameters go in the query string; phonenum must already be set
    // by initView.
    RequestParams params = new RequestParams();
    params.addQueryStringParameter("method", "geterrorcountbytel");
    // 手机号码
    params.addQueryStringParameter("para", phonenum);

    HttpUtils http = new HttpUtils();
    Log.i("liusijia", URL.obdservice + "?method=geterrorcountbytel&para="+phonenum);
    http.send(HttpRequest.HttpMethod.GET, URL.obdservice, params, new RequestCallBack<String>() {
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        // 解析
        ShouyeGuzhangma bean = gson.fromJson(responseInfo.result.toString(), ShouyeGuzhangma.class);
        // The count from the response is written as plain text into tv_dongtai.
        int guzhangma = bean.getResponse();
        Log.i("liusijia", "故障码==="+guzhangma);
        Log.i("liusijia", "故障码实体类==="+bean.toString());
        tv_dongtai.setText(guzhangma+"");

      }

      @Override
      public void onFailure(HttpException e, String s) {

      }
    });
  }

  /**
   * Sends the stored city and serviceid with status 1; from the reply only the member figures are
   * shown, and the weather fields are read but not displayed.
   */
  private void weather() {
    // 初始化参数集合
    AbRequestParams params = new AbRequestParams();
    // 获取城市
    params.put("city", MyApplication.shared.getString("city", ""));
    params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
    params.put("status", 1);

    Request.Post(URL.weather, params, new AbStringHttpResponseListener() {

      // 定义处理响应的方法
      @Override
      public void onSuccess(int statusCode, String content) {
        try {
          JSONObject jsonObject1 = new JSONObject(content);
          // Same length test as server(): a data value of length three or less, such as "{}",
          // skips the update.
          if (jsonObject1.get("data").toString().length() > 3) {
            JSONObject jsonObject = jsonObject1.getJSONObject("data");
            JSONObject weatherObject = jsonObject.getJSONObject("weather");
            String city = weatherObject.get("city").toString();        //城市
            String wentd = weatherObject.get("temperature").toString();//温度
            String weatherType = weatherObject.get("weather").toString();//天气描述
            String time = weatherObject.get("date").toString();//时间
            String week = weatherObject.get("week").toString();//周

            JSONObject memberObject = jsonObject.getJSONObject("user");//会员人数
            String huiyuan=memberObject.getString("all");//会员人数

            String tixing=memberObject.getString("birthday");//提醒
            String jiu=memberObject.getString("emerg");//救


            // Total members get the "会员：" prefix; the birthday and emerg counts are shown as
            // received.
            tv_huiyuanrenshu.setText("会员："+huiyuan);
            tv_tixing.setText(tixing);
            tv_jiu.setText(jiu);

          }

        } catch (JSONException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void onStart() {
        // 开始执行前

      }

      @Override
      public void onFailure(int statusCode, String content, Throwable error) {

      }

      @Override
      public void onFinish() {
        // 完成后调用，失败，成功，都要调用


      }
    });
  }

	/*
	验证用户身份（运营中心、服务站、普通用户）
   */
	private void userAdjust() {
		// 初始化参数集合
		AbRequestParams params = new AbRequestParams();
		// 手机号码
		params.put("tel", phonenum);

		// Looks up the role for phonenum; the role controls which manager panel is visible and
		// which price the product grid shows.
		Request.Post(URL.loginRunCenter, params, new AbStringHttpResponseListener() {

			// 定义处理响应的方法
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("homegood1", content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					System.out.println("进销存" + jsonObject);

					JSONObject dataObject = jsonObject.getJSONObject("login" );

					// Stored via ShareUtils as well as in shopname, so other screens can read the
					// role.
					shopname =dataObject.getString("ServiceStation");
					ShareUtils.isSetUserShenfen(getActivity(),shopname);
					System.out.println("进销存" + shopname);
					// ServiceStation 用户判断用户身份
					if (shopname.equals("运营中心")){
						// "运营中心" shows the run-centre panel and hides the service panel, and "服务站"
						// does the reverse; both then load the stock summary.
						ll_run_manager.setVisibility(View.VISIBLE);
						ll_service_manager.setVisibility(View.GONE);
						server();
					}else if (shopname.equals("服务站")){
						ll_run_manager.setVisibility(View.GONE);
						ll_service_manager.setVisibility(View.VISIBLE);
						server();
					}else if(shopname.equals("普通用户！")){
					}
					// Called only after shopname is set, because shangpinleibiao reads it; if the
					// login object is missing, the catch skips this call and the grid stays empty.
					shangpinleibiao();

				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onStart() {
				// 开始执行前

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
			}
		});
	}

	/**
	 * Loads the first page of goods with empty category filters and shows the first four items in
	 * gv_pro.
	 */
	private void shangpinleibiao() {
		// 初始化参数集合
		AbRequestParams params = new AbRequestParams();
		// 分页参数
		params.put("page", pase+"");
		// Six items are requested but the loop below uses four.
		params.put("limit", "6");
		params.put("parentid", "");
		params.put("catid1", "");
		params.put("catid2", "");

		Request.Post(URL .goodslist, params,new AbStringHttpResponseListener() {

			// 定义处理响应的方法
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("homegood2", content);

				try {
					JSONObject j = new JSONObject(content);
					System.out.println("获取的数据结果"+j);
					// Needs the text of data to be longer than four characters; for example "[]"
					// or "null" skips the grid.
					if (j.get("data").toString().length()>4) {
						JSONArray dataArray = j.getJSONArray("data");
						// If fewer than four entries arrive, getJSONObject throws at the first
						// missing index; the catch logs it, and items already added stay, since
						// the adapter is set on each pass.
						for (int i = 0; i < 4; i++) {
							JSONObject itemInfo = dataArray.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
								map.clear();

							map.put("goodid", (String) itemInfo.get("goodsId").toString());
							map.put("name", (String) itemInfo.get("goodsName").toString());

							map.put("price", (String) itemInfo.get("shopPrice").toString());
							// Role decides the price: "运营中心" and "服务站" see shopPrice, and everyone
							// else sees marketPrice, which replaces the shopPrice written just
							// above.
							if (shopname.equals("运营中心") || shopname.equals("服务站")){
								map.put("price", (String) itemInfo.get("shopPrice").toString());
							}else{
								map.put("price", (String) itemInfo.get("marketPrice").toString());
							}

							map.put("url", (String) itemInfo.get("goodsImg").toString());
							map.put("goodsSn", (String) itemInfo.get("goodsSn").toString());
							map.put("goodsPart", (String) itemInfo.get("goodsPart").toString());
							proList.add(map);
							// proList is never cleared, so items appended by another call would
							// follow the earlier ones in the grid.
							hoGrideviewAdapter = new HomeGrideviewAdapter(getActivity(),proList);
							gv_pro.setAdapter(hoGrideviewAdapter);

							gv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent intent = new Intent(getActivity(), Product_details.class);
									Bundle bundle = new Bundle();

									// Opens Product_details for the tapped cell with jifen "0" and
									// qiang "1"; the position indexes proList directly.
									bundle.putString("id", proList.get(position).get("goodid").toString());
									bundle.putString("jifen", "0");
									bundle.putString("qiang", "1");

									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
						}

						// hoGrideviewAdapter is set inside the loop, so it is non-null here only
						// when at least one item was added.
						hoGrideviewAdapter.notifyDataSetChanged();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				// 开始执行前

			}

			@Override
			public void onFailure(int statusCode, String content,
														Throwable error) {
				if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用

			}
		});
	}


	@Override
	public void onClick(View v) {
		// Each clickable panel maps to one target activity; views without a case do nothing.
		switch (v.getId()){
			case R.id.homepage_location :
				// Request code 1; the chosen city comes back through onActivityResult.
				startActivityForResult(new Intent(getActivity(), CityListActivity.class), 1);
				break;
			case R.id.ll_customer_manager :
				 intent =new Intent(getActivity(), CurtomerReceive.class);
				startActivity(intent);
				break;
			case R.id.ll_service_manager :
				intent =new Intent(getActivity(), ServiceStationActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_run_manager :
				intent =new Intent(getActivity(), RunCenterActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_obd_search :
				intent =new Intent(getActivity(), OBDmaActivity.class);
				// OBDmaActivity gets the title "故障", while the parts-number panel below opens
				// OBDActivity with "件号".
				intent.putExtra("title","故障");
				startActivity(intent);
				break;
			case R.id.ll_mall_more :
				intent =new Intent(getActivity(),ProMallActivity.class);
				startActivity(intent);
				break;
			case R.id.liner_carschool :
				startActivity(new Intent(getActivity(), CarSchool.class));
				break;
			case  R.id.ll_part_num :
				intent =new Intent(getActivity(), OBDActivity.class);
				intent.putExtra("title","件号");
				startActivity(intent);
				break;
			default:
				break;
		}

	}
}
