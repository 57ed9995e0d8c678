/*
 * Confirms an order for the goods passed in by the previous screen and posts it to the server. The
 * activity collects the delivery address from shared preferences, the payment method, delivery or
 * pickup, a remark and an optional debt amount. On a successful reply it keeps the returned order
 * id and number, and paytype decides what happens next: points exchanges ask for confirmation and
 * deduct points locally, and cash orders open PayDemoActivity or request WeChat pay parameters.
 * Listener-set fields such as zhifu, isself and zongjia are shared state read at submit time.
 * onCreate must read the intent extras before initView, which builds its labels from them.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Confirmorder_Adapter;
import com.obvivio.modular.about.adp.ShoppingCarAdapter;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImmersionBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ConfirmOrder extends AbActivity {

	RelativeLayout confirmorder_fanhui;
	Button confirm_order_querenxiadan;

	ListView confirmorder_lv;
	/**
	 * Holds the "goodslist" extra; its first element is itself the List<ShoppingCart> copied into
	 * list.
	 */
	ArrayList list1 = new ArrayList();
	Confirmorder_Adapter adapter;
	List<ShoppingCart> list = new ArrayList<ShoppingCart>();
	ShoppingCarAdapter shoppingcaradspter;
	TextView confirmorder_name;
	EditText confirm_order_beizhu;
	String orderRemarks;

	EditText et_pay_qiankuan;
	TextView tv_unit;
	private String salePlanId;
	TextView confirmorder_pone;
	TextView confirmorder_address;
	RelativeLayout confirmorder_xiugaixinxi;
	String isself;// 0配送 1自提
	RadioGroup confirm_order_danxuan1;
	RadioGroup confirm_order_danxuan2;
	RadioButton confirm_order_jifen;
	RadioButton confirm_order_zhifubao;
	RadioButton confirm_order_weixin;
	RadioButton confirm_order_ziti;
	RadioButton confirm_order_kuaidi;
	RadioButton confirm_order_qiankuan;
	/**
	 * Payment type sent as payType: "2" when the Alipay radio is chosen, "1" for WeChat. In points
	 * mode no code here sets it.
	 */
	String zhifu;
	String id;
	PayReq req;
	/**
	 * Created during field initialisation with the activity as context; getpayid registers it and
	 * sends the pay request through it.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	String zongjia;
	TextView confirm_order_zongjia_one;
	TextView confirm_order_zongjia_two;
	/**
	 * The "jifen" extra: "0" is a goods purchase and "1" a points exchange. It picks the total's
	 * label, which payment radios show, and the branch taken in paytype.
	 */
	String JF_SH;
	/**
	 * The "che" extra. In paytype only "0" and "1" lead on to payment, and "1" first deletes the
	 * ordered rows from the local cart table.
	 */
	String GUC_JF;
	ShoppingCartDao dao;
	String godssum;
	String goodsid;
	String DingDanid;
	Promptdiaog promptdiaog;
	private String string;
	GlobalValue globalValue;

	/**
	 * Tracks whether debt mode is on. The debt RadioButton's click handler flips this flag and
	 * forces the button's checked state to match it, so a second tap can turn the mode off.
	 */
	public class GlobalValue {

		private boolean isCheck;
		
		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.confirm_order);
		ImmersionBar.Bar(this);
		Bundle bundle = getIntent().getExtras();
		list1 = bundle.getParcelableArrayList("goodslist");
		// Unchecked cast: the first parcelable element must really be a List<ShoppingCart>.
		list = (List<ShoppingCart>) list1.get(0);
		JF_SH = bundle.getString("jifen");

		zongjia = bundle.getString("zongjia");
		GUC_JF = bundle.getString("che");
		salePlanId = getIntent().getStringExtra("salePlanId");
		
		// Must follow the reads above, since initView branches on JF_SH and shows zongjia.
		initView();
		req = new PayReq();
		adapter = new Confirmorder_Adapter(this, list, JF_SH);
		confirmorder_lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Used only in paytype, after the server has accepted the order.
		dao = new ShoppingCartDao(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the same extras again, so a zongjia reduced by a debt amount goes back to the full
		// total. For example, with a total of 100 and a debt of 30, zongjia "70" becomes "100"
		// again after the activity resumes.
		Bundle bundle = getIntent().getExtras();
		list1 = bundle.getParcelableArrayList("goodslist");
		list = (List<ShoppingCart>) list1.get(0);
		JF_SH = bundle.getString("jifen");
		zongjia = bundle.getString("zongjia");
		GUC_JF = bundle.getString("che");
	}


	/**
	 * 初始化控件
	 */
	public void initView() {
		globalValue = new GlobalValue();
		tv_unit = (TextView) findViewById(R.id.tv_qiankuan_unit);
		et_pay_qiankuan = (EditText) findViewById(R.id.et_qiankuan_paycount);
		confirmorder_lv = (ListView) findViewById(R.id.confirmorder_lv);
		confirm_order_beizhu = (EditText) findViewById(R.id.confirm_order_beizhu);
		// At this point the remark field still holds its initial text; userData reads it again
		// when the order is submitted.
		orderRemarks = confirm_order_beizhu.getText().toString().trim();

		confirm_order_querenxiadan = (Button) findViewById(R.id.confirm_order_querenxiadan);
		confirm_order_querenxiadan
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the name, address or phone is empty, a dialog offers the address
						// screen under request code 1, and onActivityResult refreshes the fields
						// afterwards.
						if (confirmorder_name.getText().toString().equals("")
								|| confirmorder_address.getText().toString()
										.equals("")
								|| confirmorder_pone.getText().toString()
										.equals("")) {
							promptdiaog = new Promptdiaog(ConfirmOrder.this,
									"收货地址不完整");
							promptdiaog
									.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
										@Override
										public void onYesClick() {
											Intent intent = new Intent(
													ConfirmOrder.this,
													ConfirmOrder_useritem.class);
											startActivityForResult(intent, 1);
										}

										@Override
										public void onCancel() {
	
										}
									});	
							promptdiaog.show();
						} else {
							if (globalValue.isCheck()) {
								// Debt mode needs an amount; an empty field stops the submit with
								// a toast.
								if (et_pay_qiankuan.getText().toString().equals("")) {
									Toast.makeText(ConfirmOrder.this, "请输入欠款金额", Toast.LENGTH_SHORT).show();
							    	return;
								}
								double pay = Double.valueOf(et_pay_qiankuan.getText().toString());		
								// The total is taken from the intent extra, not from zongjia, so
								// the check always uses the full price.
								double yingfu = Double.valueOf(getIntent().getExtras().getString("zongjia"));
								// The amount must satisfy 0 < pay < total. For a total of 100, a
								// debt of 30 passes, while 0 or 100 is rejected.
								if (pay <= 0) {
									Toast.makeText(ConfirmOrder.this, "输入的金额要大于0元", Toast.LENGTH_SHORT).show();
									return;
								}
								if (pay >= yingfu) {
									Toast.makeText(ConfirmOrder.this, "欠款金额不能大于总价", Toast.LENGTH_SHORT).show();
									return;
								}
								// What is paid now replaces zongjia; it is taken from the full total
								// each time, so a second click does not subtract again.
								double sfje = yingfu - pay;
								zongjia = sfje + "";
								// Trims float noise and trailing zeros: 100 - 30 = 70.0 gives
								// "70", and 99.9 - 0.3 = 99.60000000000001 gives "99.6".
								DecimalFormat df = new DecimalFormat("###.######");
								zongjia = df.format(sfje);
							}
							// Goods, points exchanges and debt orders are all sent; paytype then
							// pays, or asks to spend the points.
							if (salePlanId.equals("0")) {
								userData("00", salePlanId, zhifu);
							} else {
								userData("10", salePlanId, zhifu);
							}
						}
					}
				});
		confirm_order_qiankuan = (RadioButton) findViewById(R.id.confirm_order_qiankuan);
		

		confirm_order_zhifubao = (RadioButton) findViewById(R.id.confirm_order_zhifubao);
		confirm_order_weixin = (RadioButton) findViewById(R.id.confirm_order_weixin);
		// 积分兑换显示
		confirm_order_jifen = (RadioButton) findViewById(R.id.confirm_order_jifen);

		confirm_order_kuaidi = (RadioButton) findViewById(R.id.confirm_order_kuaidi);
		confirm_order_ziti = (RadioButton) findViewById(R.id.confirm_order_ziti);
		confirm_order_danxuan1 = (RadioGroup) findViewById(R.id.confirm_order_danxuan1);
		confirm_order_danxuan1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Three separate ifs are used, but only one id can match. Choosing the
						// points radio leaves zhifu as it was.
						if (confirm_order_zhifubao.getId() == checkedId) {
							zhifu = "2";
						}if (confirm_order_weixin.getId() == checkedId) {
							zhifu = "1";
						}if (confirm_order_jifen.getId() == checkedId) {

						}

					}
				});
		confirm_order_danxuan2 = (RadioGroup) findViewById(R.id.confirm_order_danxuan2);
		confirm_order_danxuan2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Sets isself, which userData sends unchanged; it stays null until one of
						// these two radios is checked.
						if (confirm_order_kuaidi.getId() == checkedId) {
							isself = "0";
						}
						if (confirm_order_ziti.getId() == checkedId) {
							isself = "1";
						}
					}
				});

		// Debt mode toggle: when on, it shows the amount field and unit; when off, it unchecks the
		// radio and hides them.
		confirm_order_qiankuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isCheck = globalValue.isCheck();
				if(isCheck) {
					if (v == confirm_order_qiankuan) {
						confirm_order_qiankuan.setChecked(false);
					}
					et_pay_qiankuan.setVisibility(View.INVISIBLE);
					tv_unit.setVisibility(View.INVISIBLE);	
				} else {
					if (v == confirm_order_qiankuan) {
						confirm_order_qiankuan.setChecked(true);
					}
					et_pay_qiankuan.setVisibility(View.VISIBLE);
					tv_unit.setVisibility(View.VISIBLE);
				}
				globalValue.setCheck(!isCheck);
			}
		});
		// 合计显示
		confirm_order_zongjia_one = (TextView) findViewById(R.id.confirm_order_zongjia_one);
		confirm_order_zongjia_two = (TextView) findViewById(R.id.confirm_order_zongjia_two);

		// Goods purchase shows the money total and preselects Alipay, setting zhifu to "2" to
		// match.
		if (JF_SH.equals("0")) {//商品详情
			confirm_order_zongjia_one.setText("总金额:");
			confirm_order_zongjia_two.setText(zongjia);
			confirm_order_zhifubao.setVisibility(View.VISIBLE);
			confirm_order_weixin.setVisibility(View.VISIBLE);
			confirm_order_jifen.setVisibility(View.GONE);
			confirm_order_zhifubao.setChecked(true);
			confirm_order_weixin.setChecked(false);
			confirm_order_jifen.setChecked(false);
			zhifu = "2";
		}
		// Points exchange shows the total as points and leaves only the points radio visible.
		if (JF_SH.equals("1")) {// 积分兑换 金额需要换成积分显示
			confirm_order_zongjia_one.setText("合计积分:");
			confirm_order_zongjia_two.setText(zongjia);
			confirm_order_jifen.setVisibility(View.VISIBLE);
			confirm_order_zhifubao.setVisibility(View.GONE);
			confirm_order_weixin.setVisibility(View.GONE);
			confirm_order_weixin.setChecked(false);
			confirm_order_zhifubao.setChecked(false);
			confirm_order_jifen.setChecked(true);
		}
		confirmorder_pone = (TextView) findViewById(R.id.confirmorder_pone);
		confirmorder_address = (TextView) findViewById(R.id.confirmorder_address);
		confirmorder_name = (TextView) findViewById(R.id.confirmorder_name);
		// The name, address and phone come from the preference keys written by the address screen;
		// an empty value fails the submit check.
		if (MyApplication.shared.getString("addressinfodbname", "") == null) {
			confirmorder_name.setText("暂无收货人信息");
		} else {
			confirmorder_name.setText(MyApplication.shared.getString(
					"addressinfodbname", ""));
		}
		if (MyApplication.shared.getString("addressinfodbaddress", "") == null) {
			confirmorder_address.setText("");
		} else {
			confirmorder_address.setText(MyApplication.shared.getString(
					"addressinfodbaddress", ""));
		}
		if (MyApplication.shared.getString("addressinfodbphone", "") == null) {
			confirmorder_pone.setText("");
		} else {
			confirmorder_pone.setText(MyApplication.shared.getString(
					"addressinfodbphone", ""));
		}
		confirmorder_xiugaixinxi = (RelativeLayout) findViewById(R.id.confirmorder_xiugaixinxi);
		// Opens the address screen with request code 1, the same code used by the
		// incomplete-address dialog.
		confirmorder_xiugaixinxi.setOnClickListener(new View.OnClickListener() {// 修改收货地址
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ConfirmOrder.this,
								ConfirmOrder_useritem.class);
						startActivityForResult(intent, 1);
					}
				});
		confirmorder_fanhui = (RelativeLayout) findViewById(R.id.confirmorder_fanhui);
		confirmorder_fanhui.setOnClickListener(new View.OnClickListener() {// 返回按钮

					@Override
					public void onClick(View v) {
						ConfirmOrder.this.finish();
						System.gc();
					}
				});
	}

	/**
	 * 下单成功后按订单类型和支付方式处理
	 */
	private void paytype() {
		// Called only from userData's success branch, after id and DingDanid have been set from
		// the reply.
		if (JF_SH.equals("1")) {
			shanchuT();
		} else if (JF_SH.equals("0")) {
			// Stores the order id in preferences before this screen finishes.
			MyApplication.editor.putString("orderid", id);
			MyApplication.editor.commit();
			if (GUC_JF.equals("0")) {
				if (zhifu.equals("2")) {
					// The amount passed to the payment screen is zongjia, which is already reduced
					// by any debt amount.
					Intent intent = new Intent(this, PayDemoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderNo", DingDanid);
					bundle.putSerializable("orderId", id);
					bundle.putSerializable("orderbianhao", DingDanid);
					bundle.putSerializable("jiage", zongjia);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else if (zhifu.equals("1")) {
					getpayid();
					// finish runs while getpayid's request is still pending; its callback uses req
					// and msgApi from this activity.
					finish();
				}
			} else if (GUC_JF.equals("1")) {
				dao.startReadableDatabase();
				for (int s = 0; s < list.size(); s++) {
					// Builds a clause such as "goodsid=12 and userid=5" and deletes that row from
					// the cart table for each ordered item.
					String whereCause = "goodsid=" + list.get(s).getGoodsid()
							+ " and userid=" + list.get(s).getUserid();
					dao.delete(whereCause, null);
				}
				dao.closeDatabase();
				if (zhifu.equals("2")) {
					Intent intent = new Intent(this, PayDemoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderNo", DingDanid);
					bundle.putSerializable("orderId", id);
					bundle.putSerializable("orderbianhao", DingDanid);
					bundle.putSerializable("jiage", zongjia);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else if (zhifu.equals("1")) {
					getpayid();
					finish();
				}
			}
		}
		Log.i("cjn", "确认提交");
	}

	// ordertype 离线订单类型（00普通订单，10促销订单）
	// saleplanid 离线订单的促销方案ID
	// payType 支付类型 1 微信 2 支付宝
	public void userData(String ordertype, String saleplanid, String payType) {
		// Reads the remark at submit time.
		orderRemarks = confirm_order_beizhu.getText().toString().trim();
		// Builds bracketed lists for the request: items 12 (qty 2) and 15 (qty 1) give goods
		// "[12,15]" and goodsnum "[2,1]". The loop stops before the last item, which is appended
		// with the closing bracket, so list must hold at least one item.
		goodsid = "[";
		godssum = "[";
		for (int i = 0; i < list.size() - 1; i++) {
			goodsid = goodsid + list.get(i).getGoodsid() + ",";
			godssum = godssum + list.get(i).getGoodsnumber() + ",";
		}
		goodsid = goodsid + list.get(list.size() - 1).getGoodsid() + "]";
		godssum = godssum + list.get(list.size() - 1).getGoodsnumber() + "]";
		// In debt mode, the amount entered is also saved through ShareUtils.
		if(globalValue.isCheck() && !et_pay_qiankuan.getText().toString().equals("")) {
			ShareUtils.isSetUserQian(ConfirmOrder.this, et_pay_qiankuan.getText().toString());
		}
		Log.i("qianggou", "||" + MyApplication.shared.getString("userid", "")
				+ "||" + ordertype + "||" + saleplanid + "||" + payType + "||"
				+ goodsid + "||" + godssum + "||"
				+ MyApplication.shared.getString("addressinfodbid", "") + "||"
				+ isself + "||" + orderRemarks);
		// Loading dialog; it is dismissed on success, server error, JSON error and network
		// failure.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		AbRequestParams params = new AbRequestParams();
		params.put("uid", MyApplication.shared.getString("userid", ""));
		params.put("ordertype", ordertype);
		params.put("saleplanid", saleplanid);
		params.put("ucode", "");
		params.put("payType", payType);
		params.put("needreceipt", "2");
		params.put("goods", goodsid);
		params.put("goodsnum", godssum);
		params.put("consigneeid", MyApplication.shared.getString(
				"addressinfodbid", ""));
		params.put("isself", isself);
		params.put("orderRemarks", orderRemarks);
		Log.i("qianggou", "content" + params);
		Request.Post(URL.TJDingDan, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("qianggou", "content" + content);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);
					// Status "1" means the order was created. data.orderId and data.orderNo are
					// arrays, and only their first elements are kept.
					if (jsonObject.get("status").toString().equals("1")) {
						JSONObject dataObject = (JSONObject) jsonObject
								.get("data");
						JSONArray orderId = dataObject.getJSONArray("orderId");
						JSONArray orderNo = dataObject.getJSONArray("orderNo");
						id = orderId.get(0).toString();
						DingDanid = orderNo.get(0).toString();
						fragment.dismiss();
						paytype();
					} else {
						fragment.dismiss();
						// Any other status shows the server's message in a dialog.
						promptdiaog = new Promptdiaog(ConfirmOrder.this, jsonObject.get("message").toString());
						promptdiaog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply only closes the loading dialog; no message is shown.
					fragment.dismiss();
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
				fragment.dismiss();
				Toast.makeText(ConfirmOrder.this, "网络连接超时请重试", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The loading dialog shown by userData and closed by its callbacks.
	 */
	private AbLoadDialogFragment fragment;

	/**
	 * Posts the user id and an order number to the points-exchange endpoint. On success the reply
	 * is only logged, and on failure a toast is shown.
	 */
	public void JFduihuan(String id) {
		AbRequestParams params = new AbRequestParams();
		params.put("uid", MyApplication.shared.getString("userid", ""));
		params.put("orderno", id);
		Request.Post(URL.JFduihuan, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("cjn", "积分兑换数据" + content.toString());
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
				Log.i("cjn", "请求失败");
				Toast.makeText(ConfirmOrder.this, "网络连接超时请重试", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Posts the order id and, on status "1", fills req from the reply's prepayId, nonceStr,
	 * timeStamp and sign. packageValue is the fixed "Sign=WXPay". The app is then registered and
	 * the request sent to WeChat.
	 */
	private void getpayid() {// 获取微信Id
		Log.i("orderId", "" + id);
		AbRequestParams params = new AbRequestParams();
		params.put("orderId", id);
		Request.Post(URL.getpayid, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("orderId", "" + content.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);
					if (jsonObject.get("status").toString().equals("1")) {// 1成功
					
						req.appId = "YOUR_WECHAT_APP_ID";
						req.partnerId = "YOUR_WECHAT_PARTNER_ID";
						req.prepayId = jsonObject.get("prepayId").toString();
						req.packageValue = "Sign=WXPay";

						req.nonceStr = jsonObject.get("nonceStr").toString();
						req.timeStamp = jsonObject.get("timeStamp").toString();
						req.sign = jsonObject.get("sign").toString();
						msgApi.registerApp("YOUR_WECHAT_APP_ID");
						msgApi.sendReq(req);
					} else {
						Toast.makeText(ConfirmOrder.this,
								jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that cannot be parsed shows a retry toast.
					Toast.makeText(ConfirmOrder.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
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
				Toast.makeText(ConfirmOrder.this, content.toString(), Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both address entry points use request code 1. On RESULT_OK the three fields are reloaded
		// from preferences, where the address screen saved them.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			confirmorder_name.setText(MyApplication.shared.getString(
					"addressinfodbname", ""));
			confirmorder_address.setText(MyApplication.shared.getString(
					"addressinfodbaddress", ""));
			confirmorder_pone.setText(MyApplication.shared.getString(
					"addressinfodbphone", ""));
		}
	}

	/**
	 * Shows a message whose confirm opens Order_XiangQing with the order id and the points flag.
	 */
	public void tishi(String string) {
		promptdiaog = new Promptdiaog(ConfirmOrder.this, string);
		promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
			@Override
			public void onYesClick() {
				Intent intent = new Intent(ConfirmOrder.this,
						Order_XiangQing.class);
				Log.i("cjn", "查看商品id" + DingDanid + "订单商品" + JF_SH);
				intent.putExtra("orderId", id);
				intent.putExtra("jifen", JF_SH);
				startActivity(intent);
			}

			@Override
			public void onCancel() {
			}
		});
		promptdiaog.show();
	}

	/**
	 * Kept as a field so the confirm callback can dismiss its own dialog.
	 */
	TooPromptdiaog tooPromptdiaog;

	/**
	 * Points confirmation: the dialog states the cost in zongjia points and, on confirm, checks it
	 * against the stored balance.
	 */
	public void shanchuT() {
		tooPromptdiaog = new TooPromptdiaog(ConfirmOrder.this, "本次兑换需要支付" + zongjia
				+ "积分是否确认");
		tooPromptdiaog
				.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
					@Override
					public void onYesClick() {
						// userjifen must be an integer string; the balance after the exchange is
						// stored as one, so 500 points minus "120.0" is stored as "380".
						double jifenquan = Integer.parseInt(MyApplication.shared.getString("userjifen", ""))
								- Double.valueOf(zongjia);
						// A balance that would go negative shows an "insufficient points" dialog
						// and exchanges nothing.
						if (jifenquan < 0) {
							promptdiaog = new Promptdiaog(ConfirmOrder.this, "积分不足不能兑换");
							promptdiaog.show();
							tooPromptdiaog.dismiss();
						} else {
							// Sends the order number, not the id. The new balance is written
							// locally and success is shown without waiting for the server's reply.
							JFduihuan(DingDanid);
							MyApplication.editor.putString("userjifen", (long) jifenquan + "");
							MyApplication.editor.commit();
							tishi("兑换成功");
							tooPromptdiaog.dismiss();
						}
					}

					@Override
					public void onNoClick() {
					}
				});
		tooPromptdiaog.show();
	}
	 
	/**
	 * Posts the phone id from ShareUtils and stores the reply's panduan.success string in the
	 * string field. A parse error is only printed, and a network failure shows a toast.
	 */
	private void limitTime() {
		AbRequestParams params = new AbRequestParams();
		params.put("tel", ShareUtils.isGetPhoneId(this));
		Request.Post("http://host.example:8088/Panduan/panduan.ashx", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(ConfirmOrder.this, "网络连接超时", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(content);
					JSONObject dataObject = jsonObject.getJSONObject("panduan");
					string = dataObject.getString("success");			
					System.out.println("抢购过了吗" + string);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
