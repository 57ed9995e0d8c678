/*
 * Shows each unpaid order as a row with its number, goods count, total, a nested ListView of its
 * goods, a cancel button and a pay button. Tapping pay copies the row's order id, number and total
 * into shared fields and opens a two-option dialog. onIllegalListener then reads those fields,
 * either to fetch prepay data for an IWXAPI request or to launch PayDemoActivity with them in a
 * Bundle. Cancelling asks for confirmation, then initData posts the order number and removes the
 * order once the server answers status "1". Every getView call also starts limitTime, whose later
 * reply sets limitResult, which the pay button checks first.
 */
package com.obvivio.modular.about.adp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuang_Goods;
import com.obvivio.view.DialogUtil;
import com.obvivio.view.OnItemSelectedListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_WeiFuKuan_E_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so when initData removes a cancelled order it changes the
	 * caller's list object too.
	 */
	private List<Order_WeiFuKuan_Entity> list;
	/**
	 * Both are reassigned on every getView, so after binding they hold only the most recently
	 * bound row's goods list and adapter.
	 */
	Order_WeiFuKuan_Goods_Adapter adapter;
	List<Order_WeiFuKuang_Goods> listgoods;
	TooPromptdiaog tooPromptdiaog;
	/**
	 * Screen width in pixels, read on each pay tap and passed to the selection dialog.
	 */
	int mWidth;
	/**
	 * Set from the tapped row just before showDialog and read later by the dialog listener and
	 * getpayid, so a second pay tap overwrites what the first one stored.
	 */
	String orderid;
	String orderno;
	String money;

    /**
     * Created once in the constructor with a null app id; getpayid registers the id and refills
     * the same PayReq on each payment.
     */
    IWXAPI msgApi;
    PayReq req;

	public Order_WeiFuKuan_E_Adapter(Context context, List<Order_WeiFuKuan_Entity> list) {
		this.mContext = context;
		msgApi = WXAPIFactory.createWXAPI(mContext, null);
		req = new PayReq();
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the order entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Starts a new limit query on each bind; the answer arrives asynchronously and only
		// updates limitResult.
		limitTime();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();// 实例化holder
			convertView = mInflater.inflate(R.layout.order_weifukuang_e_item,
					null);
			holder.order_weifukuan_e_bianhao = (TextView) convertView
					.findViewById(R.id.order_weifukuan_e_bianhao);
			holder.order_weifukuan_e_zongshu = (TextView) convertView
					.findViewById(R.id.order_weifukuan_e_zongshu);
			holder.order_weifukuan_e_zongqianshu = (TextView) convertView
					.findViewById(R.id.order_weifukuan_e_zongqianshu);
			holder.order_weifukuan_delete = (Button) convertView
					.findViewById(R.id.order_weifukuan_delete);
			holder.order_weifukuan_pay = (Button) convertView
					.findViewById(R.id.order_weifukuan_pay);
			holder.lv = (ListView) convertView
					.findViewById(R.id.order_weifukuang_e_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出holder
		}
		// Final so the click listeners below can capture this row's order, together with position.
		final Order_WeiFuKuan_Entity item = list.get(position);
		listgoods = list.get(position).getGoods();

		holder.order_weifukuan_e_bianhao.setText("订单编号:" + item.getOrderNo());
		holder.order_weifukuan_e_zongshu
				.setText("共" + item.goods.size() + "类");
		holder.order_weifukuan_e_zongqianshu.setText("合计:￥"
				+ item.getTotalMoney());
		holder.order_weifukuan_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Payment is blocked only when the last limit reply equals this exact text; while
				// no reply has set limitResult it is still null and payment goes ahead.
				if(!"今天已经购买过！".equals(limitResult)){
				orderid = item.getOrderId();
				orderno = item.getOrderNo();
				money = item.getTotalMoney();
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);

				mWidth = metrics.widthPixels;
				showDialog();
				}
			}
		});

		// A fresh goods adapter per bind; it must be set before the height pass, because
		// setListViewHeightBasedOnChildren measures whatever adapter the ListView holds and
		// returns early if it has none.
		adapter = new Order_WeiFuKuan_Goods_Adapter(mContext, listgoods);
		holder.lv.setAdapter(adapter);
		setListViewHeightBasedOnChildren(holder.lv);
		adapter.notifyDataSetChanged();
		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int itemPosition, long id) {

				Intent intent = new Intent(mContext, Order_XiangQing.class);
				// Any goods row opens the detail screen for the whole order, and "jifen" is taken
				// from the first goods entry, so the order needs at least one.
				intent.putExtra("orderId", list.get(position).getOrderId());
				intent.putExtra("jifen",
						list.get(position).getGoods().get(0).getIsgoods()
								.toString());
				intent.putExtra("qiang", "1");
				mContext.startActivity(intent);

			}
		});
		holder.order_weifukuan_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the row's position, which initData uses to pick the order to cancel.
				shanchuT(position);
			}
		});
		return convertView;
	}

	class ViewHolder {

		TextView order_weifukuan_e_bianhao;
		TextView order_weifukuan_e_zongshu;
		TextView order_weifukuan_e_zongqianshu;
		Button order_weifukuan_delete;
		Button order_weifukuan_pay;
		ListView lv;
	}

	private void showDialog() {
		// These labels must match, character for character, the strings onIllegalListener compares
		// against.
		DialogUtil.showItemSelectDialog(mContext, mWidth, onIllegalListener,
				"微信支付", "支付宝支付");
	}

	private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
		@Override
		public void getSelectedItem(String item) {
			// First option: stores the order id, then asks the server for prepay data in getpayid.
			if (item.toString().equals("微信支付")) {
				// The pay result screen opens the order kept under "orderid".
				MyApplication.editor.putString("orderid", orderid).commit();
				getpayid();
			}
			if (item.toString().equals("支付宝支付")) {
					Intent intent = new Intent(mContext, PayDemoActivity.class);

					Bundle bundle = new Bundle();
					// The order number goes in twice, under "orderNo" and "orderbianhao", and the
					// total under "jiage".
					bundle.putSerializable("orderNo", orderno);
		        	bundle.putSerializable("orderId", orderid);
		        	bundle.putSerializable("orderbianhao", orderno);
		        	bundle.putSerializable("jiage", money);
		        	
					intent.putExtras(bundle);

					mContext.startActivity(intent);
			}
		}
	};

	public void shanchuT(final int i) {
		// Only the yes button acts; the no callback does nothing.
		tooPromptdiaog = new TooPromptdiaog(mContext, "确认取消订单");
		tooPromptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

			@Override
			public void onYesClick() {
				// The row disappears only once initData's response arrives and it calls
				// notifyDataSetChanged itself.
				initData(i);
				notifyDataSetChanged();
				tooPromptdiaog.dismiss();
			}

			@Override
			public void onNoClick() {

			}
		});
		tooPromptdiaog.show();
	}
	
	/**
	 * Reads the orderid field, so it is only meaningful after a pay tap has set it.
	 */
	private void getpayid(){
		System.out.println("================" + orderid);
		AbRequestParams params = new AbRequestParams();
		params.put("orderId", orderid);
		Request.Post(URL.getpayid, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status "1" means the response carries prepay data; any other status
							// shows the server's "message" text.
							if (jsonObject.get("status").toString().equals("1")) {
								//接收wx返回信息(成功返回)
								req.appId			= "YOUR_WX_APP_ID";
								// prepayId, nonceStr, timeStamp and sign all come from the
								// response; the client sends the server's signature unchanged with
								// a fixed packageValue.
								req.partnerId		= "YOUR_WX_PARTNER_ID";
								req.prepayId		= jsonObject.get("prepayId").toString();
								req.packageValue	= "Sign=WXPay";
								req.nonceStr		= jsonObject.get("nonceStr").toString();
								req.timeStamp		= jsonObject.get("timeStamp").toString();  
								req.sign			= jsonObject.get("sign").toString();
								
								//向wx发送信息
								msgApi.registerApp("YOUR_WX_APP_ID");
								msgApi.sendReq(req);
							} else {
								Toast.makeText(mContext,
										jsonObject.get("message").toString(), Toast.LENGTH_LONG)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed response or a missing key lands here and gets the same
							// failure toast as a network error.
							Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();

					}
				});
		
		
		
	}
	


	public void initData(final int i) {
		AbRequestParams params = new AbRequestParams();
		// The order is captured before the request, so the removal later does not depend on the
		// index staying valid.
		final Order_WeiFuKuan_Entity order = list.get(i);
		params.put("orderno", order.getOrderNo());
		Request.Post(URL.QXorder, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.get("status").toString().equals("1")) {
						// Removing by object rather than index still hits the right order if rows
						// shifted while the request was in flight.
						list.remove(order);
						notifyDataSetChanged();
					}

				} catch (JSONException e) {
					// Parse errors and network failures leave the list unchanged without telling
					// the user.
					e.printStackTrace();
				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {

			}
		});
	}

	/**
	 * @category 解决嵌套ListView的后部分的条目无法显示的BUG
	 * @param lv
	 */
	public void setListViewHeightBasedOnChildren(ListView lv) {
		// 1. 获取lv中的子条目
		ListAdapter listAdapter = lv.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int item_count = listAdapter.getCount();
		// Each row is built with no recycled view; the lv parent only supplies layout context.
		for (int i = 0; i < item_count; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, lv);
			// Zero for both specs means UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams lp = lv.getLayoutParams();
		// Row heights plus one divider between each pair: three 100px rows with a 2px divider give
		// 300 + 2 × 2 = 304.
		lp.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
		lv.setLayoutParams(lp);
	}
	
	/**
	 * Last value read from the limit reply; null until the first successful parse.
	 */
	private String limitResult;

	private void limitTime() {
		AbRequestParams params = new AbRequestParams();
		// Sends the value ShareUtils.isGetPhoneId gives for this context under the "tel" key.
		params.put("tel", ShareUtils.isGetPhoneId(mContext));
		Request.Post("http://tt.carshop.example:8088/Panduan/panduan.ashx", params,new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// The flag is nested: the reply's "panduan" object holds it under
							// "success".
							jsonObject = jsonObject.getJSONObject("panduan");
							limitResult = jsonObject.getString("success");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}
				});

	}

	
}
