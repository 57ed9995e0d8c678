/*
 * Shows one help entry in a WebView, loading URL.WEBVIEW followed by the id passed in the starting
 * Intent, with the title extra in the header. The WebView is paused and resumed along with the
 * activity's own onPause and onResume, and the back area pauses it before finishing.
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
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.URL;

/**
 * Description:驾校帮助的详情Item
 */
public class CarSchool_Help_Item extends AbActivity {

    WebView wb;
    String id;
    String title;
    TextView carschool_zi;
    ImageView img;
    private AbLoadDialogFragment fragment;

    RelativeLayout help_item_fanhui;

    /**
     * The steps must run in this order: the content view is set before any findViewById call, and
     * the loading dialog is shown before the page load starts. A 'title' extra is required,
     * because toString is called on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.carschool_help_xiangqiang);
        ImmersionBar.Bar(this);
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title").toString();

        wb = (WebView) findViewById(R.id.carschool_help_xingqing_web);
        String weburl = URL.WEBVIEW + id;
        // loadUrl returns before the page has loaded, so the dialog dismissed below only covers
        // this setup and not the download.
        wb.loadUrl(weburl);
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setUseWideViewPort(false); // 不使用宽视口
        settings.setSupportZoom(true); // 支持缩放

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        settings.supportMultipleWindows(); // 查询是否支持多窗口（结果未使用）
        // A cached copy is used even if it has expired, so content changed on the server may not
        // show here.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        fragment.dismiss();
        help_item_fanhui = (RelativeLayout) findViewById(R.id.help_item_fanhui);
        carschool_zi = (TextView) findViewById(R.id.carschool_zi);
        carschool_zi.setText(title);
        // Pausing before finish stops the page's extra processing, such as animations, right away
        // rather than when the activity is torn down.
        help_item_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    wb.onPause();
                }
                finish();
                System.gc();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wb.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wb.onResume();
        }
    }

}
