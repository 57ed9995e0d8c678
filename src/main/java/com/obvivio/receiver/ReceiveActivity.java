/*
 * Started by the mode-change prompt with "pin" and "eqa" extras. It sends them to the server as a
 * modecontrol GET request and closes itself once a reply or failure arrives, showing either the
 * server's rtip text or a timeout toast.
 */
package com.obvivio.receiver;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.bean.Setmode;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import httptools.URL;

public class ReceiveActivity extends AbActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		String pin = getIntent().getStringExtra("pin");
		String eqa  = getIntent().getStringExtra("eqa");
		// The single | evaluates both lengths. The request goes out when either string is longer
		// than one character, so pin "P" with eqa "X|2" still passes; when both have one character
		// or fewer, the activity finishes at once.
		if (pin.length()>1|eqa.length()>1) {
			setmode(pin, eqa);
		} else {
			finish();
		}
		
	}

	private void setmode(String pin,String value) {
		// 向服务器发送模式修改请求
		Log.i("modecontrol", "&pin="+pin+"&value="+value);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "modecontrol");
		params.addQueryStringParameter("pin", pin);
		params.addQueryStringParameter("value", value);
		HttpUtils httpUtils = new HttpUtils();

		// The callback runs after onCreate has returned, and the activity stays open until the
		// callback finishes it.
		httpUtils.send(HttpRequest.HttpMethod.GET, URL.setmode, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				Setmode setmode = gson.fromJson(responseInfo.result.toString(), Setmode.class);
				// Both rcode outcomes show the server's rtip text, so rcode picks between two
				// branches with the same effect.
				if (setmode.getRcode().equals("1")) {
					Toast.makeText(ReceiveActivity.this, setmode.getRtip().toString(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ReceiveActivity.this, setmode.getRtip().toString(), Toast.LENGTH_SHORT).show();
				}
				ReceiveActivity.this.finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ReceiveActivity.this, "网络连接超时！", Toast.LENGTH_SHORT).show();
				ReceiveActivity.this.finish();
			}
		});
	}

}
