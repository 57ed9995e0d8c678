/*
 * Lists the user's bills of one bill type and opens JXC2Activity for the bill that is tapped.
 * onCreate runs initView, which reads the "type" extra, sets the title, and wires up the adapter
 * and pull-to-refresh. getData then posts the user's phone and the type, and rebuilds the list
 * from the JSON reply. The tapped JXC bill and the same type are passed on as intent extras, which
 * is why JXC is Serializable.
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
import com.obvivio.kaishiservice.R;
import com.obvivio.view.ListViewForsrollView;
import com.mob.bbssdk.gui.live.adapter.CommonObjectAdapter;
import com.mob.bbssdk.gui.views.MainView;

import httptools.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JXCActivity extends AbActivity {
	private TextView title;
	/**
	 * Read from the launching intent and sent as billType. It is passed unchanged to JXC2Activity,
	 * which uses it for its title and its own request.
	 */
	private int type;
	private List<Object> list = new ArrayList<>();
	private ListViewForsrollView listView;
	private CommonObjectAdapter adapter;
	private AbPullToRefreshView arv_jxc;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_jxc);
		// initView must come first, because it sets type and arv_jxc, which getData and its
		// callbacks use.
		initView();
		getData();
	}

	/**
	 * Posts only phone and bill type, with no paging, and replaces the list with every bill
	 * returned. It is also the pull-down refresh handler.
	 */
	private void getData() {
		AbRequestParams params = new AbRequestParams();
		params.put("tel", MainView.userTel);
		params.put("billType", type);
		Request.Post("http://api.service.example/jxc/index.php/scm/appAction/getBill", params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				// Closes the refresh header on every outcome; onSuccess and onFailure call it too.
				arv_jxc.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				arv_jxc.onHeaderRefreshFinish();
				try {
					JSONObject jo = new JSONObject(content);
					// A "status" other than "0" keeps the current list and does not redraw.
					if (jo.get("status").toString().equals("0")) {
						// Cleared before refilling so refreshes replace rows rather than duplicate
						// them.
						list.clear();
						JSONArray ja = jo.getJSONArray("data");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jobj = ja.getJSONObject(i);
							JXC jx = new JXC();		
							// get(...).toString() throws for any missing key, so one incomplete
							// bill stops the loop, and the catch below skips notifyDataSetChanged.
							jx.setBill_id(jobj.get("bill_id").toString());
							jx.setBillDate(jobj.get("billDate").toString());
							jx.setBillNo(jobj.get("billNo").toString());
							jx.setContactName(jobj.get("contactName").toString());
							jx.setMakeBillUser(jobj.get("makeBillUser").toString());
							jx.setTotalQty(jobj.get("totalQty").toString());
							list.add(jx);
						}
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
		// Defaults to 0 when absent. No case matches 0, so the title is left unset, yet 0 is still
		// sent as billType.
		type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 150501:
			title.setText("扫码入库");
			break;
		case 150502:
			title.setText("购货退货");
			break;
		case 150601:
			title.setText("扫码出库");
			break;
		case 150602:
			title.setText("销售退货");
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
				HolderView holderview = null;
				// Inflates and looks up the four TextViews only for a new row. Recycled rows reuse
				// the holder stored in the tag.
				if (convertView == null) {
					holderview = new HolderView();
					convertView = getLayoutInflater().inflate(R.layout.item_jxc, null);

					holderview.name = (TextView) convertView.findViewById(R.id.tv_name_jxc);
					holderview.number = (TextView) convertView.findViewById(R.id.tv_number_jxc);
					holderview.No = (TextView) convertView.findViewById(R.id.tv_No_jxc);
					holderview.time = (TextView) convertView.findViewById(R.id.tv_time_jxc);
					
					convertView.setTag(holderview);
				} else {
					holderview = (HolderView) convertView.getTag();
				}
				// The row shows contact, bill number, total quantity and date. bill_id is not
				// displayed but is needed by the detail screen, and makeBillUser is not used here.
				final JXC jxc = (JXC) data.get(position);
				holderview.name.setText(jxc.getContactName());
				holderview.No.setText(jxc.getBillNo());
				holderview.number.setText(jxc.getTotalQty());
				holderview.time.setText(jxc.getBillDate());
				// Re-set on every bind so a recycled row opens the bill it currently shows.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(JXCActivity.this,JXC2Activity.class);
						// The whole JXC travels as a serializable extra. JXC2Activity reads it
						// back with getSerializableExtra("jxc") and sends its bill_id in its goods
						// request.
						intent.putExtra("jxc", jxc);
						intent.putExtra("type", type);
						startActivity(intent);
					}
				});
				return convertView;
			}
			class HolderView{
				TextView name;
				TextView number;
				TextView No;
				TextView time;
			}
		});
		listView.setAdapter(adapter);
		arv_jxc = (AbPullToRefreshView) findViewById(R.id.arv_jxc);
		// Pull-down reloads everything, and load-more is disabled since getData has no paging.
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
	 * One bill header, holding each field as the string form of the JSON value.
	 */
	public static class JXC implements Serializable {
		private String bill_id;
		private String billNo;
		private String billDate;
		private String contactName;
		private String makeBillUser;
		private String totalQty;
		public String getBill_id() {
			return bill_id;
		}
		public void setBill_id(String bill_id) {
			this.bill_id = bill_id;
		}
		public String getBillNo() {
			return billNo;
		}
		public void setBillNo(String billNo) {
			this.billNo = billNo;
		}
		public String getContactName() {
			return contactName;
		}
		public void setContactName(String contactName) {
			this.contactName = contactName;
		}
		public String getTotalQty() {
			return totalQty;
		}
		public void setTotalQty(String totalQty) {
			this.totalQty = totalQty;
		}
		public String getBillDate() {
			return billDate;
		}
		public void setBillDate(String billDate) {
			this.billDate = billDate;
		}
		public String getMakeBillUser() {
			return makeBillUser;
		}
		public void setMakeBillUser(String makeBillUser) {
			this.makeBillUser = makeBillUser;
		}
	
	}
}
