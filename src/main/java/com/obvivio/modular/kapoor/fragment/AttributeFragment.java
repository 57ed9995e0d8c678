/*
 * Shows a product's attribute page in a WebView, loading the server page at URL.goods2 with the
 * product id as the goodsid query parameter. The id comes from the fragment arguments under the
 * key "goodid", so the fragment must be created with that argument.
 */
package com.obvivio.modular.kapoor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ab.fragment.AbFragment;
import com.obvivio.kaishiservice.R;

import httptools.URL;

//商品属性
public class AttributeFragment extends AbFragment {
    View view;
    String goodsid;
    private WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attribute, container, false);
        webview=(WebView)view.findViewById(R.id.wv_attribute);//初始化控件
        // Throws if the fragment was created without arguments, since getArguments returns null
        // then.
        goodsid = getArguments().getString("goodid");
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        String urlStr= URL.goods2+"?goodsid="+goodsid;
        webview.loadUrl(urlStr);//设置webview对象加载服务器的文件
        WebSettings set=webview.getSettings();
        set.setJavaScriptEnabled(true);
        //设置WebView是否使用宽视口加载页面
        set.setUseWideViewPort(false);
        //设置WebView是否在屏幕上缩放页面
        set.setSupportZoom(true);
        // The single-column layout reflows the page content to fit the screen width.
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        set.supportMultipleWindows();
        //优先使用缓存
        set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置WebView是否允许访问文件数据
        set.setAllowFileAccess(true);
        set.setNeedInitialFocus(true);
        set.setBuiltInZoomControls(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setLoadWithOverviewMode(true);
        set.setLoadsImagesAutomatically(true);
        return view;
    }
}
