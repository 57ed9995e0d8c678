/*
 * Shows a list of user records as two-text rows from the choose_items layout, with the user name
 * in one view and the login name in the other. The list is kept by reference, and each getView
 * call reuses a recycled row's Holder before rewriting both text views.
 */
package com.obvivio.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.app.MyApplication;
import com.obvivio.bean.ListBean;
import com.obvivio.kaishiservice.R;

import java.util.List;

public class ChooseAdapter extends BaseAdapter {
	private Context mContext;
	List<ListBean.DataBean.UserBean.ChildsBean> mList;
	
	private LayoutInflater mInflater;

    public Application abApplication = null;
	String userid;
	private MyApplication myApplication;
	public ChooseAdapter(Context context,List<ListBean.DataBean.UserBean.ChildsBean> workList) {
		mContext=context;
		mList=workList;
		mInflater = LayoutInflater.from(mContext);
		 myApplication=(MyApplication) abApplication;
		userid=MyApplication.shared.getString("userid", "");
	}
	
	@Override
	public int getCount() {
		// Both branches of the conditional yield size(): 0 for an empty list and 5 for five items.
		// A null list throws before the comparison is made.
		return mList.size()==0?0:mList.size();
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
			// Lookups happen only for a new row; recycled rows reach the same views through the
			// tag.
			localView = mInflater.inflate(R.layout.choose_items, null);
			localHolder.tv_rescueyonghu_name = (TextView) localView.findViewById(R.id.tv_chname);
			localHolder.tv_rescueyonghu_phone = (TextView) localView.findViewById(R.id.tv_chphone);
			localView.setTag(localHolder);
		} else {
			localHolder = (Holder) localView.getTag();
		}
		localHolder.tv_rescueyonghu_name.setText(mList.get(position).getUserName());
		// The second view shows the login name; the record offers no separate phone field here.
		localHolder.tv_rescueyonghu_phone.setText(mList.get(position).getLoginName());

		return localView;
	}
	class Holder {
		TextView tv_rescueyonghu_name,tv_rescueyonghu_phone;
	}
}
