/*
 * Binds product records, each a map of values, into grid cells that show name, price, model and a
 * remote image, and turns the cart icon into an add-to-cart button backed by a local ShoppingCart
 * table. The constructor builds the DAO and reads the user id once, so every cart write from this
 * adapter is tagged with that id. Each cart click opens the DAO and counts existing rows for the
 * goods id and user. It then either raises the quantity or inserts a new row, and closes the DAO
 * before the toast.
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
import android.widget.Toast;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import java.util.List;
import java.util.Map;

public class HomeGrideviewAdapter extends BaseAdapter {
	public Application abApplication = null;

	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;
	private Context mContext;

	private MyApplication myApplication;
	/**
	 * Every map must hold non-null name, price, goodsSn, url, goodid and goodsPart values, because
	 * each is read through toString.
	 */
	List<Map<String, Object>> proList;
	ShoppingCartDao dao;
	String sql;

	String userid;

	public HomeGrideviewAdapter(Context context,
			List<Map<String, Object>> prolist) {
		this.mContext = context;
		dao = new ShoppingCartDao(this.mContext);
		this.proList = prolist;
		this.mInflater = LayoutInflater.from(mContext);
		abImageLoader = AbImageLoader.getInstance(context);
		myApplication = (MyApplication) abApplication;
		// Read once here, falling back to an empty string when no id is stored; a user change
		// after construction is not seen by this adapter.
		userid = MyApplication.shared.getString("userid", "");
	}

	@Override
	public int getCount() {
		return proList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map, so callers must index proList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		ImageView iv_pic, iv_car;
		TextView tv_proname, tv_pro_price, tv_mode;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_home_gridview_mall,
					null);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.tv_proname = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
			holder.tv_pro_price = (TextView) convertView.findViewById(R.id.tv_pro_price);
			holder.tv_mode = (TextView) convertView.findViewById(R.id.tv_modle);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_proname.setText(proList.get(position).get("name").toString());
		holder.tv_pro_price.setText("¥"+proList.get(position).get("price").toString());
		holder.tv_mode.setText("型号："+proList.get(position).get("goodsSn").toString());
		String path = proList.get(position).get("url").toString();
		// The view tag remembers the path last requested for this image. A recycled cell showing
		// the same product skips a new load, while a first bind (null tag) or a different product
		// starts one with a placeholder.
		if (holder.iv_pic.getTag() == null
				|| !holder.iv_pic.getTag().equals(path)) {
			holder.iv_pic.setTag(path);
			abImageLoader.display(holder.iv_pic,
					"http://www.shop.example/" + path, R.drawable.image_empty);
		}
		// A new listener is set on every bind so that a recycled cell always acts on the product
		// at its current position.
		holder.iv_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dao.startReadableDatabase();
				sql = "goodsid=? and userid=?";
				int count = dao.queryCount(sql, new String[] {
						proList.get(position).get("goodid").toString(),
						userid });
				System.out.println("============shuliang=====" + count);
				// For example, an existing row with goodsnumber 2 becomes 3, and its price is
				// overwritten with the product's current price.
				if (count > 0) {
					String sql = "update ShoppingCart set goodsnumber=goodsnumber+1 ,goodsprice=?"
							+ " where goodsid=?"
							+ " and userid=?";
					dao.execSql(sql, new String[] {
							proList.get(position).get("price").toString(),
							proList.get(position).get("goodid").toString(),
							userid });
				} else {
					ShoppingCart info = new ShoppingCart();
					info.setUserid(userid);
					info.setGoodsid(proList.get(position).get("goodid")
							.toString());
					info.setGoodsname(proList.get(position).get("name")
							.toString());
					info.setGoodsurl(proList.get(position).get("url")
							.toString());
					info.setGoodsprice(proList.get(position).get("price")
							.toString());
					info.setGoodsprice(proList.get(position).get("price")
							.toString());
					// Quantity is stored as text, starting at "1".
					info.setGoodsnumber("1");
					info.setGoodsmodel(proList.get(position).get("goodsSn")
							.toString());
					info.setGoodspartno(proList.get(position).get("goodsPart")
							.toString());
					dao.insert(info);

				}

				// Runs after either branch, pairing with the startReadableDatabase call at the top
				// of the click.
				dao.closeDatabase();
				Toast.makeText(mContext, "加入购物车成功", 2000).show();

			}
		});

		return convertView;
	}

}
