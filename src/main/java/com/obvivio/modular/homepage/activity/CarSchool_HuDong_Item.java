/*
 * Shows one discussion post in a WebView, loading URL.WEBVIEW followed by the post id from the
 * Intent, with the title extra in the header. The webview method loads the page, applies the
 * settings and dismisses the loading dialog. It runs from onCreate, again from onResume, and again
 * after a successful reply. The reply image pauses the WebView and opens CarSchool_HuiFu for a
 * result with the same id, and a RESULT_OK result reloads the page.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.URL;

/**
 * Description:交流互动的详情Item
 */
public class CarSchool_HuDong_Item extends AbActivity {


    WebView wb;
    String id;
    String title;

    RelativeLayout carshichool_hudong_fanhui;
    ImageView carshool_hudong_huifu;

    String url;

    private AbLoadDialogFragment fragment;
    TextView carschool_hudong_view;
    ImageView img;

    private AbTitleBar CStilebar = null;

    /**
     * wb must be assigned before webview() runs, since that method loads into it and dismisses the
     * dialog shown just above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.carschool_hudong_xiangqing);
        ImmersionBar.Bar(this);

        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        carshichool_hudong_fanhui = (RelativeLayout) findViewById(R.id.carshichool_hudong_fanhui);
        carschool_hudong_view = (TextView) findViewById(R.id.carschool_hudong_view);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");


        wb = (WebView) findViewById(R.id.carschool_hudong_xingqing_web);
        webview();
        carschool_hudong_view.setText(title);

        carshool_hudong_huifu = (ImageView) findViewById(R.id.carshool_hudong_huifu);
        carshool_hudong_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    wb.onPause();

                }
                Intent intent = new Intent(CarSchool_HuDong_Item.this, CarSchool_HuiFu.class);
                intent.putExtra("id", id);
                // Request code 1 is passed, but onActivityResult acts on any RESULT_OK without
                // checking the code.
                startActivityForResult(intent, 1);
                System.gc();
            }
        });

    }

    /**
     * Calls webview before super.onResume. On first start, this requests the URL loaded in
     * onCreate a second time. On every return, including from the reply screen, the page is loaded
     * again.
     */
    @Override
    protected void onResume() {
        webview();
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wb.onResume();
        }
    }

    /**
     * Depends on id, wb and fragment being set in onCreate. The loading dialog is dismissed right
     * after loadUrl returns, before the page itself has loaded.
     */
    public void webview() {


        String weburl = URL.WEBVIEW + id;
        wb.loadUrl(weburl);
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setUseWideViewPort(false); // 不使用宽视口
        settings.setSupportZoom(true); // 支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        settings.supportMultipleWindows(); // 查询是否支持多窗口（结果未使用）
        // The cache follows the normal HTTP rules, so a reload shows the current content.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存策略
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        fragment.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply was sent: reload past the cached copy so that it shows.
        if (resultCode == RESULT_OK) {
            webview();
            // reload runs after the loadUrl inside webview, so the current page is fetched again.
            // onResume then loads it once more when the activity comes back to the front.
            wb.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wb.onPause();
        }
    }
}
