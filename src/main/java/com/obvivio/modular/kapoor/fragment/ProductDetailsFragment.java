/*
 * Shows a product's detail page together with its attributes. onCreateView loads the WebView with
 * URL.goods1 plus a goodsid query parameter taken from the "goodid" argument, then posts the same
 * id to URL.getattr. The response's data array is flattened into listshu as "name:value" strings,
 * which setUpData turns into tags for the TagListView. Both listshu and mTags are rebuilt from
 * scratch on each response, so a repeated response replaces the earlier attributes rather than
 * adding to them.
 */
package com.obvivio.modular.kapoor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.kapoor.view.Tag;
import com.obvivio.modular.kapoor.view.TagListView;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//商品详情
public class ProductDetailsFragment extends AbFragment {
    View view;
    private TagListView mTagListView;
    private WebView webview;
    /**
     * Tags shown in mTagListView, rebuilt only in setUpData.
     */
    private List<Tag> mTags = new ArrayList<Tag>();
    private String goodsid;
    /**
     * Attribute strings of the form name:value, filled by the request callback and read by
     * setUpData.
     */
    private List<String> listshu = new ArrayList<String>();
    /**
     * 自定义应用程序类，读取保存的全局变量
     */
    private MyApplication myApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shop_details_fragment, container, false);
        mTagListView = (TagListView) view.findViewById(R.id.tagview_xq);
        // The fragment must be created with a "goodid" argument; without arguments getArguments
        // returns null and this line throws.
        goodsid = getArguments().getString("goodid");
        webview = (WebView) view.findViewById(R.id.wv_shop_details);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        String urlStr = URL.goods1 + "?goodsid=" + goodsid;
        webview.loadUrl(urlStr);//设置webview对象加载服务器的文件
        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(true);
        //设置WebView是否使用宽视口加载页面
        set.setUseWideViewPort(false);
        //设置WebView是否在屏幕上缩放页面
        set.setSupportZoom(true);
        // The single-column layout reflows the page content to the screen width, with zoom
        // available through the built-in controls set below.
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
        // The tag view stays empty until the attribute response is handled in onSuccess.
        shopshuxing();
        return view;
    }

    /**
     * Builds one checked Tag per attribute string. Tag ids 0..n-1 match the index in listshu. mTags
     * is cleared and refilled, and the whole list is passed to the tag view.
     */
    private void setUpData() {
        mTags.clear();
        for (int i = 0; i < listshu.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(listshu.get(i));
            mTags.add(tag);
        }
        mTagListView.setTags(mTags);
    }

    private void shopshuxing() {
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", goodsid);
        Request.Post(URL.getattr, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(content);
                            // Cleared before parsing, so a later response replaces the earlier
                            // attributes instead of appending to them.
                            listshu.clear();
                            if (!((obj.get("data") == null))) {
                                obj.getJSONArray("data");
                                JSONArray jsonarray = obj
                                        .getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject obj2 = (JSONObject) jsonarray
                                            .get(i);
                                    // Attributes with an empty value are dropped; for example
                                    // attrname Size with attrvalue M becomes "Size:M", while Size
                                    // with an empty value adds nothing.
                                    if (obj2.get("attrvalue").toString().length() > 0) {
                                        listshu.add(obj2.get("attrname").toString() + ":" + obj2.get("attrvalue").toString());
                                    }

                                }
                            }
                            // Runs even when no attribute passed the filter, which leaves the tag
                            // view showing an empty list.
                            setUpData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
