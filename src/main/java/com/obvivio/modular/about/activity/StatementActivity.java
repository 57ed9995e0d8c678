/*
 * Shows the disclaimer screen: the stored app version, a fixed title, and disclaimer text fetched
 * from the server. onCreate builds the view, wires the back control, then calls mzsm(), which
 * posts a request and puts the response's "message" field into tv_mz, or shows a timeout toast on
 * failure.
 */
package com.obvivio.modular.about.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免责声明
 */
public class StatementActivity extends AbActivity {

	LinearLayout ll_fuzefinsh;//点击返回上个界面的控件
	TextView tv_banben,tv_jieshi,tv_mz;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statement);
		ImmersionBar.Bar(this);
		//初始化界面
		initView();
		ll_fuzefinsh=(LinearLayout) findViewById(R.id.ll_fuzefinsh);
		ll_fuzefinsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatementActivity.this.finish();
				
			}
		});
		
		mzsm();
	}
	
	// 初始化视图
	private void initView() {
		tv_banben=(TextView) findViewById(R.id.tv_banben);
		// The version comes from the shared preferences key "banben" and is empty when unset.
		tv_banben.setText(MyApplication.shared.getString("banben", ""));
		tv_jieshi=(TextView) findViewById(R.id.tv_jieshi);
		tv_mz=(TextView) findViewById(R.id.tv_mz);
		
		TextView tx = (TextView) findViewById(R.id.tv_title_aaa);
		tx.setText("免责说明");
		
	}
	/**
	 * 免责声明的接口
	 */
	public void mzsm() {
		
		AbRequestParams params = new AbRequestParams();
		 // The request carries no parameters, and tv_mz keeps its layout text until a response
		 // arrives.
		 Request.Post(URL.mzsm, params, new AbStringHttpResponseListener() {
			 
			 @Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// A body that isn't JSON or has no "message" throws JSONException, which
						// is caught, so the text is left unchanged.
						tv_mz.setText(jsonObject.get("message").toString());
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
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// Every failure, whatever its status code, shows the same timeout message.
				Toast.makeText(StatementActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		 });
		 }
}
