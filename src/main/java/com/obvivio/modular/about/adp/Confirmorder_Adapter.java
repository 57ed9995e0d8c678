/*
 * Renders ShoppingCart entries on the order confirmation screen with a name, image, model,
 * quantity and amount. Each entry's image path is appended to a fixed host prefix and loaded
 * asynchronously through the shared ImageLoader, using options from ImageLoaderHelper. The jf_s
 * flag passed at construction decides, for every row, whether the amount is labelled as money or
 * as points.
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
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Confirmorder_Adapter extends BaseAdapter {
	private List<ShoppingCart> list;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Expected to be "0" for money or "1" for points; it must not be null, because getView calls
	 * equals on it.
	 */
	private String jf_sString;
	public Confirmorder_Adapter(Context context,
                                List<ShoppingCart> list, String jf_s) {
		mContext = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
		this.jf_sString=jf_s;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ShoppingCart entry.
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
					R.layout.confirmorder_item, null);
			holder.confirmorder_item_cname = (TextView) convertView
					.findViewById(R.id.confirmorder_item_cname);

			holder.confirmorder_item_img = (ImageView) convertView
					.findViewById(R.id.confirmorder_item_img);

			holder.confirmorder_item_bianhao = (TextView) convertView
					.findViewById(R.id.confirmorder_item_bianhao);

			holder.confirmorder_item_number = (TextView) convertView
					.findViewById(R.id.confirmorder_item_number);

			holder.confirmorder_item_mani = (TextView) convertView
					.findViewById(R.id.confirmorder_item_mani);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		ShoppingCart shoppingCart=list.get(position);
		holder.confirmorder_item_cname.setText(shoppingCart.getGoodsname());
		// No separator is added, so a goodsurl of img/a.jpg is placed directly after the prefix's
		// trailing slash.
		String url="http://www.shop.example/"+shoppingCart.getGoodsurl();
		ImageLoader.getInstance().displayImage(url, holder.confirmorder_item_img,ImageLoaderHelper.getOptiongrid(mContext));

		holder.confirmorder_item_bianhao.setText("商品型号:"+shoppingCart.getGoodsmodel());

		holder.confirmorder_item_number.setText("数量:"+shoppingCart.getGoodsnumber());
		// If the flag is neither "0" nor "1", no branch runs and the amount view keeps its earlier
		// text, which on a recycled row is the previous row's value.
		if (jf_sString.equals("0") ){
			holder.confirmorder_item_mani.setText("金额:  "+shoppingCart.getGoodsprice());

		}else if (jf_sString.equals("1")){
			holder.confirmorder_item_mani.setText("积分:  "+shoppingCart.getGoodsprice());
		}

		return convertView;
	}

	class ViewHolder {
		TextView confirmorder_item_cname;
		ImageView confirmorder_item_img;
		TextView confirmorder_item_bianhao;
		TextView confirmorder_item_number;
		TextView confirmorder_item_mani;
	}
}
