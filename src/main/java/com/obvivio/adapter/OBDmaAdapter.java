/*
 * Lists OBD fault-code records, with code, vehicle type, engine model and description in four text
 * views, and opens OBDmsgActivity when a row is tapped. The tap passes four text fields of the
 * record as string extras, so the detail screen needs no access to the list. Rows are reused
 * through the Holder tag, and each bind writes all four views and replaces the row's click
 * listener.
 */
package com.obvivio.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.addactivity.OBDmsgActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.MamsgBean;
import com.obvivio.kaishiservice.R;

import java.util.List;

public class OBDmaAdapter extends BaseAdapter {
	public Application abApplication = null;

	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;
	private Context mContext;
	private MyApplication myApplication;
	List<MamsgBean.ResponseBean> proList;
	String userid;

	public OBDmaAdapter(Context context,
						List<MamsgBean.ResponseBean> prolist) {
		this.mContext = context;
		this.proList = prolist;
		this.mInflater = LayoutInflater.from(mContext);
		abImageLoader = AbImageLoader.getInstance(context);
		myApplication = (MyApplication) abApplication;
		userid = MyApplication.shared.getString("userid", "");
	}

	@Override
	public int getCount() {
		// proList must not be null; its size is the row count.
		return proList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		TextView tv_err, tv_cx, tv_fdj, tv_gz;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_obdma_search,
					null);
			holder.tv_err = (TextView) convertView.findViewById(R.id.tv_err_code);
			holder.tv_cx = (TextView) convertView.findViewById(R.id.tv_chexing_msg);
			holder.tv_fdj = (TextView) convertView.findViewById(R.id.tv_fdj_msg);
			holder.tv_gz = (TextView) convertView.findViewById(R.id.tv_gz_msg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_err.setText(proList.get(position).getErr_code());
		holder.tv_cx.setText(proList.get(position).getVehicle_type());
		holder.tv_fdj.setText(proList.get(position).getEngine_model());
		holder.tv_gz.setText(proList.get(position).getErr_code_desc());
		// Set on every bind so that a recycled row opens the record now at its position, which is
		// captured through the final parameter.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Keys obdms, obdzz, obdyy and obdbz carry the description, ECU protection, reason
				// and handling method; the receiving screen must read the same keys.
				intent.putExtra("obdms",proList.get(position).getErr_code_desc());
				intent.putExtra("obdzz",proList.get(position).getErr_ecu_protect());
				intent.putExtra("obdyy",proList.get(position).getErr_reason());
				intent.putExtra("obdbz",proList.get(position).getErr_deal_method());
				intent.setClass(mContext, OBDmsgActivity.class);
				mContext.startActivity(intent);
				// Logs the description after the start request.
				Log.i("wocao",proList.get(position).getErr_code_desc());
			}
		});
		return convertView;
	}

}
