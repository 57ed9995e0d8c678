/*
 * Lists historical fault records, built from HiserrorBean responses, as code and description lines
 * with fixed labels in the item_obd row layout. Rows are reused through the Holder tag, and both
 * lines are set again on each bind.
 */
package com.obvivio.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.bean.HiserrorBean;
import com.obvivio.kaishiservice.R;

import java.util.List;

public class ObdhisAdapter extends BaseAdapter {
	public Application abApplication = null;

	private LayoutInflater mInflater;
	private Context mContext;
	List<HiserrorBean.ResponseBean> proList ;

	public ObdhisAdapter(Context context,
						 List<HiserrorBean.ResponseBean> prolist) {
		this.mContext = context;
		this.proList = prolist;
		this.mInflater = LayoutInflater.from(mContext);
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
		TextView tv_err,tv_cx ;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_obd,
					null);
			holder.tv_err = (TextView) convertView.findViewById(R.id.tv_guzhanganame);
			holder.tv_cx = (TextView) convertView.findViewById(R.id.tv_guzhangamadec);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Label and getter result are joined as text, so a null code or description shows as the
		// word null.
		holder.tv_err.setText("故障码："+proList.get(position).getErr_code());
		holder.tv_cx.setText("故障描述："+proList.get(position).getErr_desc());

		return convertView;
	}

}
