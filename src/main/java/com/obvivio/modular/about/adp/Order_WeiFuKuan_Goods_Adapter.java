/*
 * Fills each row of one order's nested goods list with its thumbnail, name, quantity and price,
 * reusing inflated rows through a ViewHolder stored in the view's tag. The order adapter creates
 * one per order row and then measures every row this adapter produces to size the nested ListView.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuang_Goods;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Order_WeiFuKuan_Goods_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so getCount always reflects the list's current size.
	 */
	private List<Order_WeiFuKuang_Goods> list;

	public Order_WeiFuKuan_Goods_Adapter(Context context,
			List<Order_WeiFuKuang_Goods> list) {
		this.mContext = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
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
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();// 实例化holder
			convertView = mInflater.inflate(R.layout.order_weifukuan_good_item,
					null);
			holder.order_weifukuankuan_good_photo = (ImageView) convertView
					.findViewById(R.id.order_weifukuankuan_good_photo);
			holder.order_weifukuankuan_good_name = (TextView) convertView
					.findViewById(R.id.order_weifukuankuan_good_name);
			holder.order_weifukuankuan_good_number = (TextView) convertView
					.findViewById(R.id.order_weifukuankuan_good_number);
			holder.order_weifukuankuan_good_price = (TextView) convertView
					.findViewById(R.id.order_weifukuankuan_good_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出holder
		}

		Order_WeiFuKuang_Goods item = list.get(position);
		// Logs the list size on every row bind.
		Log.i("xyz", "这个集合有多长"+list.size());
		holder.order_weifukuankuan_good_name.setText(item.getGoodsName());
		// Quantity gets an "X" prefix, so a count of 3 shows as "X3".
		holder.order_weifukuankuan_good_number.setText("X" + item.getGoodsNums());
		holder.order_weifukuankuan_good_price.setText("￥" + item.getGoodsPrice());
		// The thumbnail field is a path appended to a fixed host prefix to form the full image
		// address.
		String str = "http://www.carshop.example/" + item.getGoodsThums();
		// ImageLoader fetches asynchronously into the ImageView, using the display options from
		// ImageLoaderHelper.
		ImageLoader.getInstance().displayImage(str,
				holder.order_weifukuankuan_good_photo,
				ImageLoaderHelper.getOptiongrid(mContext));
		return convertView;
	}

	class ViewHolder {
		ImageView order_weifukuankuan_good_photo;
		TextView order_weifukuankuan_good_name;
		TextView order_weifukuankuan_good_number;
		TextView order_weifukuankuan_good_price;
	}

}
