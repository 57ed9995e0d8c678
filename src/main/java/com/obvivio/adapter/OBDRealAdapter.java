/*
 * Lists OBD fault records, showing each code and description behind fixed labels in the
 * item_obd_search row layout, with the third line hidden. The constructor stores the list and
 * reads the stored user id, and getView reuses inflated rows through the Holder tag.
 */
package com.obvivio.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.OBDBean;
import com.obvivio.kaishiservice.R;

import java.util.List;

public class OBDRealAdapter extends BaseAdapter {
	public Application abApplication = null;

	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;
	private Context mContext;
	private MyApplication myApplication;
	List<OBDBean.DataBean.GuZhangGaBean> proList ;

	String userid;

	public OBDRealAdapter(Context context,
						  List<OBDBean.DataBean.GuZhangGaBean> prolist) {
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
		// Returns the position rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		TextView tv_proname,tv_system,tv_style ;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_obd_search,
					null);
			// tv_proname holds the code and tv_style the description; tv_system is not filled
			// here.
			holder.tv_proname = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_style = (TextView) convertView.findViewById(R.id.tv_car_style);
			holder.tv_system = (TextView) convertView.findViewById(R.id.tv_car_system);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_proname.setText("故障码:"+proList.get(position).getGzm());
		holder.tv_style.setText("故障描述:"+proList.get(position).getGzms());
		// Hidden on every bind, so each row shows only the code and description.
		holder.tv_system.setVisibility(View.GONE);

		return convertView;
	}

}
