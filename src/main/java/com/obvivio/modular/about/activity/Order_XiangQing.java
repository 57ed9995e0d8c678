/*
 * Shows one order's details. onCreate opens a loading dialog, reads an order id and a "jifen" flag
 * from the Intent, binds views in initView and posts the id in initData. The JSON reply is parsed
 * into an Order_XiangQing_entity with its goods list. orderStatus picks the banner image and
 * whether the urge button shows. The goods fill the ListView, and initTianjia writes the
 * recipient, amount and delivery fields. A flag of "1" shows amounts in points, any other value in
 * yuan. The urge button calls cuidan, which posts the order id and shows the server's message in a
 * dialog.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_XiangQing_Goods;
import com.obvivio.modular.about.adp.Entity.Order_XiangQing_entity;
import com.obvivio.modular.about.adp.Order_XiangQing_Adapter;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class Order_XiangQing extends AbActivity {
	/**
	 * Taken from the Intent and sent as the only parameter by both initData and cuidan.
	 */
	String orderId;
	/**
	 * Value "1" makes initTianjia show amounts in points; any other value shows yuan.
	 */
	String JF_SH;
	TextView order_xianqing_orderNo;
	TextView order_xiangqing_shangpinorjifen;// 消费方式
	RelativeLayout oreder_xiangqing_fanhui;
	/** 催单*/
	String order_cuidanString;
	ListView lv;
	// 收货人
	TextView order_xiangqing_uuname;
	// 电话
	TextView order_xiangqing_phone;
	// 收货地址
	TextView order_xiangqing_shouhuodizhi;
	// 商品总价
	TextView order_xiangqing_shangpinzongjia;
	// 金额
	TextView order_xiangqing_jiner;
	// 运费
	TextView order_xiangqing_yunfei;
	// 订单总价
	TextView order_xiangqing_dingdanzongjia;
	// 物流编号
	TextView order_xiangqing_wuliubianhao;

	// 物流

	TextView order_xiangqing_wuliu;

	// 司机
	TextView order_xiangqing_siji;

	// 车牌
	TextView order_xiangqing_chepaihao;

	// 货到时间
	TextView order_daodatime;

	/**
	 * Raw orderStatus string from the latest detail reply; it drives the banner and the urge
	 * button.
	 */
	String status;

	LinearLayout order_cuidan;

	Promptdiaog promptdiaog;

	// 实体
	Order_XiangQing_Adapter adapter;
	/**
	 * Stays null until a detail reply with status "1" is parsed; initTianjia reads it only after
	 * that.
	 */
	Order_XiangQing_entity entyitem;

	ImageView order_top_iv;

	/**
	 * Loading dialog opened in onCreate and dismissed by the success, finish and failure
	 * callbacks.
	 */
	private AbLoadDialogFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.order_xiangqing);
		ImmersionBar.Bar(this);
		// Being non-cancelable means back cannot dismiss it, so only the request callbacks close
		// it.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		Intent in = getIntent();
		orderId = in.getStringExtra("orderId");
		JF_SH = in.getStringExtra("jifen");
		Log.i("cjn", "跳转过来看看编号" + orderId + "查看状态" + JF_SH);
		// initView must run before initData, because the reply handler writes into the views it
		// binds.
		initView();
		initData(orderId);
	}

	/**
	 * Needs entyitem filled and all views bound; it is called only from the detail reply after
	 * parsing.
	 */
	public void initTianjia() {
		order_xiangqing_uuname.setText(entyitem.getUserName());
		order_xiangqing_phone.setText(entyitem.getUserPhone());
		order_xiangqing_shouhuodizhi.setText("收货地址:"
				+ entyitem.getUserAddress());
		// Example: totalMoney "120" and deliverMoney "10" give "120分", "￥10", and " 130.0分" and
		// "消耗积分:130.0分" for both totals, because the float sum prints with a decimal.
		if (JF_SH.equals("1")) {
			order_xiangqing_shangpinzongjia
					.setText(entyitem.getTotalMoney() + "分");
			order_xiangqing_yunfei.setText("￥" + entyitem.getDeliverMoney());
			order_xiangqing_dingdanzongjia.setText(" "
					+ (Float.parseFloat(entyitem.getTotalMoney().toString())
					+ Float.parseFloat(entyitem.getDeliverMoney().toString()))
					+ "分");
			order_xiangqing_jiner.setText("消耗积分:"
					+ (Float.parseFloat(entyitem.getTotalMoney().toString())
					+ Float.parseFloat(entyitem.getDeliverMoney().toString()))
					+ "分");

		} else {
			// yunfei1 and zongjia hold the same sum. Example: "99.5" and "8" show ￥99.5, ￥8.0 and
			// ￥107.5 twice. An empty or non-numeric amount makes the parse throw
			// NumberFormatException.
			double yunfei1 = Double.valueOf(entyitem.getTotalMoney().toString())
					+ Double.valueOf(entyitem.getDeliverMoney().toString());

			double zongjia = Double.valueOf(entyitem.getTotalMoney().toString())
					+ Double.valueOf(entyitem.getDeliverMoney().toString());
			double yunfei = Double.valueOf(entyitem.getDeliverMoney());
			double shangpinjiage = Double.valueOf(entyitem.getTotalMoney());
			order_xiangqing_shangpinzongjia.setText("￥" + shangpinjiage);
			order_xiangqing_yunfei.setText("￥" + yunfei);
			order_xiangqing_dingdanzongjia.setText("￥" + zongjia);
			order_xiangqing_jiner.setText("金额:" + "￥" + yunfei1);
		}

		order_xianqing_orderNo.setText(entyitem.getOrderNo());

		order_xiangqing_wuliubianhao.setText(entyitem.getLogisticsNum());
		order_xiangqing_siji.setText("司机:" + entyitem.getDriverName());
		order_xiangqing_chepaihao.setText("车牌号:" + entyitem.getPlateNum());
		order_daodatime.setText(entyitem.getExpectedTime());
		// Only isSelf "0" changes this label; other values keep the layout's text.
		if (entyitem.getIsSelf().equals("0")) {
			order_xiangqing_wuliu.setText("物流");
		}

	}

	public void initData(String orderId) {
		AbRequestParams params = new AbRequestParams();

		params.put("orderId", orderId);

		Request.Post(URL.XiangQingorder, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// Only status "1" is parsed, "0" is only logged and any other value does
					// nothing. The loading dialog is dismissed after the branch in each of these
					// cases.
					if (json.get("status").toString().equals("1")) {
						JSONObject data = json.optJSONObject("data");
						entyitem = new Order_XiangQing_entity();
						entyitem.setOrderId(data.optString("orderId"));
						entyitem.setOrderNo(data.optString("orderNo"));
						entyitem.setServiceId(data.optString("serviceId"));
						entyitem.setTotalMoney(data.optString("totalMoney"));
						entyitem.setOrderStatus(data.optString("orderStatus"));
						status = data.optString("orderStatus").toString();
						Log.i("cjn", "状态码" + status);
						// Statuses -2 and 5 hide the urge button, 0 through 4 show it, 0 and 1
						// share a banner, as do 3 and 4, and unlisted values keep the previous
						// look.
						if (status.equals("-2")) {
							order_cuidan.setVisibility(View.GONE);
							order_top_iv.setBackgroundResource(R.drawable.order_xiangqing);
						}

						if (status.equals("1")) {
							order_cuidan.setVisibility(View.VISIBLE);
							order_top_iv.setBackgroundResource(R.drawable.order_yishouli);
						}
						if (status.equals("0")) {
							order_cuidan.setVisibility(View.VISIBLE);
							order_top_iv.setBackgroundResource(R.drawable.order_yishouli);
						}
						if (status.equals("2")) {
							order_cuidan.setVisibility(View.VISIBLE);
							order_top_iv.setBackgroundResource(R.drawable.order_dabao);
						}
						if (status.equals("3")) {
							order_cuidan.setVisibility(View.VISIBLE);
							order_top_iv.setBackgroundResource(R.drawable.oreder_peisongzhong);
						}
						if (status.equals("4")) {
							order_cuidan.setVisibility(View.VISIBLE);
							order_top_iv.setBackgroundResource(R.drawable.oreder_peisongzhong);
						}
						if (status.equals("5")) {

							order_cuidan.setVisibility(View.GONE);
							order_top_iv.setBackgroundResource(R.drawable.order_jiaoyiwancheng);

						}

						entyitem.setIsSelf(data.optString("isSelf"));
						entyitem.setDeliverMoney(data.optString("deliverMoney"));
						entyitem.setPayType(data.optString("payType"));
						entyitem.setDeliverType(data.optString("deliverType"));
						entyitem.setUserAddress(data.optString("userAddress"));
						entyitem.setUserName(data.optString("userName"));
						entyitem.setUserTel(data.optString("userTel"));
						entyitem.setUserPhone(data.optString("userPhone"));
						entyitem.setCreateTime(data.optString("createTime"));
						entyitem.setIsAppraises(data.optString("isAppraises"));
						entyitem.setDriverName(data.optString("driverName"));
						entyitem.setPlateNum(data.optString("plateNum"));
						entyitem.setExpectedTime(data.optString("expectedTime"));
						entyitem.setLogisticsNum(data.optString("logisticsNum"));

						// A missing goods array throws JSONException, which the catch turns into a
						// toast and which skips the dismiss call after the parse.
						JSONArray goods = data.getJSONArray("goods");
						List<Order_XiangQing_Goods> goodlist = new ArrayList<Order_XiangQing_Goods>();
						int i = 0;
						while (i < goods.length()) {
							JSONObject item2 = goods.getJSONObject(i);
							Order_XiangQing_Goods item3 = new Order_XiangQing_Goods();
							item3.setId(item2.optString("id"));
							item3.setOrderId(item2.optString("orderId"));
							item3.setGoodsId(item2.optString("goodsId"));
							item3.setGoodsNums(item2.optString("goodsNums"));
							item3.setGoodsPrice(item2.optString("goodsPrice"));
							item3.setGoodsAttrId(item2.optString("goodsAttrId"));
							item3.setGoodsAttrName(item2
									.optString("goodsAttrName"));
							item3.setGoodsName(item2.optString("goodsName"));
							item3.setGoodsThums(item2.optString("goodsThums"));
							item3.setM_three(item2
									.optString("m_three"));
							
							item3.setIsgoods(item2.optString("isgoods"));
							item3.setGoodsSn(item2.optString("goodsSn"));
							item3.setGoodsPart(item2.optString("goodsPart"));
							goodlist.add(item3);
							// The adapter is rebuilt over the growing list on each pass, so after
							// the loop the ListView shows every entry. An empty array leaves the
							// adapter as it was.
							adapter = new Order_XiangQing_Adapter(
									Order_XiangQing.this, goodlist);
							lv.setAdapter(adapter);
							i = i + 1;
						}
						entyitem.setGoods(goodlist);
						// Runs only after all entity fields are set, since it reads them straight
						// away.
						initTianjia();
						Log.i("cjn", "请求成功");

					} else if (json.get("status").toString().equals("0")) {
						Log.i("cjn", "请求失败");
					}
					fragment.dismiss();
					// The adapter is still null when the goods array was empty or the status was
					// not "1".
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Order_XiangQing.this, "订单详情加载失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				fragment.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Network failure closes the loading dialog and leaves the views with their layout
				// defaults.
				fragment.dismiss();
				Toast.makeText(Order_XiangQing.this, "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}

		});

	}

	public void initView() {
		order_xiangqing_shangpinorjifen = (TextView) findViewById(R.id.order_xiangqing_shangpinorjifen);
		oreder_xiangqing_fanhui = (RelativeLayout) findViewById(R.id.oreder_xiangqing_fanhui);
		oreder_xiangqing_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				System.gc();

			}
		});

		// The urge button is shown or hidden later by the orderStatus reply.
		order_cuidan = (LinearLayout) findViewById(R.id.order_cuidan);
		order_top_iv = (ImageView) findViewById(R.id.order_top_iv);

		order_cuidan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cuidan();
			}
		});

		// 收货人
		order_xiangqing_uuname = (TextView) findViewById(R.id.order_xiangqing_uuname);
		// 电话
		order_xiangqing_phone = (TextView) findViewById(R.id.order_xiangqing_phone);
		// 收货地址
		order_xiangqing_shouhuodizhi = (TextView) findViewById(R.id.order_xiangqing_shouhuodizhi);
		// 商品总价
		order_xiangqing_shangpinzongjia = (TextView) findViewById(R.id.order_xiangqing_shangpinzongjia);
		// 运费
		order_xiangqing_yunfei = (TextView) findViewById(R.id.order_xiangqing_yunfei);
		// 订单总价
		order_xiangqing_dingdanzongjia = (TextView) findViewById(R.id.order_xiangqing_dingdanzongjia);
		// 订单编号
		order_xianqing_orderNo = (TextView) findViewById(R.id.order_xianqing_orderNo);
		// 物流编号

		order_xiangqing_wuliubianhao = (TextView) findViewById(R.id.order_xiangqing_wuliubianhao);
		// 货到时间
		order_daodatime = (TextView) findViewById(R.id.order_daodatime);

		// 物流
		order_xiangqing_wuliu = (TextView) findViewById(R.id.order_xiangqing_wuliu);

		// 司机
		order_xiangqing_siji = (TextView) findViewById(R.id.order_xiangqing_siji);

		// 车牌
		order_xiangqing_chepaihao = (TextView) findViewById(R.id.order_xiangqing_chepaihao);

		// 金额
		order_xiangqing_jiner = (TextView) findViewById(R.id.order_xiangqing_jiner);

		// Filled by the detail reply, with one adapter row per goods entry.
		lv = (ListView) findViewById(R.id.carschool_order_xiangqing_listv);
	}

	/**
	 * 催单
	 */
	public void cuidan() {
		// Sends only the order id; the detail screen is not refreshed afterwards.
		AbRequestParams params = new AbRequestParams();

		params.put("orderId", orderId);

		Request.Post(URL.cuidan, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("cjn", "请求成功");
				try {
					JSONObject json_cuidan = new JSONObject(content);
					// Statuses "1" and "0" both show the server's message text. Other statuses
					// show nothing, and a parse error is only printed.
					if (json_cuidan.get("status").toString().equals("1")) {
						promptdiaog = new Promptdiaog(Order_XiangQing.this,
								json_cuidan.get("message").toString());
						promptdiaog.show();
					}
					if (json_cuidan.get("status").toString().equals("0")) {
						promptdiaog = new Promptdiaog(Order_XiangQing.this,
								json_cuidan.get("message").toString());
						promptdiaog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Network failure shows a toast, and no dialog is created.
				Log.i("cjn", "请求失败");
				Toast.makeText(Order_XiangQing.this, "网络连接失败",
						Toast.LENGTH_SHORT).show();

			}

		});
	}

}
