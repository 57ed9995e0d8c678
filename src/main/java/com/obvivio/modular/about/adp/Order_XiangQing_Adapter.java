/*
 * Shows the goods of one order as rows of thumbnail, name, quantity and price. The price appears
 * as a 分 amount or a ￥ amount depending on each entry's isgoods flag.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_XiangQing_Goods;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Order_XiangQing_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so getCount always reflects the caller's current list.
	 */
	private List<Order_XiangQing_Goods> list;

	public Order_XiangQing_Adapter(Context context,
			List<Order_XiangQing_Goods> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the goods entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the views only for new rows; recycled rows take the holder back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();// 实例化holder
			convertView = mInflater.inflate(R.layout.order_xiangqing_good_item,
					null);
			holder.order_xiangqing_good_photo = (ImageView) convertView
					.findViewById(R.id.order_xiangqing_good_photo);
			holder.order_xiangqing_good_name = (TextView) convertView
					.findViewById(R.id.order_xiangqing_good_name);
			holder.order_xiangqing_good_number = (TextView) convertView
					.findViewById(R.id.order_xiangqing_good_number);
			holder.order_xiangqing_good_price = (TextView) convertView
					.findViewById(R.id.order_xiangqing_good_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出holder
		}

		Order_XiangQing_Goods item = list.get(position);
		holder.order_xiangqing_good_name.setText(item.getGoodsName());
		// Quantity gets an "X" prefix, so 2 shows as "X2".
		holder.order_xiangqing_good_number.setText("X" + item.getGoodsNums());
		// getIsgoods must not be null. When it is "1", a price of "200" shows as "200分"; any other
		// value shows "￥200".
		if (item.getIsgoods().equals("1")) {
			holder.order_xiangqing_good_price.setText(item.getGoodsPrice()
					+ "分");
		} else {
			holder.order_xiangqing_good_price.setText("￥" + item.getGoodsPrice());
		}
		// The thumbnail path from the entity is appended to a fixed host prefix to build the image
		// address.
		String str = "http://www.carshop.example/" + item.getGoodsThums();
		// The image loads asynchronously with the display options from ImageLoaderHelper.
		ImageLoader.getInstance().displayImage(str,
				holder.order_xiangqing_good_photo,
				ImageLoaderHelper.getOptiongrid(mContext));
		return convertView;
	}

	class ViewHolder {
		ImageView order_xiangqing_good_photo;
		TextView order_xiangqing_good_name;
		TextView order_xiangqing_good_number;
		TextView order_xiangqing_good_price;
	}

}
