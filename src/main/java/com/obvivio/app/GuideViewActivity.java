/*
 * Shows a first-run guide as swipeable pages with a row of indicator dots and an entry button that
 * opens LancherActivity and closes the guide. onCreate starts an asynchronous post for guide image
 * URLs, then wires the views, listeners and dots. addView fills the pager once the request ends,
 * with a local first page followed by up to three remote images. Each page change recolours the
 * dots and toggles the entry button. onStart and onStop begin and end an App Indexing view action
 * on a GoogleApiClient built in onCreate.
 */
package com.obvivio.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.BaseActivity;
import com.obvivio.adapter.GuideViewAdapter;
import com.obvivio.kaishiservice.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mob.bbssdk.gui.views.GlideImageView1;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class GuideViewActivity extends BaseActivity{
    private ViewPager viewPage;
    private LinearLayout llPoint;
    /**
     * Only its length is used here: it fixes the dot count at length + 1, which is 4.
     */
    private int[] imageView = {R.drawable.sj1, R.drawable.sj2,R.drawable.sj3};
    /**
     * Remote image URLs filled by getimages; addView turns each one into a page after the local
     * one.
     */
    private List<String> images=new ArrayList<>();
    /**
     * Pages handed to the adapter. It is null until addView runs, and its size decides which page
     * counts as last.
     */
    private List<View> list;
    private TextView textView;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui);
        //处理沉浸式狀態欄
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The fetch is asynchronous. The pager gets its adapter in onResponse, or with only the
        // local page in onError.
        getimages();
        initview();
        initoper();
        addPoint();
        // Built after the views are set up; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initoper() {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish after starting the launcher activity, so that back does not return to the
                // guide.
                Intent intent = new Intent(GuideViewActivity.this, LancherActivity.class);
                startActivity(intent);
                finish();
            }
        });
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                monitorPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initview() {
        viewPage = (ViewPager) findViewById(R.id.viewpage);
        llPoint = (LinearLayout) findViewById(R.id.llPoint);
        textView = (TextView) findViewById(R.id.guideTv);
    }
    /**
     * Builds one local drawable page, then one GlideImageView1 per fetched URL stretched with
     * FIT_XY. Example: 3 URLs give 4 pages, and the button shows only at index 3. With no URLs the
     * list has size 1, so page 0 is already last and the button shows at once.
     */
    private void addView() {
        list=new ArrayList<>();
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iamge = new ImageView(this);
        iamge.setLayoutParams(layoutparams);
        iamge.setBackgroundResource(R.drawable.sj1);
        list.add(iamge);
        for (int i = 0; i < images.size(); i++) {
            GlideImageView1 sdv=new GlideImageView1(this);
            sdv.setLayoutParams(layoutparams);
            sdv.setScaleType(ImageView.ScaleType.FIT_XY);
            sdv.execute(images.get(i));
            list.add(sdv);
        }
        GuideViewAdapter gva = new GuideViewAdapter(list);
        viewPage.setAdapter(gva);
        // Marks the first dot and sets the button for the page count just built, because setting
        // the adapter does not call onPageSelected.
        monitorPoint(0);
    }
    /**
     * Posts type "sj" and expects a JSON array of objects that each hold a "url" field. Both
     * callbacks end in addView, so the pager is built once per fetch even when the request fails.
     */
    public void getimages(){
        Map<String,String> parmas=new HashMap<String, String>();
        parmas.put("type","sj");
        OkHttpUtils
                .post()
                .url("http://guide.example/index.php/home/app/getInstallGuidePic")
                .params(parmas)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("myimages", "on==" + e.toString());
                        addView();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("myimages", "on==" + response.toString());
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            // Reads at most three entries. With fewer, getJSONObject throws, the
                            // catch swallows it and the URLs read so far are kept; two entries
                            // give two remote pages.
                            for (int i=0;i<3;i++){
                                String image=jsonArray.getJSONObject(i).get("url").toString();
                                images.add(image);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        addView();
                    }
                });
    }
    /**
     * Adds imageView.length + 1 plain dots to llPoint, each spaced 10 px from the previous one
     * except the first, then highlights dot 0.
     */
    private void addPoint() {
        for (int i = 0; i < imageView.length+1; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i < 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(10, 0, 0, 0);
            }
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.yuandianhui);
            llPoint.addView(imageView);
        }
        // 设置最开始看到的第一个引导点击高亮显示
        llPoint.getChildAt(0).setBackgroundResource(R.drawable.yuandianlan);
    }

    // 监听引导页移动时，引导点做相应的移动的方法
    private void monitorPoint(int position) {
        for (int i = 0; i < imageView.length+1; i++) {
            if (i == position) {
                // 页面up引导点背景是高亮色
                llPoint.getChildAt(position).setBackgroundResource(R.drawable.yuandianlan);
            } else {
                // 其它页面引导点背景是灰色
                llPoint.getChildAt(i).setBackgroundResource(R.drawable.yuandianhui);
            }
        }
        // The entry button shows only on the last page.
        if (position == list.size() - 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
    /**
     * Describes this screen as a completed view action; it is built fresh on each call and used by
     * both onStart and onStop.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("GuideView Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the action before disconnecting, the reverse of the order used in onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
