/*
 * Lists goods records as search results in the item_obd_search row layout: the name on its own
 * line, then the model and part number behind fixed labels. The constructor stores the list and
 * reads the stored user id once. getView reuses inflated rows through the Holder tag and rewrites
 * all three lines on each bind.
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
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.ShangPingFenLei_Entity;

import java.util.List;

public class OBDSearchAdapter extends BaseAdapter {
	public Application abApplication = null;

	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;
	private Context mContext;
	private MyApplication myApplication;
	List<ShangPingFenLei_Entity> proList ;

	String userid;

	public OBDSearchAdapter(Context context,
							List<ShangPingFenLei_Entity> prolist) {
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
		// Returns the position, not the entity.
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
			holder.tv_proname = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_style = (TextView) convertView.findViewById(R.id.tv_car_style);
			holder.tv_system = (TextView) convertView.findViewById(R.id.tv_car_system);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_proname.setText(proList.get(position).getGoodsName());
		// The model (goodsSn) goes to tv_style and the part number (goodsPart) to tv_system,
		// whereas OBDRealAdapter hides tv_system in the same layout.
		holder.tv_style.setText("车型:"+proList.get(position).getGoodsSn());
		holder.tv_system.setText("件号:"+proList.get(position).getGoodsPart());

		return convertView;
	}

}
