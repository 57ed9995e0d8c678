/*
 * Runs the login screen: it fills the form from a locally saved account, checks the phone and
 * password fields, then starts several sign-ins at once. These are a forum SDK login plus a
 * registration call, an XMPP account registration on a background thread, and the app's own login
 * POST. Only the app's login response decides the outcome: on success it stores the user profile
 * in MyApplication's shared preferences, saves or clears the remembered account in LogindbDao, and
 * opens MainActivity. The back key asks before leaving the app and ends the process.
 */
package com.obvivio.modular.login.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.login.dialog.ForgetpasswordDialog;
import com.obvivio.modular.login.dialog.RegisterDialog;
import com.obvivio.modular.login.sql.Logindb;
import com.obvivio.modular.login.sql.LogindbDao;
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
import com.mob.bbssdk.gui.live.activity.NEVideoPlayerActivity;
import com.mob.bbssdk.gui.views.MainView;
import com.mob.bbssdk.model.User;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xmpp.service.ClientConServer;
import xmpp.service.UserOperateService;

public class LoginActivity extends AbActivity implements View.OnClickListener {
	EditText et_login_phone;
	EditText et_login_password;
	/**
	 * Remember-password box: when checked at a successful login, the account is saved for select()
	 * to prefill next time; otherwise the saved account is erased.
	 */
	CheckBox cb_login_password;//记住密码
	TextView tv_login_register;//注册
	TextView tv_login_password;//忘记密码
	TextView tv_login_jipassword;//记住密码
	Button bt_login_login;//登录
	Button bt_login_finsh;
	LogindbDao dao;
	AlertDialog myDialog;

	Promptdiaog promptdiaog;
	/**
	 * Device id read from the shared preference "cid" in login(), then sent with the login
	 * request, stored in the local row and written back to preferences.
	 */
	String cid;
	/**
	 * Intent extra; the value "123" makes init() show the signed-in-elsewhere notice.
	 */
	String mcid;


	@TargetApi(21)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.login);
		init();
	}
	
	/**
	 * Views must be bound before select() runs, because select() writes into the phone, password
	 * and checkbox views.
	 */
	private void init() {
		dao=new LogindbDao(this);
		et_login_phone=(EditText) findViewById(R.id.et_login_phone);
		et_login_password=(EditText) findViewById(R.id.et_login_password);
		cb_login_password=(CheckBox) findViewById(R.id.cb_login_password);
		tv_login_register=(TextView) findViewById(R.id.tv_login_register);
		tv_login_password=(TextView) findViewById(R.id.tv_login_password);
		tv_login_jipassword=(TextView) findViewById(R.id.tv_login_jipassword);
		bt_login_login=(Button) findViewById(R.id.bt_login_login);
		bt_login_finsh=(Button) findViewById(R.id.bt_login_finsh);
		tv_login_register.setOnClickListener(this);
		tv_login_password.setOnClickListener(this);
		tv_login_jipassword.setOnClickListener(this);
		bt_login_login.setOnClickListener(this);
		bt_login_finsh.setOnClickListener(this);
		select();
		mcid=getIntent().getStringExtra("mcid");
		if ("123".equals(mcid)){
			showTips1();
		}
	}

	/**
	 * The dialog's own confirm handler dismisses it; the other button does nothing here.
	 */
	public void showTips1() {
		TooPromptdiaog promptdiaog = new TooPromptdiaog(this, "该用户在其他设备登录！");
		promptdiaog.setqx();
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {
				promptdiaog.dismiss();
			}

			@Override
			public void onNoClick() {

			}
		});
		promptdiaog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_register:
			register();
			break;
		case R.id.tv_login_password:
			forgetpassword();
			break;
		case R.id.tv_login_jipassword:
			jipassword();
			break;
		case R.id.bt_login_login:
			login();
			break;
		case R.id.bt_login_finsh:
			loginfinsh();
			break;
		}
		
	}
	
	private void register() {
		RegisterDialog dialog=new RegisterDialog(this);
		dialog.setSelectionOnClickListener(new RegisterDialog.SelectionOnClickListener() {
			
			@Override
			public void onCanelClick() {
				Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}
	
	private void forgetpassword() {
		ForgetpasswordDialog dialog=new ForgetpasswordDialog(this);
		dialog.setSelectionOnClickListener(new com.obvivio.modular.login.dialog.ForgetpasswordDialog.SelectionOnClickListener() {
			
			@Override
			public void onCanelClick() {
				Toast.makeText(LoginActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}
	
	/**
	 * The text label toggles the same checkbox, so tapping the words works like tapping the box.
	 */
	private void jipassword() {
		if (cb_login_password.isChecked()) {
			cb_login_password.setChecked(false);
		}else {
			cb_login_password.setChecked(true);
		}
	}

	private void loginfinsh() {
	}

	//查找
	private void select(){
		dao.startReadableDatabase();
		List<Logindb> list=dao.queryList();
		if (list.size()>0) {
			et_login_phone.setText(list.get(0).getName());
			et_login_password.setText(list.get(0).getPassword());
			cb_login_password.setChecked(true);
		}
		dao.closeDatabase();
	}
	//插入
	private void add(){
		dao.startReadableDatabase();
		dao.deleteAll();
		Logindb logindb=new Logindb();
		logindb.setName(et_login_phone.getText().toString().trim());
		logindb.setPassword(et_login_password.getText().toString().trim());
		logindb.setCid(cid);
		dao.insert(logindb);
		dao.closeDatabase();
	}
	
	/**
	 * Only empty fields are rejected; a field holding just spaces passes the length check. The
	 * forum login and denglu() are started one after the other without waiting, so the app login
	 * does not depend on the forum result.
	 */
	private void login() {
		if (et_login_phone.getText().toString().length()<1) {
			promptdiaog=new Promptdiaog(LoginActivity.this, "手机号不能为空");
			promptdiaog.show();
		}else if(et_login_password.getText().toString().length()<1) {
			promptdiaog=new Promptdiaog(LoginActivity.this, "密码不能为空");
			promptdiaog.show();
		}else{
			cid=MyApplication.shared.getString("cid", "");
			registerbbs();
			BBSSDK.getApi(UserAPI.class).login(et_login_phone.getText().toString(), et_login_password.getText().toString(), 0, "", false, new APICallback<User>() {

				@Override
				public void onSuccess(API api, int action, User result) {

					// Any forum error code other than 200 triggers another forum registration
					// attempt with the same phone and password.
					if(result.errorCode!=200){
						registerbbs();
					}else{

						GUIManager.sendLoginBroadcast();
						GUIManager.getInstance().forceUpdateCurrentUserAvatar(null);
					}
				}

				@Override
				public void onError(API api, int action, int status, Throwable t) {

				}
			});
			denglu();
		}

		
	}

	/**
	 * Fire-and-forget POST to the forum registration URL; both callbacks are empty, so success or
	 * failure has no effect on the login flow.
	 */
	public void registerbbs(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone",et_login_phone.getText().toString());
		params.addBodyParameter("pwd",et_login_password.getText().toString());
		params.addBodyParameter("email","");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, URL.bbsRegister, params
				,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}
					@Override
					public void onFailure(HttpException e, String s) {
					}
				}
		);
	}
	/**
	 * Loading dialog shared between denglu() and its response callbacks, which must dismiss it on
	 * every path.
	 */
	private AbLoadDialogFragment fragment;

	/**
	 * cid is read from preferences with an empty-string default in login() before this runs, so it
	 * is not null when it is logged.
	 */
	private void denglu() {
		Log.i("cid", cid);

		// Drops any existing XMPP connection before a new one is opened for this user.
		if(ClientConServer.connection!=null){
			ClientConServer.logoff();
		}
		// name must be set before the thread starts, because xmppReg reads it from the field.
		name=et_login_phone.getText().toString();
		new Thread(xmppReg).start();

		fragment=AbDialogUtil.showLoadDialog(LoginActivity.this, R.drawable.jiazai, "登录中");
		// Not cancelable, so the user cannot dismiss it before the response arrives.
		fragment.setCancelable(false);
		AbRequestParams params=new AbRequestParams();
		params.put("user", et_login_phone.getText().toString());
		params.put("password", et_login_password.getText().toString());
		params.put("cid", cid);
		Request.Post(URL.login, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int arg0, String arg1) {
				Log.i("sjlogincid", et_login_phone.getText().toString()+"|"+cid);
				Log.i("sjlogin", arg1);
				try {
					JSONObject jso=new JSONObject(arg1);
					// In this response a status of "-1" leads to the signed-in branch, and partid
					// must be "1" to enter the app. Any other status shows the server's "msg1"
					// text.
					if (jso.get("status").toString().equals("-1")) {
						if (jso.get("partid").toString().equals("1")) {
							if (cb_login_password.isChecked()) {
								add();
							}else {
								dao.startReadableDatabase();
								dao.deleteAll();
								dao.closeDatabase();
							}
							NEVideoPlayerActivity.username=name;
							MainView.userTel=name;

							// Each later commit() also saves every value put before it, so the
							// profile values become persistent at the commit that follows them.
							ShareUtils.isSetUserPhone(LoginActivity.this,et_login_phone.getText().toString());
							   MyApplication.editor.putString("userid", jso.get("id").toString());
							MyApplication.editor.putString("cid", cid);
							MyApplication.editor.putString("pwd", et_login_password.getText().toString()).commit();
							MyApplication.editor.putString("userphone", jso.get("loginname").toString());
							MyApplication.editor.putString("userurl", jso.get("userPhoto").toString());
							MyApplication.editor.putString("useravg", jso.get("userSex").toString());
							MyApplication.editor.putString("userjifen", jso.get("userScore").toString());
							MyApplication.editor.putString("username", jso.get("userName").toString());
							NEVideoPlayerActivity.userNike=jso.get("userName").toString();
							MyApplication.editor.commit();
							// Nested objects are read only when their string form is longer than
							// four characters. For example, a JSON null prints as "null" (4
							// characters) and an empty object as "{}" (2), and both are skipped.
							// The same test guards jxcInfo and addressInfo.
							if (jso.get("serviceInfo").toString().length()>4) {
								JSONObject jsonstelf=jso.getJSONObject("serviceInfo");
								MyApplication.editor.putString("serviceid", jsonstelf.get("id").toString());
								MyApplication.editor.commit();
								MyApplication.editor.putString("userServicebianhao", jsonstelf.get("num").toString());
								MyApplication.editor.putString("userservicename", jsonstelf.getString("remark"));
								MyApplication.editor.commit();
							}

							if (jso.get("jxcInfo").toString().length()>4) {
								JSONObject jsonjxc=jso.getJSONObject("jxcInfo");
								MyApplication.editor.putString("jxcid", jsonjxc.get("uid").toString());
								MyApplication.editor.putString("jxcname", jsonjxc.get("name").toString());
								MyApplication.editor.commit();
							}
							if (jso.get("addressInfo").toString().length()>4) {
								JSONObject jsonaddress = jso.getJSONObject("addressInfo");
								MyApplication.editor.putString("addressinfodbid", jsonaddress.get("addressId").toString());
								MyApplication.editor.putString("addressinfodbname", jsonaddress.get("userName").toString());
								MyApplication.editor.putString("addressinfodba1", jsonaddress.get("areaId1").toString());
								MyApplication.editor.putString("addressinfodba2", jsonaddress.get("areaId2").toString());
								MyApplication.editor.putString("addressinfodba3", jsonaddress.get("areaId3").toString());
								// The three area ids are written twice, under the address-record
								// keys and under the user province, city and district keys.
								MyApplication.editor.putString("usersheng", jsonaddress.get("areaId1").toString());
								MyApplication.editor.putString("usershi", jsonaddress.get("areaId2").toString());
								MyApplication.editor.putString("userqu", jsonaddress.get("areaId3").toString());
								MyApplication.editor.putString("useraddress", jsonaddress.get("address").toString());
								MyApplication.editor.putString("addressinfodbphone", jsonaddress.get("userPhone").toString());
								MyApplication.editor.putString("addressinfodbserviceId", jsonaddress.get("serviceId").toString());
								MyApplication.editor.putString("addressinfodbaddress", jsonaddress.get("address").toString());
								MyApplication.editor.commit();
							}

							// finish() removes this screen, so Back from MainActivity does not
							// return to the login form.
							Intent intent=new Intent(LoginActivity.this,MainActivity.class);
							intent.putExtra("key", "0");
							startActivity(intent);
							finish();
						}else {
							promptdiaog=new Promptdiaog(LoginActivity.this, "您没有权限登录");
							promptdiaog.show();
						}
					}else {
						promptdiaog=new Promptdiaog(LoginActivity.this, jso.get("msg1").toString());
						promptdiaog.show();
					}
					// Reached after every branch that parses fully. A missing key makes get()
					// throw JSONException, which dismisses the loader in the catch without showing
					// any prompt.
					fragment.dismiss();
				} catch (JSONException e) {
					fragment.dismiss();
					e.printStackTrace();
				}
	            
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				fragment.dismiss();
				Toast.makeText(LoginActivity.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/*注册协议线程*/
	private String serverIp=System.getProperty("xmpp.host", "203.0.113.10");
	private UserOperateService userOperateService;
	private String name;
	/**
	 * Runs off the UI thread because it opens a network connection to port 5222, the usual XMPP
	 * client port. It registers an account named after the phone number, with today's date in
	 * yyyy-MM-dd form as an extra property. Exceptions are printed and swallowed, so a failed
	 * registration never affects the app login.
	 */
	Runnable xmppReg = new Runnable() {

		public void run() {
			try {
				new ClientConServer(serverIp, 5222);
				Map<String, String> properity = new HashMap<String, String>();// 注册需要名外添加的properity属性
				properity
						.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				userOperateService = new UserOperateService();
				userOperateService.regAccount(name, "XMPP_PASSWORD_PLACEHOLDER", properity);// 注册用户, with the password the live room logs in with
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Confirming sends the user to the home screen, then kills the whole process, not just this
	 * activity.
	 */
	public void showTips() {
		TooPromptdiaog promptdiaog = new TooPromptdiaog(LoginActivity.this, "是否退出程序");
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			@Override
			public void onNoClick() {

			}
		});
		promptdiaog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back key-down event opens the exit prompt, and returning false without
		// calling super keeps the default Back handling from closing the activity. Repeated events
		// from a held key and all other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showTips();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
