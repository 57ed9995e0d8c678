/*
 * Binds a list of service-station child records to list rows, one item_run_station row per record.
 * The constructor keeps the caller's list by reference, so getCount and getView read whatever that
 * list holds when they are called, and the caller must notify the adapter after changing it.
 * getView reuses recycled rows through a Holder stored as the view tag, then writes the station
 * name, work count, address and three count/amount pairs into the row.
 */
package com.obvivio.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.RuncenterListBean;
import com.obvivio.kaishiservice.R;

import java.util.List;

public class AdminCenterListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied; a null list makes getCount throw a NullPointerException.
	 */
	List<RuncenterListBean.DataBean.CarCtrServiceStationBean.ChildsBean> proList;
	private LayoutInflater mInflater;

	public Application abApplication = null;
	String userid;
	AbImageLoader abImageLoader;
	private MyApplication myApplication;

	public AdminCenterListAdapter(Context context,List<RuncenterListBean.DataBean.CarCtrServiceStationBean.ChildsBean> data) {
		mContext=context;
		proList=data;
		mInflater = LayoutInflater.from(mContext);
		myApplication=(MyApplication) abApplication;


		abImageLoader=AbImageLoader.getInstance(mContext);
		// The user id is read once at construction from MyApplication.shared with "" as the
		// default, so a later change to the stored value is not seen by this adapter.
		userid=MyApplication.shared.getString("userid", "");
	}

	@Override
	public int getCount() {
		return proList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so a caller that needs the record
		// must index the list on its own.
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

		// Only a freshly inflated row runs the findViewById lookups; recycled rows get their
		// Holder back from the tag, which is why setTag must stay in this branch.
		if (localView == null) {
			localHolder = new Holder();
			localView = mInflater.inflate(R.layout.item_run_station, null);
			localHolder.iv_pic = (ImageView) localView.findViewById(R.id.iv_center_pic);
			localHolder.tv_shopname= (TextView) localView.findViewById(R.id.tv_shopname);
			localHolder.tv_count= (TextView) localView.findViewById(R.id.tv_work_count);
			localHolder.tv_addr= (TextView) localView.findViewById(R.id.tv_addr);

			localHolder.tv_in_tai = (TextView) localView.findViewById(R.id.tv_in_count);
			localHolder.tv_in_price = (TextView) localView.findViewById(R.id.tv_in_price);

			localHolder.tv_out_tai = (TextView) localView.findViewById(R.id.tv_out_count);
			localHolder.tv_out_price = (TextView) localView.findViewById(R.id.tv_out_price);

			localHolder.tv_score_tai = (TextView) localView.findViewById(R.id.tv_store_count);
			localHolder.tv_score_price = (TextView) localView.findViewById(R.id.tv_store_price);

			localHolder.ratingBar= (RatingBar) localView.findViewById(R.id.rb_comment);
			localView.setTag(localHolder);
		} else {
			localHolder = (Holder) localView.getTag();
		}
		// Every text view is rewritten on each call, because a recycled row still shows the
		// previous record's values.
		localHolder.tv_shopname.setText(proList.get(position).getCarSerName());
		localHolder.tv_count.setText("业务数量："+proList.get(position).getCarWorkNumber());
		localHolder.tv_addr.setText("地址："+proList.get(position).getCarSerAdress());

		// Each pair puts a count with a fixed suffix in one view and an amount with a fixed suffix
		// in the other; for example, a count of 3 becomes "3台：" and an amount of 1200 becomes
		// "1200元".
		localHolder.tv_in_tai.setText(proList.get(position).getCarSerIn()+"台：");
		localHolder.tv_in_price.setText(proList.get(position).getCarSerInMoney()+"元");

		localHolder.tv_out_tai.setText(proList.get(position).getCarSelOut()+"台：");
		localHolder.tv_out_price.setText(proList.get(position).getCarSelMoney()+"元");

		localHolder.tv_score_tai.setText(proList.get(position).getCarSelKuCun()+"台：");
		localHolder.tv_score_price.setText(proList.get(position).getCarSelKuCunMoney()+"元");
		return localView;
	}
	/**
	 * Caches the row's child views, so binding a recycled row costs no view lookups.
	 */
	class Holder {
		ImageView iv_pic;
		TextView tv_shopname,tv_count,tv_addr;
		TextView tv_in_tai,tv_in_price;
		TextView tv_out_tai,tv_out_price;
		TextView tv_score_tai,tv_score_price;
		RatingBar ratingBar;
	}

}
