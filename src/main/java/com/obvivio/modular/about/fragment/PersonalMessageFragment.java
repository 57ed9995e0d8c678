/*
 * Shows the user's personal messages as a server-rendered page in a WebView instead of a native
 * list.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;

import httptools.URL;

public class PersonalMessageFragment extends Fragment{
	Context context;
	WebView message_webview;
	int page;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal_message, container, false);
		context = getActivity();
	
		
		
		initView(view);
		// The user id is read from the app's shared preferences, and an empty string is used when
		// none is stored.
		initWebView(MyApplication.shared.getString("userid", ""));
		return view;
	}
	public void initView(View view){
		//webview 
		message_webview = (WebView) view.findViewById(R.id.message_webview);
	}
	public void initWebView(String id){
        // The id and message type are sent as path segments. For example, id "42" gives
        // URL.message + "/id/42/msgtype/1".
        String url = URL.message+"/id/"+id+"/msgtype/"+1;
        Log.i("cjn", url);
        message_webview.loadUrl(url);
      
         WebSettings ws = message_webview.getSettings();
        // JavaScript, zoom controls, automatic window opening and file access are enabled for the
        // loaded page.
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(false);
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.supportMultipleWindows();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT); 
        ws.setAllowFileAccess(true);
        ws.setNeedInitialFocus(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLoadsImagesAutomatically(true);
	}
	
}
