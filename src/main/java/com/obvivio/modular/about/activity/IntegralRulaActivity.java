/*
 * Shows the points rules page. The stored "banben" value goes into tv_banben at once, and initData
 * posts to URL.jiFenGuiZe and puts the reply's "message" into rr_tv_intergel. The back area
 * finishes the activity.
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

public class IntegralRulaActivity extends AbActivity {
	LinearLayout intergel_fanhui;// 返回
	TextView tv_banben, rr_tv_intergel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.intergel_relur);
		ImmersionBar.Bar(this);
		rr_tv_intergel = (TextView) findViewById(R.id.rr_tv_intergel);
		tv_banben = (TextView) findViewById(R.id.tv_banben);
		try {
			// Any exception while reading the stored value is printed, and the text keeps its
			// layout value.
			tv_banben.setText(MyApplication.shared.getString("banben", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intergel_fanhui = (LinearLayout) findViewById(R.id.intergel_fanhui);
		intergel_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntegralRulaActivity.this.finish();
				System.gc();
			}
		});
		initData();
	}

	/**
	 * 获取积分规则
	 */
	public void initData() {
		AbRequestParams params = new AbRequestParams();
		Request.Post(URL.jiFenGuiZe, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// optString yields "" when "message" is absent, so the text is cleared rather
					// than an error raised; only unparsable content reaches the catch.
					rr_tv_intergel
							.setText(jsonObject.optString("message").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure a toast appears and the rules text keeps its layout value.
				Toast.makeText(IntegralRulaActivity.this, "网络连接超时",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

}
