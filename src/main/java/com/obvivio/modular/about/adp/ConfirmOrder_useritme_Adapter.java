/*
 * Lists remark strings for an order confirmation screen, one map per row, each bound to the single
 * TextView in confirmorder_useritem_item. The ViewHolder kept in each row's tag avoids repeating
 * the lookup when rows are recycled.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

import java.util.List;
import java.util.Map;

public class ConfirmOrder_useritme_Adapter extends BaseAdapter {
	List<Map<String, Object>> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public ConfirmOrder_useritme_Adapter(Context context,

	List<Map<String, Object>> mList) {
		mContext = context;

		this.mList = mList;

		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.confirmorder_useritem_item, null);

			holder.confirmorder_useritem_item_tv = (TextView) convertView
					.findViewById(R.id.confirmorder_useritem_item_tv);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Every map needs a non-null remark entry, because calling toString on a missing key
		// throws NullPointerException.
		holder.confirmorder_useritem_item_tv.setText(mList.get(position)
				.get("remark").toString());

		return convertView;
	}

	class ViewHolder {
		TextView confirmorder_useritem_item_tv;

	}
}
