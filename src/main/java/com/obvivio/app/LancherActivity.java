/*
 * Splash screen that starts the push SDK, asks for permissions, saves the push client id into
 * MyApplication's shared preferences, plays two chained fade animations and then opens
 * LoginActivity. onCreate checks permissions and either initializes PushManager at once or leaves
 * that to onRequestPermissionsResult, then registers the intent service and reads the client id.
 * onStart builds the DAO and starts the first animation, whose listener starts the second, whose
 * end launches LoginActivity either at once or after a delay posted on the shared handler; onStop
 * cancels that delayed launch. The private login helpers post stored credentials and copy the
 * returned profile into preferences.
 */
package com.obvivio.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbViewUtil;
import com.obvivio.kaishiservice.DemoIntentService;
import com.obvivio.kaishiservice.DemoPushService;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.modular.login.sql.Logindb;
import com.obvivio.modular.login.sql.LogindbDao;
import com.igexin.sdk.PushManager;

import httptools.Request;
import httptools.URL;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LancherActivity extends Activity{
	private LinearLayout launcherView;
	private Animation mFadeIn;
	private Animation mFadeInScale;
	/**
	 * Set to 2 once a login response passes the status and partid check.
	 */
	int aa = 0;
	LogindbDao dao;
	private static final String TAG = "GetuiSdkDemo";
	private static final int REQUEST_PERMISSION = 0;
	String cid;
	private Runnable loginTask;

	// 保存消息中传来的 cid
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message's obj must be a String, or this cast throws ClassCastException.
			cid = (String) msg.obj;
			// Null or empty ids are skipped, so a previously saved cid is never overwritten with
			// nothing.
			if (cid != null && !cid.equals("")) {
				MyApplication.editor.putString("cid", cid);
				MyApplication.editor.commit();
			}
		}
	};

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
        setContentView(R.layout.launcher);
		//适配4.4,5.0及其以上版本
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		DemoIntentService.activity = this;
		//-----个推Start
		PackageManager pkgManager = getPackageManager();
		
		// 读写 sd card 权限非常重要, android6.0默认禁止的, 建议初始化之前就弹窗让用户赋予该权限
		boolean sdCardWritePermission =
				pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// read phone state用于获取 imei 设备信息
		boolean phoneSatePermission =
				pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// 开关摄像头权限
		boolean cameraPermission =
				pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// && binds tighter than ||, so this reads (API 23+ and no storage permission) or no
		// phone-state permission. For example, API 22 with storage granted but phone state missing
		// still requests. Camera is requested but not checked here. Either way the SDK is
		// initialized, here or in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
			requestPermission();
		} else {
			PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
		}

		if(Build.VERSION.SDK_INT >= 26) {
			//8.0权限申请
			boolean b = pkgManager.checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, getPackageName()) == PackageManager.PERMISSION_GRANTED;
			if (!b) {
				// Request code 1213 differs from REQUEST_PERMISSION, so its result falls through
				// to the super call in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 1213);
			}
		}
		// 注册 intentService 后 PushDemoReceiver 无效, sdk 会使用 DemoIntentService 传递数据,
		// AndroidManifest 对应保留一个即可(如果注册 DemoIntentService, 可以去掉 PushDemoReceiver, 如果注册了
		// IntentService, 必须在 AndroidManifest 中声明)
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
		//-----个推END
		
		// cpu 架构
		Log.e(TAG, "cpu arch = " + (Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));

		// Only logs whether this native library is present in the app's native library directory;
		// nothing depends on the result.
		File file = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
		Log.e(TAG, "libgetuiext2.so exist = " + file.exists());

		// If the SDK has no client id yet, getCid stores nothing, and the saved cid stays empty
		// until handleMessage receives one.
		getCid();
	}
	/**
	 * Initialized when the instance is constructed, before onCreate, so it is already set when
	 * initialize uses it.
	 */
	private Class userPushService = DemoPushService.class;
	private void requestPermission() {
		ActivityCompat.requestPermissions(this,new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.READ_PHONE_STATE},
				REQUEST_PERMISSION);
	}

	private void getCid() {

		cid = PushManager.getInstance().getClientid(this);
		if (cid != null && !cid.equals("")) {
			MyApplication.editor.putString("cid",cid);
			MyApplication.editor.commit();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION) {
			// Length 3 matches the three permissions asked for in requestPermission. Both branches
			// initialize the SDK, so denial only changes the log message.
			if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
				PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
			} else {
				Log.e(TAG, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
						+ "functions will not work");
				PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the activity becomes visible, so the DAO and animations are
		// rebuilt and the splash animation restarts after returning.
		dao = new LogindbDao(this);
		launcherView = (LinearLayout) this.findViewById(R.id.launcherView);
		AbViewUtil.scaleContentView(launcherView);
		init();
		setListener();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Removing the pending Runnable stops LoginActivity from opening after the activity is
		// stopped during the delay. It is null unless the delayed branch ran.
		if (loginTask != null) {
			handler.removeCallbacks(loginTask);
		}
	}
	private void setListener()
	{
		mFadeIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Chains the animations, so the scale fade starts only after the plain fade ends.
				launcherView.startAnimation(mFadeInScale);
			}
		});
		
		mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {

				// With a saved cid, login opens as soon as the second animation ends. Otherwise it
				// waits 3500 ms. Both paths send the same fixed "mcid" extra and finish this
				// activity so Back does not return to the splash.
				if(!TextUtils.isEmpty(MyApplication.shared.getString("cid",""))){
					Intent intent = new Intent(LancherActivity.this, LoginActivity.class);
					intent.putExtra("mcid", "456");
					startActivity(intent);
					LancherActivity.this.finish();
				}else{
					loginTask = new Runnable(){
						@Override
						public void run() {
							Intent intent = new Intent(LancherActivity.this, LoginActivity.class);
							intent.putExtra("mcid", "456");
							startActivity(intent);
							LancherActivity.this.finish();
						}
		    
					};
					// A posted Runnable runs directly and never reaches handleMessage, so it
					// cannot overwrite the saved cid.
					handler.postDelayed(loginTask, 3500);
				}
			}
		});
	}

	private void init() {
		initAnim();
		launcherView.startAnimation(mFadeIn);
	}

	/**
	 * 初始化动画
	 */
	private void initAnim() {
		mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
		// The 250 ms durations override whatever the XML sets, so the two animations take 500 ms
		// in total before navigation. setFillAfter keeps the end state so the view does not snap
		// back between them.
		mFadeIn.setDuration(250);
		mFadeIn.setFillAfter(true);

		mFadeInScale = AnimationUtils.loadAnimation(this,
				R.anim.welcome_fade_in_scale);
		mFadeInScale.setDuration(250);
		mFadeInScale.setFillAfter(true);
	}
    private void login() {

		// Only the first stored row is used. With an empty table no request is made, and the
		// database is closed in both cases.
		dao.startReadableDatabase();
		List<Logindb> list=dao.queryList();
		if(list.size()>0){login(list.get(0).getName(),list.get(0).getPassword(),list.get(0).getCid());}
		dao.closeDatabase();

    }
	private void login(String name,String pass,String cid) {
		Log.i("CID:",cid);
		AbRequestParams params = new AbRequestParams();
		params.put("user", name);
		params.put("password", pass);
		params.put("cid", cid);

		// The listener callbacks other than onSuccess are empty, so a failed request leaves
		// preferences untouched.
		Request.Post(URL.login, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {

				JSONObject jsonobj;
				try {
					jsonobj = new JSONObject(content);

					// Values are compared via toString, so both numeric and string JSON values
					// match. Any other status or partid is ignored silently. A missing key makes
					// get throw JSONException, which skips the remaining writes.
					if (jsonobj.get("status").toString().equals("-1")&&jsonobj.get("partid").toString().equals("1")) {
						MyApplication.editor.putString("userid", jsonobj.get("id").toString());
						MyApplication.editor.putString("userphone", jsonobj.get("loginname").toString());
						MyApplication.editor.putString("userurl", jsonobj.get("userPhoto").toString());
						MyApplication.editor.putString("useravg", jsonobj.get("userSex").toString());
						MyApplication.editor.putString("userjifen", jsonobj.get("userScore").toString());
						MyApplication.editor.putString("username", jsonobj.get("userName").toString());
						MyApplication.editor.commit();
						// The length test filters placeholder values: JSON null prints as "null"
						// (4 characters) and an empty object as "{}" (2), so both are skipped. A
						// real object such as {"id":1} is longer and is parsed.
						if(jsonobj.get("serviceInfo").toString().length()>4){
							JSONObject jsonobj1=jsonobj.getJSONObject("serviceInfo");
							MyApplication.editor.putString("serviceid",jsonobj1.get("id").toString());
							MyApplication.editor.putString("userServicebianhao",jsonobj1.get("num").toString());
							MyApplication.editor.putString("userservicename", jsonobj1.getString("remark"));
							MyApplication.editor.commit();

						}
						if(jsonobj.get("jxcInfo").toString().length()>4){

							JSONObject jsonobj1=jsonobj.getJSONObject("jxcInfo");
							MyApplication.editor.putString("jxcid",jsonobj1.get("uid").toString());
							MyApplication.editor.putString("jxcname",jsonobj1.get("name").toString());
							MyApplication.editor.commit();

						}
						if(jsonobj.get("addressInfo").toString().length()>4){
							JSONObject jsonobj1=jsonobj.getJSONObject("addressInfo");
							MyApplication.editor.putString("addressinfodbid",jsonobj1.get("addressId").toString());
							MyApplication.editor.putString("addressinfodbname",jsonobj1.get("userName").toString());
							// The three area ids are stored twice, under the addressinfodba keys
							// here and again under usersheng, usershi and userqu below.
							MyApplication.editor.putString("addressinfodba1",jsonobj1.get("areaId1").toString());
							MyApplication.editor.putString("addressinfodba2",jsonobj1.get("areaId2").toString());
							MyApplication.editor.putString("addressinfodba3",jsonobj1.get("areaId3").toString());
							MyApplication.editor.putString("usersheng", jsonobj1.get("areaId1").toString());
							MyApplication.editor.putString("usershi", jsonobj1.get("areaId2").toString());
							MyApplication.editor.putString("userqu",jsonobj1.get("areaId3").toString());
							MyApplication.editor.putString("useraddress",jsonobj1.get("address").toString());
							MyApplication.editor.putString("addressinfodbphone",jsonobj1.get("userPhone").toString());
							MyApplication.editor.putString("addressinfodbserviceId",jsonobj1.get("serviceId").toString());
							MyApplication.editor.putString("addressinfodbaddress",jsonobj1.get("address").toString());
							MyApplication.editor.commit();

						}

						// Reached only after every present block has been committed.
						aa=2;
					} else {
					}
				} catch (JSONException e) {
					// Blocks committed before the exception keep their values, so preferences can
					// hold a partial profile.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
