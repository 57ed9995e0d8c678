/*
 * Shows a list of entities as rows holding a single text, each row's title. getView reuses
 * recycled rows through a ViewHolder tag and sets the title on every bind.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

import java.util.List;

public class CarSchool_GuZhang_Right_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarSchool_GuZhang_Right_Entity> list;

	public CarSchool_GuZhang_Right_Adapter(Context mContext,
			List<CarSchool_GuZhang_Right_Entity> list) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflate and cache the one TextView only when no recycled row is given; otherwise reuse
		// the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.carschool_guzhang_right_item, null);
			holder.chaschool_guzhang_item_tv = (TextView) convertView
					.findViewById(R.id.chaschool_guzhang_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarSchool_GuZhang_Right_Entity entity = list.get(position);
		// Setting the text on every bind keeps a recycled row from showing the title of its
		// previous position.
		holder.chaschool_guzhang_item_tv.setText(entity.getTitle());

		return convertView;
	}

	class ViewHolder {
		TextView chaschool_guzhang_item_tv;
	}
}
