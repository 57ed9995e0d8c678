/*
 * Binds a list of CarSchool_ZhiShi_Item_Entity to rows showing title, content, time and a count,
 * and recycles row views through a ViewHolder kept in the view's tag. The list is held by
 * reference, so the caller changes it and calls notifyDataSetChanged to redraw; getCount follows
 * its size.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Entity;

import java.util.List;

public class CarSchool_ZhiShi_Item_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarSchool_ZhiShi_Item_Entity> list;
	
	public CarSchool_ZhiShi_Item_Adapter(Context mContext, List<CarSchool_ZhiShi_Item_Entity> list) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		// The list is kept, not copied, so the caller's later adds and clears are what the list
		// view sees.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Both getItem and getItemId return the position, so a caller reads the entity from its
		// list by that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row inflates the layout and stores its four TextViews in a holder set as the tag;
		// a recycled row gets them back from the tag without calling findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.carschool_zhishi_item_item, null);
			viewHolder.carschool_zhishi_item_item_title = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_title);
			viewHolder.carschool_zhishi_item_item_hengWen = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_hengWen);
			viewHolder.carschool_zhishi_item_item_chakan = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_chakan);
			viewHolder.carschool_zhishi_item_item_time = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag() ;
		}
		
		// Every field is set on each call, so a recycled row never keeps text from the entity it
		// showed before.
		CarSchool_ZhiShi_Item_Entity entity = list.get(position);
		viewHolder.carschool_zhishi_item_item_title.setText(entity.getD_title());
		viewHolder.carschool_zhishi_item_item_hengWen.setText(entity.getD_content());
		viewHolder.carschool_zhishi_item_item_time.setText(entity.getD_ttime());
		viewHolder.carschool_zhishi_item_item_chakan.setText(entity.getT_cishu());
		return convertView;
	}
	
	/**
	 * Holds the four TextViews of one row, found once when the row is inflated.
	 */
	class ViewHolder { 
		TextView carschool_zhishi_item_item_title,
		carschool_zhishi_item_item_hengWen,
		carschool_zhishi_item_item_time,
		carschool_zhishi_item_item_chakan ;
	}
}
