/*
 * Displays purchase detail rows from a list of string-keyed maps, one item_customerdet_buy row per
 * map. Each getView call reads six keys and writes their toString values into the row's text
 * views, reusing recycled rows through the Holder tag. The list is kept by reference, so every map
 * must carry all six keys before the list is bound.
 */
package com.obvivio.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;

import java.util.List;
import java.util.Map;

public class CustomerDetAdapter extends BaseAdapter {
	private Context mContext;
	List<Map<String, Object>> proList;
	private LayoutInflater mInflater;

	public Application abApplication = null;
	String userid;
	AbImageLoader abImageLoader;
	private MyApplication myApplication;

	public CustomerDetAdapter(Context context, List<Map<String, Object>> data) {
		mContext=context;
		proList=data;
		mInflater = LayoutInflater.from(mContext);
		myApplication=(MyApplication) abApplication;


		abImageLoader=AbImageLoader.getInstance(mContext);
		userid=MyApplication.shared.getString("userid", "");
	}

	@Override
	public int getCount() {
		// The row count follows the live list size; the caller must notify the adapter after
		// adding or removing maps.
		return proList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder localHolder;
		View localView=convertView;

		if (localView == null) {
			localHolder = new Holder();
			localView = mInflater.inflate(R.layout.item_customerdet_buy, null);
			localHolder.iv_pic = (ImageView) localView.findViewById(R.id.iv_custdet_pic);
			localHolder.tv_code= (TextView) localView.findViewById(R.id.tv_custdet_code);
			localHolder.tv_type= (TextView) localView.findViewById(R.id.tv_custdet_pinpai);
			localHolder.tv_price= (TextView) localView.findViewById(R.id.tv_custdet_price);

			localHolder.tv_total_price = (TextView) localView.findViewById(R.id.tv_custdet_total);
			localHolder.tv_pro_count = (TextView) localView.findViewById(R.id.tv_custdet_bottom_count);


			localHolder.tv_count = (TextView) localView.findViewById(R.id.tv_custdet_count);
			localView.setTag(localHolder);
		} else {
			localHolder = (Holder) localView.getTag();
		}
        // Every key must be present with a non-null value, because get returns null for a missing
        // key and toString then throws. Nothing is computed here: a map with price 9.5 and count 2
        // shows "9.5" and "2", and its totalprice must already be in the map.
        localHolder.tv_type.setText(proList.get(position).get("name").toString());
		localHolder.tv_price.setText(proList.get(position).get("price").toString());
		localHolder.tv_total_price.setText(proList.get(position).get("totalprice").toString());
		// Key-to-view pairing: "count" goes to tv_pro_count and "totalcount" goes to tv_count, so
		// change both sides together.
		localHolder.tv_pro_count.setText(proList.get(position).get("count").toString());
		localHolder.tv_code.setText(proList.get(position).get("code").toString());
		localHolder.tv_count.setText(proList.get(position).get("totalcount").toString());
		return localView;
	}
	/**
	 * Holds the row's views; iv_pic is looked up along with the text views.
	 */
	class Holder {
		ImageView iv_pic;
		TextView tv_type,tv_price;
		TextView tv_total_price;
		TextView tv_pro_count;
		TextView tv_count;
		TextView tv_code;
	}

}
