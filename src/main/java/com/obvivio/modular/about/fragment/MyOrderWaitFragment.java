/*
 * Shows the signed-in user's orders for one fixed status filter as a paged list with pull to
 * refresh. onCreateView inflates the layout, opens a loading dialog the user cannot cancel, binds
 * the views and attaches an adapter over listentity. onStart and a header pull reset page to 1,
 * clear the rows and call initData; a footer pull advances page and calls initData again. initData
 * posts the user id, the status value -2 and the page to URL.order, turns each returned order and
 * its goods into entities appended to listentity, then refreshes the adapter and ends both pull
 * animations.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuang_Goods;
import com.obvivio.modular.about.adp.Order_WeiFuKuan_E_Adapter;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderWaitFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	Context context;
	//刷新部分 
	private AbPullToRefreshView mAbPullToRefreshView = null;	
	private ListView mListView = null;
	private AbLoadDialogFragment	fragment;
	
	Order_WeiFuKuan_E_Adapter adapter;
	/**
	 * Rows behind the adapter. Each reset clears this list and each page appends to it, but the
	 * field is never reassigned, so the adapter built in onCreateView keeps seeing the current
	 * rows.
	 */
	List<Order_WeiFuKuan_Entity> listentity = new ArrayList<Order_WeiFuKuan_Entity>();
	/**
	 * 1-based page cursor sent with each request. The footer pull raises it before requesting, and
	 * onFailure lowers it back.
	 */
	int page = 1;
	
	TextView order_tv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myorderwaitpay, container, false);
		//显示正在加载的dialog
		fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai,"加载中");
	    fragment.setCancelable(false);
		
		context = getActivity();
        // Drops rows left by an earlier view of this fragment instance before the adapter is built
        // over the list.
        listentity.clear();
		
		// Must run before the adapter is attached, because it assigns mListView.
		initView(view);
		adapter = new Order_WeiFuKuan_E_Adapter(getActivity(),listentity);
		mListView.setAdapter(adapter);
		return view;
	}
	 

	/**
	 * Runs after onCreateView, so adapter is already set. Every return to the started state
	 * reloads from page 1 instead of keeping earlier pages.
	 */
	@Override
	public void onStart() {
		//数据归零刷新
		listentity.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		
		initData();
		
		super.onStart();
	}
	public void initData(){
	    AbRequestParams params = new AbRequestParams();
	    params.put("id", MyApplication.shared.getString("userid", ""));
	    Log.i("cjn", "用户id"+MyApplication.shared.getString("userid", ""));
        // Fixed status filter for this list, sent as an int while page is sent as a string.
        params.put("status", -2);
        params.put("page", page+"");
        Request.Post(URL.order, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				
				try {
					JSONObject object = new JSONObject(content);
					
					// Only a status of "1" is read as a page of orders, and any other value takes
					// the no-data branch. A missing status makes get throw and lands in the catch
					// block.
					if(object.get("status").toString().equals("1")){
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						order_tv.setVisibility(View.GONE);
						
						JSONArray json = object.getJSONArray("data");
	                    // Each order is appended after the current rows, so page 2 lands below
	                    // page 1. optString gives an empty string for an absent field instead of
	                    // throwing.
	                    for( int i=0;i<json.length();i++){
	                    	JSONObject json_obj = json.getJSONObject(i);
	                    	Order_WeiFuKuan_Entity entity = new Order_WeiFuKuan_Entity();
	                    	//jsonobject对象
	                    	entity.setOrderId(json_obj.optString("orderId"));
	                    	entity.setOrderNo(json_obj.optString("orderNo"));
	                    	entity.setAreaId1(json_obj.optString("areaId1"));
	                    	entity.setAreaId2(json_obj.optString("areaId2"));
	                    	entity.setAreaId3(json_obj.optString("areaId3"));
	                    	entity.setServiceId(json_obj.optString("serviceId"));
	                    	entity.setTotalMoney(json_obj.optString("totalMoney"));
	                    	entity.setOrderStatus(json_obj.optString("orderStatus"));
	                    	entity.setDeliverMoney(json_obj.optString("deliverMoney"));
	                    	entity.setPayType(json_obj.optString("payType"));
	                    	entity.setDeliverType(json_obj.optString("deliverType"));
	                    	entity.setUserAddress(json_obj.optString("userAddress"));
	                    	entity.setUserTel(json_obj.optString("userTel"));
	                    	entity.setUserPhone(json_obj.optString("userPhone"));
	                    	entity.setCreateTime(json_obj.optString("createTime"));
	                    	entity.setIsAppraises(json_obj.optString("isAppraises"));
	                    	//jsonarrayd对象
	                    	JSONArray json_array = json_obj.getJSONArray("goods");
	                    	List<Order_WeiFuKuang_Goods> list = new ArrayList<Order_WeiFuKuang_Goods>();
	                    	for(int j=0;j<json_array.length();j++){
	                    		JSONObject json_objss = json_array.getJSONObject(j);
	                    		Order_WeiFuKuang_Goods goods = new Order_WeiFuKuang_Goods();
	                    		goods.setId(json_objss.optString("id"));
	                    		goods.setOrderId(json_objss.optString("orderId"));
	                    		goods.setGoodsId(json_objss.optString("goodsId"));
	                    		goods.setGoodsNums(json_objss.optString("goodsNums"));
	                    		goods.setGoodsPrice(json_objss.optString("goodsPrice"));
	                    		goods.setGoodsAttrId(json_objss.optString("goodsAttrId"));
	                    		goods.setGoodsAttrName(json_objss.optString("goodsAttrName"));
	                    		goods.setGoodsName(json_objss.optString("goodsName"));
	                    		goods.setGoodsThums(json_objss.optString("goodsThums"));
	                    		goods.setM_three(json_objss.optString("m_three"));
	                    		goods.setIsgoods(json_objss.optString("isgoods"));
	                    		
	                    		list.add(goods);
	                    	}//jsonarray
	                    	entity.setGoods(list);
	                    	
	                    listentity.add(entity);
	                   }//for
	                    Log.i("cjn", "请求成功");
	                    
					}else{
						// With nothing loaded yet, the refresh view is hidden and the empty-state
						// text shown. With rows already present, a non-1 status after a footer
						// pull is treated as the end of the data and the list stays as it is.
						if(listentity.size() < 1){
							mAbPullToRefreshView.setVisibility(View.GONE);
							
							order_tv.setVisibility(View.VISIBLE);
							Log.i("cjn", "请求成功但是没有数据");
						}else{
							order_tv.setVisibility(View.GONE);
							Log.i("cjn", "已经全部加载成功");
							
						}
					}
					
					// Both finish calls run whichever pull started the request, so neither spinner
					// stays up.
					fragment.dismiss();
					adapter.notifyDataSetChanged();
					//结束加载
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();	
					
				} catch (JSONException e) {
					// Ends both pull animations like the success path, but leaves dismissing the
					// dialog to onFinish.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				fragment.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				fragment.dismiss();
				// Rolls back the footer's increment so the next footer pull asks for the same page
				// again. For example, a failed request for page 3 sets page to 2, and the next
				// pull requests 3 again. Page 1 is never lowered.
				if(page > 1){
					page -= 1;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
        	
        });
	}
	
	/**
	 * Looks up the empty-state text, the pull container and the list, and registers this fragment
	 * as both header and footer listener.
	 */
	public void initView(View view){
		
		order_tv = (TextView) view.findViewById(R.id.order_tv);
		
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.order_daifukuan_mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mListView = (ListView) view.findViewById(R.id.order_daifukuan_lv);
		
	}


	/**
	 * Increments before requesting so initData sends the next page, for example 1 to 2. The new
	 * rows are appended and the existing ones kept.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		//加载下一页
		page+=1;
		initData();
		
	}
	/**
	 * Clears the rows and notifies the adapter before the request so stale orders vanish at once,
	 * then reloads page 1.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		//数据归零刷新
		page = 1;
	    listentity.clear();
	    adapter.notifyDataSetChanged();
		
		initData();
		
	}
	
}
