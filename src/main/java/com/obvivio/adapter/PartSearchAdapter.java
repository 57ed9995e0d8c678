/*
 * Lists part-search results as rows showing name, price, part number, type and a remote image, and
 * lets each row add its product to a local shopping cart. getView reuses row views through a
 * Holder kept as the view tag and fills them from the bean at that position. It also binds a cart
 * button whose click counts cart rows for this product and user, then either raises the quantity
 * or inserts a new row. The user id read at construction is used by every row's cart write.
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
import com.obvivio.bean.PartnumBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import httptools.ShareUtils;

import java.util.List;

public class PartSearchAdapter extends BaseAdapter {
	private Context mContext; // 上下文
	private LayoutInflater mInflater; // 布局填充器
	public Application abApplication = null;
	List<PartnumBean.DataBean.JianhaoBean> mList;
	AbImageLoader abImageLoader;
	ShoppingCartDao dao;
	private MyApplication myApplication;
	String userid;
	String sql;

	public PartSearchAdapter(Context context, List<PartnumBean.DataBean.JianhaoBean> list) {
		this.mContext = context;
		dao = new ShoppingCartDao(mContext);
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
		// 初始化图片下载器
		abImageLoader = AbImageLoader.getInstance(context);
		myApplication = (MyApplication) abApplication;
		// Read once here, so every cart row this adapter writes uses the id held at construction;
		// it falls back to an empty string when none is stored.
		userid = myApplication.shared.getString("userid", "");
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position itself, not the bean, so callers must index mList themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	class Holder {
		ImageView iv_karpoitem; //产品图片
		TextView tv_karporitemname; //产品名称
		TextView tv_karporitem_price; //产品价格
		ImageView im_karporitem_car; //加入购物车
		TextView tv_karporitem_partnum,tv_karporitem_protype;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// 普通Item View
		if (convertView == null) {
			holder = new Holder();
			// 绑定布局
			convertView = mInflater.inflate(R.layout.karporitem, null);
			holder.iv_karpoitem = (ImageView) convertView.findViewById(R.id.iv_karpoitem); //产品图片
			holder.tv_karporitemname = (TextView) convertView.findViewById(R.id.tv_karporitemname); //产品名称
			holder.im_karporitem_car = (ImageView) convertView.findViewById(R.id.im_karporitem_car); //加入购物车
			holder.tv_karporitem_price = (TextView) convertView.findViewById(R.id.tv_karporitem_price); //产品价格
			holder.tv_karporitem_partnum = (TextView) convertView.findViewById(R.id.tv_mall_promum);
			holder.tv_karporitem_protype = (TextView) convertView.findViewById(R.id.tv_mall_protype);
			// 设置Tag
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_karporitemname.setText(mList.get(position).getPd_Name());
		// Only when isGetPhoneId returns exactly this string is the shown price parsed as a double
		// and lowered by 40, so "100" shows as "￥60.0"; a non-numeric price throws
		// NumberFormatException here. The cart still stores the unreduced price.
		if (ShareUtils.isGetPhoneId(mContext).equals("13800000000")) {
			holder.tv_karporitem_price.setText("￥" + (Double.valueOf(mList.get(position).getPd_price()) - 40));
		} else {
			holder.tv_karporitem_price.setText("￥" + mList.get(position).getPd_price());
		}
		holder.tv_karporitem_partnum.setText("商品件号："+mList.get(position).getPd_number());
		holder.tv_karporitem_protype.setText("商品类型："+mList.get(position).getC_Name());
		String imageurl = mList.get(position).getPd_logo();
		// The URL is kept as the image view's tag, so a recycled row already showing that image
		// skips reloading; a new URL replaces the tag and loads with image_empty as placeholder.
		if (holder.iv_karpoitem.getTag() == null || !holder.iv_karpoitem.getTag().equals(imageurl)) {
			holder.iv_karpoitem.setTag(imageurl);
			abImageLoader.display(holder.iv_karpoitem, "http://www.mall.example/" + imageurl, R.drawable.image_empty);
		}
		//Adapter生成后的加入购物车功能
		holder.im_karporitem_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//加入购物车
				dao.startReadableDatabase();
				sql = "goodsid=? and userid=?";
				// The count of rows matching this product id and user id decides between update
				// and insert.
				int queryCount = dao.queryCount(sql, new String[]{String.valueOf(mList.get(position).getPd_ID()), userid});
				System.out.println("============shuliang=====" + queryCount);
				// An existing row gains one unit and its price is overwritten with the current
				// list price; a first add stores quantity "1" with name, logo path, type and part
				// number.
				if (queryCount > 0) {
					String goodssql =
							"update ShoppingCart set goodsnumber=goodsnumber+1 ,goodsprice=? where goodsid=? and userid=?";
					dao.execSql(goodssql, new String[]{String.valueOf(mList.get(position).getPd_price()),
							String.valueOf(mList.get(position).getPd_ID()), userid});
				} else {   //第一次加购物车，新建商品信息
					ShoppingCart goods = new ShoppingCart();
					goods.setUserid(userid);//用户id
					goods.setGoodsid(mList.get(position).getPd_ID());//商品id
					goods.setGoodsname(mList.get(position).getPd_Name());//商品名字
					goods.setGoodsurl(mList.get(position).getPd_logo());//商品图片
					goods.setGoodsprice(mList.get(position).getPd_price());//商品价格
					goods.setGoodsnumber("1");//商品数量
					goods.setGoodsmodel(mList.get(position).getC_Name());//商品类型
					goods.setGoodspartno(mList.get(position).getPd_number());//商品配件号
					dao.insert(goods);
				}
				dao.closeDatabase();
				Toast.makeText(mContext, "加入购物车成功", 2000).show();
			}
		});
		return convertView;
	}
}
