/*
 * Shows the about page: a title, a back button and rows that open feedback, statement,
 * integral-rule and version screens or offer to call the help line. Every row registers the
 * activity itself as click listener, and onClick switches on the view id. The help row reads its
 * number from MyApplication.shared under "bangzhuphone" and confirms through a TooPromptdiaog.
 * Only on yes does it check the call permission before starting an ACTION_CALL intent.
 */
package com.obvivio.addactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.FeedBackActivity;
import com.obvivio.modular.about.activity.IntegralRulaActivity;
import com.obvivio.modular.about.activity.StatementActivity;
import com.obvivio.tool.ImmersionBar;

public class AboutusActivity extends AbActivity implements View.OnClickListener{
	private TextView tv_title;
	private RelativeLayout rl_back;
	private LinearLayout liner_my_fankui, liner_shengming,liner_help,liner_my_shouhou,liner_my_version;
	private TooPromptdiaog promptdiaog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_aboutus);
		ImmersionBar.Bar(this);
		// Runs after setAbContentView because findViewById needs the inflated layout.
		initView();
	}
//初始化控件
	private void initView() {
		tv_title=(TextView)findViewById(R.id.base_title);
		rl_back=(RelativeLayout)findViewById(R.id.base_fanhui);
		liner_my_fankui=(LinearLayout)findViewById(R.id.liner_my_fankui);
		liner_shengming=(LinearLayout)findViewById(R.id.liner_my_sheng);
		liner_help=(LinearLayout)findViewById(R.id.liner_help);
		liner_my_shouhou=(LinearLayout)findViewById(R.id.liner_my_shouhou);
		liner_my_version=(LinearLayout)findViewById(R.id.ll_aboutus_version);
		tv_title.setText("关于我们");
		rl_back.setOnClickListener(this);
		liner_my_fankui.setOnClickListener(this);
		liner_shengming.setOnClickListener(this);
		liner_help.setOnClickListener(this);
		liner_my_shouhou.setOnClickListener(this);
		liner_my_version.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// An id not listed here falls through with no action.
		switch (v.getId()){
			case R.id.base_fanhui:
				finish();
				break;
			case R.id.liner_my_fankui:
				startActivity(new Intent(AboutusActivity.this, FeedBackActivity.class));
				break;
			case R.id.liner_my_sheng:
				startActivity(new Intent(AboutusActivity.this, StatementActivity.class));
				break;
			case R.id.liner_my_shouhou:
				startActivity(new Intent(AboutusActivity.this, IntegralRulaActivity.class));
				break;
			case R.id.liner_help:
				// promptdiaog is a field replaced on each tap, and the yes callback reads that
				// field, so it dismisses the newest dialog. The number is read again on yes, so
				// both the prompt and the call use the value stored then; with none stored the
				// prompt shows no number and the URI is just "tel:".
				promptdiaog = new TooPromptdiaog(this, "是否拨打客服电话:" + MyApplication.shared.getString("bangzhuphone", ""));
				promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
					@Override
					public void onYesClick() {
						Intent intent = new Intent(Intent.ACTION_CALL);
						Uri data = Uri.parse("tel:" + MyApplication.shared.getString("bangzhuphone", ""));
						intent.setData(data);
						// Without CALL_PHONE a message shows and the dialog closes. No permission
						// request is made here.
						if (ActivityCompat.checkSelfPermission(AboutusActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(AboutusActivity.this, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
							promptdiaog.dismiss();
							return;
						}
						startActivity(intent);
						promptdiaog.dismiss();
					}
					@Override
					public void onNoClick() {
					}
				});
				promptdiaog.show();
				break;
			case R.id.ll_aboutus_version:
				startActivity(new Intent(AboutusActivity.this, VersionActivity.class));
				break;
		}
	}
}
