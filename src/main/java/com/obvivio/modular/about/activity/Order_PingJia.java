/*
 * Lets the user rate a finished order. The order comes from the launching Intent, and the screen
 * shows its number, its creation time, and the name and thumbnail of its first goods entry. The
 * user gives two star ratings and writes two comments. Tapping either rating row focuses its text
 * box and toggles the soft keyboard. The publish button checks that both texts are non-blank, then
 * hands the ratings and trimmed texts to initData, which posts them with the stored user id and
 * the order number. The success dialog closes the screen when confirmed; a failure only shows a
 * prompt.
 */
package com.obvivio.modular.about.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.dialog.Promptdiaog.promtOnClickListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_Over_Entity;
import com.obvivio.modular.about.adp.Entity.Order_Over_Goods;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.StarBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

import httptools.Request;
import httptools.URL;

/**
 * 订单评价
 */
public class Order_PingJia extends AbActivity {

	RelativeLayout order_pingjia_fanhui;
	StarBarView order_pingjia_shangpin;
	StarBarView order_pingjia_fuwu;
	RelativeLayout order_pingjia_shangpin_rl;
	RelativeLayout order_pingjia_fuwu_rl;
	EditText order_pingjia_shangpin_et;
	EditText order_pingjia_fuwu_et;
	RelativeLayout order_pingjia_fabu;
	ImageView order_pingjia_photo;
	TextView order_pingjia_name;
	TextView order_pingjia_tiem;
	TextView order_pingjia_nober;
	/**
	 * Order read from the Intent extra "item" in onCreate; initView reads its number, time and
	 * goods, and initData sends its order number.
	 */
	Order_Over_Entity item;
	InputMethodManager imm;
	/**
	 * A new dialog is built and assigned each time a message is shown.
	 */
	Promptdiaog promptdiaog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.order_pingjia);
		ImmersionBar.Bar(this);
		Intent in = getIntent();
		// Has to be assigned before initView runs, because initView dereferences item right away.
		item = (Order_Over_Entity) in.getSerializableExtra("item");
		initView();

	}

	public void initView() {
		order_pingjia_photo = (ImageView) findViewById(R.id.order_pingjia_photo);
		order_pingjia_fanhui = (RelativeLayout) findViewById(R.id.order_pingjia_fanhui);
		order_pingjia_shangpin_rl = (RelativeLayout) findViewById(R.id.order_pingjia_shangpin_rl);
		order_pingjia_fuwu_rl = (RelativeLayout) findViewById(R.id.order_pingjia_fuwu_rl);
		order_pingjia_fuwu_et = (EditText) findViewById(R.id.order_pingjia_fuwu_et);
		order_pingjia_fabu = (RelativeLayout) findViewById(R.id.order_pingjia_fabu);
		order_pingjia_shangpin_et = (EditText) findViewById(R.id.order_pingjia_shangpin_et);
		order_pingjia_nober = (TextView) findViewById(R.id.order_pingjia_nober);
		order_pingjia_name = (TextView) findViewById(R.id.order_pingjia_name);
		order_pingjia_tiem = (TextView) findViewById(R.id.order_pingjia_tiem);
		order_pingjia_shangpin = (StarBarView) findViewById(R.id.order_pingjia_shangpin);
		order_pingjia_fuwu = (StarBarView) findViewById(R.id.order_pingjia_fuwu);

		order_pingjia_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		order_pingjia_nober.setText(item.getOrderNo());
		// The thumbnail path of the first goods entry is appended to a fixed host, so this screen
		// needs the goods list to hold at least one entry.
		String imageurl = "http://www.shop.example/"
				+ ((Order_Over_Goods) item.getGoods().get(0)).getGoodsThums();
		ImageLoader.getInstance().displayImage(imageurl, order_pingjia_photo,
				ImageLoaderHelper.getOptiongrid(this));
		order_pingjia_name.setText(((Order_Over_Goods) item.getGoods().get(0)).getGoodsName());
		order_pingjia_tiem.setText(item.getCreateTime());
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		order_pingjia_fuwu_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				order_pingjia_fuwu_et.requestFocus();
				InputMethodManager imm = (InputMethodManager) order_pingjia_fuwu_et
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// This toggles the keyboard instead of forcing it open, so a second tap on the
				// same row can hide it again.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		order_pingjia_shangpin_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same focus-and-toggle behaviour as the service row, aimed at the goods comment
				// box.
				order_pingjia_shangpin_et.requestFocus();
				InputMethodManager imm = (InputMethodManager) order_pingjia_shangpin_et
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		order_pingjia_fabu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both comments are required, and trim makes whitespace-only input count as empty.
				// The star ratings are not checked, so whatever value the bars hold is sent.
				if (order_pingjia_shangpin_et.getText().toString().trim()
						.equals("")
						|| order_pingjia_fuwu_et.getText().toString().trim()
								.equals(""))

				{
					promptdiaog = new Promptdiaog(Order_PingJia.this, "请填写完整信息");
					promptdiaog.show();
				} else {
					// Concatenating with "" turns each rating into its string form, which is the
					// type the request parameters take.
					String shangpinfen = order_pingjia_shangpin.getStarRating()
							+ "";
					String fuwufen = order_pingjia_fuwu.getStarRating() + "";
					String pinglunneirong = order_pingjia_shangpin_et.getText()
							.toString().trim()
							+ "";
					String fuwupinglun = order_pingjia_fuwu_et.getText()
							.toString().trim()
							+ "";
					initData(shangpinfen, fuwufen, pinglunneirong, fuwupinglun);
				}

			}
		});
	}

	private void initData(String shangpinfen, String fuwufen,
			String pinglunneirong, String fuwupinglun) {
		AbRequestParams params = new AbRequestParams();
		// Falls back to an empty string when no user id is stored in the shared preferences.
		params.put("userid", MyApplication.shared.getString("userid", "")); // 用户id
		params.put("orderno", item.getOrderNo());// 订单号
		// The goods rating and goods comment go out as goodsscore and content, and the service
		// rating and service comment as score and pingjia.
		params.put("goodsscore", shangpinfen);// 商品评分
		params.put("content", pinglunneirong);
		params.put("score", fuwufen);// 服务评分
		params.put("pingjia", fuwupinglun);
		// 服务评论
		Request.Post(URL.tianJiaPingJia, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Success is decided by the HTTP callback alone, and the reply body is not
						// read. Confirming the dialog finishes the activity, while cancelling
						// leaves the screen open.
						promptdiaog = new Promptdiaog(Order_PingJia.this,
								"评价成功");
						promptdiaog
								.setpromtOnClickListener(new promtOnClickListener() {

									@Override
									public void onYesClick() {
										finish();
									}

									@Override
									public void onCancel() {

									}
								});
						promptdiaog.show();
					}

					// On failure a prompt is shown. The inputs stay filled and the submit button
					// can be pressed again.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						promptdiaog = new Promptdiaog(Order_PingJia.this,
								"评价失败，请重试");
						promptdiaog.show();
					}
				});
	}

}
