/*
 * Runs the app's main screen, where five fragments take turns in one container as the user taps
 * the bottom-bar icons or labels. Each tap resets all five icons and marks the chosen one.
 * onCreate picks the first tab from the "key" intent extra and starts an update check whose
 * callback drives the confirm and progress dialogs. It also starts a background thread that asks a
 * server every five seconds whether this phone's cid still matches, and routes payment calls to
 * PayUtils. The polling stops once getCid sets isError or onDestroy sets isExit. Pressing back
 * asks for confirmation before the process ends.
 */
package com.obvivio.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbBottomBar;
import com.obvivio.addfragment.NewChatFragment;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.fragment.AboutFragment;
import com.obvivio.modular.customerservice.activity.CustomRecordFragment;
import com.obvivio.modular.homepage.fragment.HomePageFragment;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.modular.rescue.fragment.ResuceFragment;
import com.obvivio.pay.PayUtils;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;
import com.obvivio.updatemanager.DialogHelper;
import com.obvivio.updatemanager.UpdateManager;
import com.mob.bbssdk.gui.PayHander;
import com.mob.bbssdk.gui.live.RewardInfo;

import httptools.ShareUtils;
import httptools.URL;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 主页面activity
 */
@SuppressLint("InlinedApi")
public class MainActivity extends AbActivity{
	private NewChatFragment newChatFragment;
	private HomePageFragment homepageFragment;
	/**
	 * The instance created here is replaced by a new one in onCreate before any tab can show it.
	 */
	private ResuceFragment resuceFragment = new ResuceFragment();
	private CustomRecordFragment customFragment;
	private AboutFragment aboutFragment;
	private AbBottomBar mAbBottomBar = null;
	/**
	 * Holds the fragments in the order home, chat, custom, rescue, about. Each tab handler passes
	 * the whole list with its target to UseFragmentManager.displayFragment, and removeAllFragment
	 * uses the index of each entry as a tag ("0" to "4").
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	private FragmentManager fm;
	/**
	 * Stays null until setHandler is called; onResume only sends its message when a handler has
	 * been set.
	 */
	private Handler mHandler=null;
	private  ImageView main_rb_homepage, main_rb_kapop,main_rb_rescue,main_rb_custom,main_rb_about;
	private  TextView tv_hometv,tv_shoptv,tv_savetv,tv_saletv,tv_metv;
	/**
	 * Static, so every instance and the polling thread see the same flag. onCreate resets it to
	 * false, and getCid sets it true when the server reply lacks the cid, which ends the polling
	 * loop.
	 */
	public static boolean isError;
	/**
	 * Read from the shared preferences under "cid", with "" when nothing is stored; getCid looks
	 * for it in the server reply.
	 */
	private String cid;
	@SuppressLint("InlinedApi") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Sent as the tel query parameter of each cid check.
		phone=ShareUtils.isGetPhoneId(MainActivity.this);
		isError=false;
		cid=MyApplication.shared.getString("cid", "");
		setAbContentView(com.mob.bbssdk.gui.R.layout.activity_main);
		
		ImmersionBar.Bar(MainActivity.this);
		fm = getSupportFragmentManager();
		
		homepageFragment = new HomePageFragment();
		aboutFragment = new AboutFragment();
		customFragment = new CustomRecordFragment();
		resuceFragment = new ResuceFragment();
		newChatFragment = new NewChatFragment();
		
		fragments = new ArrayList<Fragment>();
		fragments.add(homepageFragment);
		fragments.add(newChatFragment);
		fragments.add(customFragment);
		fragments.add(resuceFragment);
		fragments.add(aboutFragment);
		
		fm = getSupportFragmentManager();
		aboutFragment.setAboutFragOnClickListener(new AboutFragment.AboutFragOnClickListener() {
			
			@Override
			public void onYesClick() {
			}
		});

		// The value "1" opens the rescue tab and any other value opens home. performClick runs the
		// tab's listener, so the icons and the fragment change together. initTitle must run first
		// because it binds main_rb_rescue and main_rb_homepage.
		String text=getIntent().getStringExtra("key");
		initTitle();
		if(text.equals("1")){
			main_rb_rescue.performClick();
		}else{
			main_rb_homepage.performClick();
		}
		
		// The result comes back through appUpdateCb, which opens the dialogs and starts the
		// download.
		updateMan = new UpdateManager(this, appUpdateCb);
		updateMan.checkUpdate();
		
		// checks every 5 seconds whether the stored cid is still valid for this phone
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Each round checks isExit, makes one blocking request, then sleeps 5000 ms. After
				// onDestroy the thread may still be sleeping, so it can take up to five seconds to
				// notice isExit and return.
				while(isError==false){
				
				Log.i("getcidTime:",getStringDate());
				if(isExit){
					return;
				}
				getCid();
				
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
				}
				Log.i("getcidFinish:","true");
			}
		}).start();

		// Declared final so the anonymous PayHanderCall can reach it; both alipay and wxpay pass
		// the RewardInfo straight through.
		final PayUtils payUtils = new PayUtils(this);
		PayHander.setCall(new PayHander.PayHanderCall() {
			
			@Override
			public void alipay(RewardInfo rewardInfo) {
				payUtils.alipay(rewardInfo);
			}
			
			@Override
			public void wxpay(RewardInfo rewardInfo) {
				payUtils.wxpay(rewardInfo);
			}
		});
	}
	/**
	 * Set only by onDestroy and read by the polling thread to stop its loop.
	 */
	boolean isExit;
	@Override
	public void onDestroy() {
		super.onDestroy();
		isExit=true;
	}
	/**
	 * Builds a fresh SimpleDateFormat with the pattern year-month-day and 24-hour time on each
	 * call; it is used only to timestamp the polling log.
	 */
	public static String getStringDate() {  
        Date currentTime = new Date();  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        String dateString = formatter.format(currentTime);  
        return dateString;  
    } 
	private String phone;
	/**
	 * Makes a GET request to URL.checkcid?tel=phone with 60000 ms connect and read timeouts. It
	 * joins the reply lines with the platform line separator, then checks whether the cid appears
	 * anywhere in that text. It runs on the polling thread, not the UI thread.
	 */
	private void getCid(){
		
		String url = URL.checkcid+"?tel="+phone;
		HttpGet httpGet = new HttpGet(url);
		
		HttpClient httpClient = new DefaultHttpClient();  
    	httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 60000);  
    	httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 60000);  
    	
    	try {
    		
			HttpResponse httpResponse = httpClient.execute(httpGet);
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
    		StringBuffer sb= new StringBuffer("");
			String line="";
			String NL = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				sb.append(line +NL);
			}
			reader.close();
			
			String result = sb.toString();
			System.out.println("getCid:Success:" + result);
			
			// This is a plain substring match, so the cid counts as present if it occurs anywhere
			// in the reply. On a miss the flag stops the loop, LoginActivity opens with "mcid" set
			// to "123", and this screen finishes.
			if(!result.contains(cid)){
				isError=true;
				Intent intent=new Intent(MainActivity.this,LoginActivity.class);
				intent.putExtra("mcid", "123");
				startActivity(intent);
				finish();
			}	
		} catch (Exception e) {
			System.out.println("getCIDError！");
			e.printStackTrace();
		} finally {
			// A new client is built for every call, so its connection manager is shut down each
			// time, whether the call succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tells whoever registered through setHandler that the screen has resumed, using message
		// what = 1.
		if (mHandler!=null) {
			System.out.println("==============================ceshi");
			Message msg = new Message();  
			msg.what = 1;
		    mHandler.sendMessage(msg);
			
		}
	}
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	/**
	 * The update flow runs in this order. checkUpdateCompleted shows a confirm dialog. Accepting
	 * creates a 0–100 progress dialog and starts downloadPackage, and downloadProgressChanged
	 * moves the bar. downloadCompleted dismisses the bar, then installs through update() on
	 * success or offers a retry on failure. The retry calls downloadPackage without making a new
	 * dialog, so the isShowing check skips progress updates during a retry.
	 */
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {

		@Override
		public void downloadProgressChanged(int progress) {
			if(updateProgressDialog!=null && updateProgressDialog.isShowing())
			updateProgressDialog.setProgress(progress);
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			if(updateProgressDialog!=null && updateProgressDialog.isShowing())
				updateProgressDialog.dismiss();
			if (sucess) {
				updateMan.update();
			} else {
				DialogHelper.Confirm(MainActivity.this, "错误", "下载更新失败，是否重试？", "重试", 
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								updateMan.downloadPackage();
							}
						}
						, "以后再说", null);
			}
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence versionName) {
			if (hasUpdate) {
				DialogHelper.Confirm(MainActivity.this, "更新", "发现新版本，版本号：" + versionName + "是否立即更新", 
						"更新", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Built on every accept, so updateProgressDialog always refers to
								// the most recent download.
								updateProgressDialog = new ProgressDialog(MainActivity.this);
								updateProgressDialog.setMessage("正在下载更新。。。");
								updateProgressDialog.setIndeterminate(false);
								updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								updateProgressDialog.setMax(100);
								updateProgressDialog.setProgress(0);
								updateProgressDialog.show();
								updateMan.downloadPackage();
							}}, "下次再说", null);
			}
		}

		@Override
		public void downloadCanceled() {
			
		}
	};
	private UpdateManager updateMan;
	private ProgressDialog updateProgressDialog;

	/**
	 * Binds the five icons and five labels. Each label shares its handler body with one icon:
	 * shoptv and kapop show chat, savetv and rescue show rescue, saletv and custom show custom,
	 * metv and about show about, hometv and homepage show home. Every handler sets all five icons,
	 * giving the chosen tab its _check image (savecar for rescue) and the others their plain
	 * image.
	 */
	private void initTitle(){
		
		main_rb_homepage = (ImageView)findViewById(R.id.main_rb_homepag);
		main_rb_kapop = (ImageView)findViewById(R.id.main_rb_kapop);
		main_rb_rescue = (ImageView)findViewById(R.id.main_rb_rescue);
		main_rb_custom = (ImageView)findViewById(R.id.main_rb_custom);
		main_rb_about = (ImageView)findViewById(R.id.main_rb_about);
		
		tv_hometv=(TextView)findViewById(R.id.tv_hometv);
		tv_shoptv=(TextView)findViewById(R.id.tv_shoptv);
		tv_savetv=(TextView)findViewById(R.id.tv_savetv);
		tv_saletv=(TextView)findViewById(R.id.tv_saletv);
		tv_metv=(TextView)findViewById(R.id.tv_metv);
		
		tv_hometv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg_check);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, homepageFragment, fm, R.id.main_ll);
			}
		});
		
		tv_metv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg_check);;
				
				UseFragmentManager.displayFragment(fragments, aboutFragment, fm, R.id.main_ll);
			}
		});
		
		tv_savetv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.savecar);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, resuceFragment, fm, R.id.main_ll);
			}
		});
		
		tv_shoptv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.business_check);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, newChatFragment, fm, R.id.main_ll);
			}
		});
		
		tv_saletv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg_check);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, customFragment, fm, R.id.main_ll);
			}
		});
		
		
		main_rb_homepage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg_check);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, homepageFragment, fm, R.id.main_ll);
			}
		});
		
		main_rb_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg_check);;
				
				UseFragmentManager.displayFragment(fragments, aboutFragment, fm, R.id.main_ll);
			}
		});
		
		main_rb_rescue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.savecar);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, resuceFragment, fm, R.id.main_ll);
			}
		});
		
		main_rb_kapop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.business_check);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, newChatFragment, fm, R.id.main_ll);
			}
		});
		
		main_rb_custom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main_rb_homepage.setImageResource(R.drawable.homebg);
				main_rb_kapop.setImageResource(R.drawable.businessbg);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_custom.setImageResource(R.drawable.sellbg_check);
				main_rb_about.setImageResource(R.drawable.minebg);
				
				UseFragmentManager.displayFragment(fragments, customFragment, fm, R.id.main_ll);
			}
		});
		
		
	}
	
	/**
	 * Lets other code switch back to the home tab through the same click handler, so the icons
	 * stay in step.
	 */
	public void toHomepage(){
		main_rb_homepage.performClick();
	}
	
	/**
	 * "Yes" opens the launcher's home screen and then kills this process, so no later lifecycle
	 * callbacks run. "No" just closes the dialog.
	 */
	public void showTips(){
		TooPromptdiaog missDialog = new TooPromptdiaog(MainActivity.this, "是否退出程序");
		missDialog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			
			@Override
			public void onYesClick() {
				Intent i = new Intent(Intent.ACTION_MAIN);     
				i.addCategory(Intent.CATEGORY_HOME);     
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.this.startActivity(i);     
				android.os.Process.killProcess(android .os.Process.myPid());
			}
			
			@Override
			public void onNoClick() {
				
			}
		});
		missDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) opens the exit dialog. Returning false skips
		// the default back handling, so the activity is not finished. Repeats from a held key go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			showTips();
	     	return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes every fragment tagged with a list index that is currently added, all in one
	 * transaction, then commits once.
	 */
	private void removeAllFragment(){
		FragmentTransaction trans = fm.beginTransaction();
		for (int i=0;i<fragments.size();i++){
			Fragment fragment = fm.findFragmentByTag(i+"");
			if (fragment!=null&&fragment.isAdded()){
				trans.remove(fragment);
			}
		}
		trans.commit();
	}


	// instance state is intentionally not saved
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	

	
}
