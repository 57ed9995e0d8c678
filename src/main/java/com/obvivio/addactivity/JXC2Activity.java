/*
 * Shows the goods lines of one bill chosen in JXCActivity and hands a tapped line to the
 * full-screen scanner. onCreate calls initView, which reads the bill type and the serialized JXC
 * bill from the launching intent, sets the title, stores a per-type value under "saomiao", and
 * wires up the list adapter and pull-to-refresh. getData then posts the user's phone, the bill
 * type and the bill id, and rebuilds the shared list from the JSON reply. Tapping a row copies
 * that row, the bill and the type into static fields of FullScreenScannerFragmentActivity before
 * starting it.
 */
package com.obvivio.addactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;
import com.obvivio.view.ListViewForsrollView;
import com.mob.bbssdk.gui.live.adapter.CommonObjectAdapter;
import com.mob.bbssdk.gui.views.MainView;

import httptools.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JXC2Activity extends AbActivity {
	private TextView title;
	private int type;

	/**
	 * The same list object is given to the adapter in initView. getData clears and refills this
	 * instance and then calls notifyDataSetChanged, rather than building a new adapter.
	 */
	private List<Object> list = new ArrayList<>();
	private ListViewForsrollView listView;
	private CommonObjectAdapter adapter;
	private AbPullToRefreshView arv_jxc;
	/**
	 * The bill passed in as the "jxc" serializable extra. Its bill id keys the goods request, and
	 * it is forwarded to the scanner when a row is tapped.
	 */
	private JXCActivity.JXC jxc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_jxc);
		// initView must run first: it assigns type, jxc and arv_jxc, and getData and its callbacks
		// read all three.
		initView();
		getData();
	}
	/**
	 * Runs on create and again on every pull-down refresh. Each successful reply replaces the
	 * whole list, because no page parameter is sent.
	 */
	private void getData() {
		AbRequestParams params = new AbRequestParams();
		params.put("tel", MainView.userTel);
		params.put("billType", type);
		params.put("bill_id", jxc.getBill_id());
		Request.Post("http://api.service.example/jxc/index.php/scm/appAction/getBillGoods", params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				// The refresh header is closed here as well as in onSuccess and onFailure, so it
				// stops spinning whatever the outcome.
				arv_jxc.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				arv_jxc.onHeaderRefreshFinish();
				try {
					JSONObject jo = new JSONObject(content);
					// Only a "status" of "0" counts as success. Any other status leaves the
					// current rows on screen unchanged.
					if (jo.get("status").toString().equals("0")) {
						// The list is cleared before parsing so a refresh replaces rows instead of
						// appending them. An empty "data" array leaves an empty list.
						list.clear();
						JSONArray ja = jo.getJSONArray("data");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jobj = ja.getJSONObject(i);
							JXC2 jx = new JXC2();		
							// Each field is read with get(...).toString(), so a missing key throws
							// JSONException and is caught below. A JSON null becomes the text
							// "null".
							jx.setBillDetailId(jobj.get("billDetailId").toString());
							jx.setUserGoodsId(jobj.get("userGoodsId").toString());
							jx.setGoodsName(jobj.get("goodsName").toString());
							jx.setGoodsNumber(jobj.get("goodsNumber").toString());
							jx.setGoodsSpec(jobj.get("goodsSpec").toString());
							jx.setGoodsModel(jobj.get("goodsModel").toString());
							jx.setBillQty(jobj.get("billQty").toString());
							jx.setInputQty(jobj.get("inputQty").toString());
							list.add(jx);
						}
						// Reached only when the whole array parsed without an exception.
						adapter.notifyDataSetChanged();

					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, String error,
					Throwable throwable) {
				arv_jxc.onHeaderRefreshFinish();

			}
		});
	}
	private void initView() {
		findViewById(R.id.ll_back_jxc).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.tv_title_jxc);
		// A missing extra yields 0, which matches no case, so the title is not set and nothing is
		// written under "saomiao".
		type = getIntent().getIntExtra("type", 0);
		jxc = (JXCActivity.JXC) getIntent().getSerializableExtra("jxc");
		switch (type) {
		// Each of the four known types gets its own title and its own "saomiao" number, written
		// and committed at once through MyApplication.editor.
		case 150501:
			title.setText("扫码入库");
			MyApplication.editor.putInt("saomiao", 12);
			MyApplication.editor.commit();
			break;
		case 150502:
			title.setText("购货退货");
			MyApplication.editor.putInt("saomiao", 14);
			MyApplication.editor.commit();
			break;
		case 150601:
			title.setText("扫码出库");
			MyApplication.editor.putInt("saomiao", 13);
			MyApplication.editor.commit();
			break;
		case 150602:
			title.setText("销售退货");
			MyApplication.editor.putInt("saomiao", 15);
			MyApplication.editor.commit();
			break;

		default:
			break;
		}
		listView = (ListViewForsrollView) findViewById(R.id.listview_jxc);
		adapter = new CommonObjectAdapter(list);
		adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
			
			@Override
			public View getItemView(List<Object> data, int position, View convertView,
					ViewGroup parent) {
				// View-holder pattern: a new row is inflated and its six TextViews are looked up
				// once. The holder is then kept in the view's tag, so recycled rows skip
				// findViewById.
				HolderView holderview = null;
				if (convertView == null) {
					holderview = new HolderView();
					convertView = getLayoutInflater().inflate(R.layout.item_jxc2, null);

					holderview.name = (TextView) convertView.findViewById(R.id.tv_name_jxc2);
					holderview.model = (TextView) convertView.findViewById(R.id.tv_model_jxc2);
					holderview.number = (TextView) convertView.findViewById(R.id.tv_number_jxc2);
					holderview.spec = (TextView) convertView.findViewById(R.id.tv_spec_jxc2);
					holderview.billQty = (TextView) convertView.findViewById(R.id.tv_billQty_jxc2);
					holderview.inputQty = (TextView) convertView.findViewById(R.id.tv_inputQty_jxc2);
					
					convertView.setTag(holderview);
				} else {
					holderview = (HolderView) convertView.getTag();
				}
				// The cast requires the list to hold only JXC2 objects, which getData ensures
				// because it adds nothing else.
				final JXC2 jxc2 = (JXC2) data.get(position);
				holderview.name.setText(jxc2.getGoodsName());
				holderview.number.setText(jxc2.getGoodsNumber());
				holderview.model.setText(jxc2.getGoodsModel());
				holderview.spec.setText(jxc2.getGoodsSpec());
				holderview.billQty.setText(jxc2.getBillQty());
				holderview.inputQty.setText(jxc2.getInputQty());
				// The listener is replaced on every bind, so a recycled row opens the scanner for
				// the item it now shows, not the one it was first inflated for.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The scanner gets its inputs through static fields rather than intent
						// extras. They must therefore be set before startActivity, and each later
						// tap overwrites them.
						FullScreenScannerFragmentActivity.jxc2 = jxc2;
						FullScreenScannerFragmentActivity.jxc = jxc;
						FullScreenScannerFragmentActivity.type = type;
						Intent intent = new Intent(JXC2Activity.this,FullScreenScannerFragmentActivity.class);
						startActivity(intent);
					}
				});
				return convertView;
			}
			class HolderView{
				TextView name;
				TextView model;
				TextView number;
				TextView spec;
				TextView billQty;
				TextView inputQty;
			}
		});
		listView.setAdapter(adapter);
		arv_jxc = (AbPullToRefreshView) findViewById(R.id.arv_jxc);
		// Pull-down reruns getData. Load-more is switched off because the request has no paging
		// and always returns the full set of lines.
		arv_jxc
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						getData();
					}
				});
		arv_jxc.setLoadMoreEnable(false);
	}
	
	/**
	 * One goods line of a bill, holding every value, quantities included, as the string form of
	 * the JSON field. It is Serializable so it can be kept and handed on like JXC.
	 */
	public static class JXC2 implements Serializable {
		private String billDetailId;
		private String userGoodsId;
		private String goodsName;
		private String goodsNumber;
		private String goodsSpec;
		private String goodsModel;
		private String billQty;
		private String inputQty;
		public String getBillDetailId() {
			return billDetailId;
		}
		public void setBillDetailId(String billDetailId) {
			this.billDetailId = billDetailId;
		}
		public String getUserGoodsId() {
			return userGoodsId;
		}
		public void setUserGoodsId(String userGoodsId) {
			this.userGoodsId = userGoodsId;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public String getGoodsNumber() {
			return goodsNumber;
		}
		public void setGoodsNumber(String goodsNumber) {
			this.goodsNumber = goodsNumber;
		}
		public String getGoodsSpec() {
			return goodsSpec;
		}
		public void setGoodsSpec(String goodsSpec) {
			this.goodsSpec = goodsSpec;
		}
		public String getGoodsModel() {
			return goodsModel;
		}
		public void setGoodsModel(String goodsModel) {
			this.goodsModel = goodsModel;
		}
		public String getBillQty() {
			return billQty;
		}
		public void setBillQty(String billQty) {
			this.billQty = billQty;
		}
		public String getInputQty() {
			return inputQty;
		}
		public void setInputQty(String inputQty) {
			this.inputQty = inputQty;
		}
	
	}
}
