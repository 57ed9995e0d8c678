/*
 * Activity that shows a web page under an AbTitleBar whose back logo closes it. onCreate reads id,
 * url and title from the launching Intent and picks the address. webView then starts the load and
 * applies the page settings, and titleBar styles the bar and shows the title.
 */
package com.obvivio.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.kaishiservice.R;

import httptools.URL;

public class WebView_Content extends AbActivity {
    private AbTitleBar CStilebar = null;
    WebView contentWebView;

    String url,title,id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.webvew_content);
        contentWebView=(WebView) findViewById(R.id.webview_content_web);
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        // The url extra must be present, because toString is called on it. The value "0" selects
        // the platform message page, so id "15" gives message_pingtai + "?id=15"; any other value
        // is loaded as given.
        if(intent.getStringExtra("url").toString().equals("0")){
            url=URL.message_pingtai+"?id="+id;
        }else{
            url=intent.getStringExtra("url");
        }
        title=intent.getStringExtra("title");
        Log.i("cjn","看看网址是什么===="+url);
        webView(url);
        titleBar(title);

    }
    public void webView(String url) {
        contentWebView.loadUrl(url);
        WebSettings webSettings = contentWebView.getSettings();// 得到设置属性
        webSettings.setJavaScriptEnabled(true);// 是否可以执行JS脚本
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();

        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓冲模式
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
    }
    //<editor-fold desc="标题栏设置 内容跟随改变">
    private void titleBar(String title_bond) {
        CStilebar = getTitleBar();
        CStilebar.setTitleText(title_bond);
        // 对标题栏相关属性进行设置
        CStilebar.setLogo(R.drawable.button_selector_back);
        CStilebar.setPadding(20, 0, 0, 0);
        CStilebar.setTitleBarBackground(R.drawable.title_bag);
        CStilebar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        CStilebar.setTitleBarHeight(100);
        CStilebar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only action wired to the logo.
                finish();
                System.gc();
            }
        });
    }

    //</editor-fold>

}
