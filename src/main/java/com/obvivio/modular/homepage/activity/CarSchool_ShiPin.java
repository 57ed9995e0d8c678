/*
 * Shows a paged list of video-share posts and lets the user page through it. Each request posts
 * type 5 and the current page, then parses the "data" array into entities appended to `list`,
 * which the adapter displays. onResume and a pull-down both reset to page 1 with an empty list,
 * while a pull-up moves to the next page and appends. Tapping a row opens CarSchool_Help_Item with
 * that post's id.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.CarSchool_ShiPin_Adapter;
import com.obvivio.modular.homepage.adp.CarSchool_ShiPin_Entity;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_ShiPin extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    AbPullToRefreshView abPullToRefreshView;// 上拉下滑的view
    RelativeLayout carschool_shipin_fanhui;
    ListView lView;

    private AbLoadDialogFragment fragment;
    CarSchool_ShiPin_Adapter adapter;

    /**
     * 1-based number of the page last requested. It is read by initData and moved by the refresh
     * and load callbacks.
     */
    int page = 1;

    /**
     * The same list object backs the adapter. It is mutated in place and then followed by
     * notifyDataSetChanged.
     */
    List<CarSchool_ShiPin_Entity> list = new ArrayList<CarSchool_ShiPin_Entity>();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setAbContentView( R.layout.carschool_shipin );

        ImmersionBar.Bar( this );

        initView();
        // Created after initView, because lView is only looked up there.
        adapter = new CarSchool_ShiPin_Adapter( CarSchool_ShiPin.this, list );
        lView.setAdapter( adapter );
    }

    @Override
    protected void onResume() {
        // Every resume, including the first one after onCreate, shows the loading dialog and
        // reloads page 1. Returning from a detail screen therefore refetches the list.
        fragment = AbDialogUtil.showLoadDialog( CarSchool_ShiPin.this, R.drawable.jiazai, "加载中" );
        fragment.setCancelable( false );
        // Clearing before the reload stops rows from being duplicated when the screen resumes.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
        super.onResume();
    }

    /*************************************************
     * Function:       initView
     * Description:    初始化组件
     * Called By:      onCreate
     * Input:          无
     * Output:         无
     * Return:         无
     * Others:         无
     *************************************************/
    public void initView() {
        carschool_shipin_fanhui = (RelativeLayout) findViewById( R.id.carschool_shipin_fanhui );
        carschool_shipin_fanhui.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
                System.gc();
            }
        } );

        abPullToRefreshView = (AbPullToRefreshView) findViewById( R.id.carschoolhelp_shipin_mPullRefreshView );
        lView = (ListView) findViewById( R.id.carschoolhelp_shipin_lv );
        lView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The click position indexes `list` directly. The id is passed on, together with a
                // fixed title for the detail screen.
                String s = list.get( position ).getId().toString();
                Intent intent = new Intent( CarSchool_ShiPin.this, CarSchool_Help_Item.class );
                intent.putExtra( "id", s );
                intent.putExtra( "title", "视频分享" );
                startActivity( intent );
                Log.i( "cjn", "点击有用吗；" );
            }
        } );

        abPullToRefreshView.setOnHeaderRefreshListener( this );
        abPullToRefreshView.setOnFooterLoadListener( this );
        // Header and footer use the same circular progress drawable.
        abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable( this.getResources().getDrawable( R.drawable.progress_circular ) );
        abPullToRefreshView.getFooterView().setFooterProgressBarDrawable( this.getResources().getDrawable( R.drawable.progress_circular ) );
    }

    /*************************************************
     * Function:       initData
     * Description:    获取视频分享列表的数据
     * Calls:          无
     * Called By:      onResume onFooterLoad onHeaderRefresh
     * Input:          page
     * Output:         无
     * Return:         无
     * Others:         无
     *************************************************/
    public void initData() {

        AbRequestParams params = new AbRequestParams();
        // type is fixed at 5 for this screen, and page is sent as a string.
        params.put( "type", 5 );
        params.put( "page", page + "" );

        Request.Post( URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            //请求成功的回调
            @Override
            public void onSuccess( int statusCode, String content ) {
                try {
                    JSONObject object = new JSONObject( content );
                    // A status other than "1" appends nothing and is treated as the end of the
                    // data. The page number is not rolled back in this case.
                    if (object.get( "status" ).toString().equals( "1" )) {
                        JSONArray array = object.getJSONArray( "data" );
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object2 = array.getJSONObject( i );
                            CarSchool_ShiPin_Entity entity = new CarSchool_ShiPin_Entity();
                            // optString yields "" for a missing key, so no entity field is ever
                            // null.
                            entity.setId( object2.optString( "id" ) );
                            entity.setD_title( object2.optString( "d_title" ) );
                            entity.setD_content( object2.optString( "d_content" ) );
                            entity.setT_cishu( object2.optString( "t_cishu" ) );
                            entity.setD_ttime( object2.optString( "d_ttime" ) );
                            entity.setPhoto( object2.optString( "photo" ) );
                            entity.setUserName( object2.optString( "userName" ) );
                            entity.setUserPhoto( object2.optString( "userPhoto" ) );
                            entity.setAn_ques( object2.optString( "an_ques" ) );
                            entity.setCpmmentNum( object2.optString( "commentNum" ) );
                            list.add( entity );
                        }
                    }
                    //没有更多数据
                    else {
                        if (list.size() < 1) {
                            Log.i( "cjn", "请求成功但是没有数据" );
                        } else {
                            Log.i( "cjn", "已经全部加载成功" );
                        }
                    }
                    // Both finish calls run because either a pull-down or a pull-up may have
                    // started this request.
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    abPullToRefreshView.onFooterLoadFinish();
                    abPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    abPullToRefreshView.onFooterLoadFinish();
                    abPullToRefreshView.onHeaderRefreshFinish();
                }
            }

            //请求失败的回调
            @Override
            public void onFailure( int statusCode, String content, Throwable error ) {
                Log.i( "cjn", "请求失败" );
                fragment.dismiss();
                // A failed later page is undone so the next pull-up asks for it again. For
                // example, if a pull-up to page 3 fails, page returns to 2 and the next pull-up
                // requests 3. Page 1 is never decremented.
                if (page > 1) page--;
                abPullToRefreshView.onFooterLoadFinish();
                abPullToRefreshView.onHeaderRefreshFinish();
            }

            //请求完成的回调
            @Override
            public void onFinish() {
                // Also dismisses the dialog on paths that skipped it, such as a JSON error.
                fragment.dismiss();
            }
        } );

    }

    @Override
    public void onFooterLoad( AbPullToRefreshView view ) {
        // The page is bumped before the request, and onFailure rolls it back if the request fails.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh( AbPullToRefreshView view ) {
        // A pull-down discards loaded rows and starts again from page 1, the same as onResume but
        // without the loading dialog.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
    }
}
