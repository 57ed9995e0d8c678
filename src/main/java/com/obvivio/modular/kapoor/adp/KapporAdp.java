/*
 * Shows product rows in a ListView and lets the user add a product to a local shopping cart from
 * its row. Each row map supplies name, issale, price, goodsPart, goodsSn, url and goodid, and the
 * adapter keeps the caller's list reference. A product whose issale is "0" shows a no-price label,
 * and its cart button is refused. Otherwise a cart click asks ShoppingCartDao for a row with the
 * same goods id and the current user id. It then either raises that row's quantity by one or
 * inserts a new row with quantity 1.
 */
package com.obvivio.modular.kapoor.adp;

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

public class KapporAdp extends BaseAdapter {
    List<Map<String, Object>> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    AbImageLoader abImageLoader;

    /**
     * Cart data access shared by every row's click handler; each click opens and closes the
     * database itself.
     */
    ShoppingCartDao dao;
    String sql;
    /**
     * 抽象应用程序类，用于维护全局信息
     */
    public Application abApplication = null;
    /**
     * 自定义应用程序类，读取保存的全局变量
     */
    private MyApplication myApplication;
    /**
     * Read once in the constructor from MyApplication.shared, defaulting to an empty string, and
     * used as the user key for every cart query and insert.
     */
    String userid;

    public KapporAdp(Context context, List<Map<String, Object>> mlist) {
        this.mContext = context;
        dao=new ShoppingCartDao(context);
        this.mList = mlist;
        this.mInflater = LayoutInflater.from(mContext);
        abImageLoader = AbImageLoader
                .getInstance(context);
        myApplication = (MyApplication) abApplication;
        userid = MyApplication.shared.getString("userid", "");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the boxed position, not the row map.
        Object o=position;
        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.karporitem, null);
            holder.iv_karpoitem = (ImageView) convertView
                    .findViewById(R.id.iv_karpoitem);
            holder.tv_karporitemname = (TextView) convertView
                    .findViewById(R.id.tv_karporitemname);
            holder.im_karporitem_car = (ImageView) convertView
                    .findViewById(R.id.im_karporitem_car);
            holder.tv_karporitem_price = (TextView) convertView
                    .findViewById(R.id.tv_karporitem_price);
            holder.tv_karporitem_partnum = (TextView) convertView.findViewById(R.id.tv_mall_promum);
            holder.tv_karporitem_protype = (TextView) convertView.findViewById(R.id.tv_mall_protype);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_karporitemname.setText(mList.get(position).get("name")
                .toString());
        // A value of "0" means the product is not on sale, so the price text is replaced; any
        // other value shows the price after the ￥ sign, for example price 12.5 gives ￥12.5.
        if (mList.get(position).get("issale").toString() != null) {
            if (mList.get(position).get("issale").toString().equals("0")) {
                holder.tv_karporitem_price
                        .setText("暂无报价");
            } else {
                holder.tv_karporitem_price.setText("￥"
                        + mList.get(position).get("price").toString());
            }
        }
        holder.tv_karporitem_partnum.setText("商品件号：" + mList.get(position).get("goodsPart").toString());
        holder.tv_karporitem_protype.setText("商品类型：" + mList.get(position).get("goodsSn").toString());
        String urlString = mList.get(position).get("url").toString();
        // The URL kept in the ImageView's tag prevents reloading the same image when a recycled
        // row is bound to the same product again.
        if (holder.iv_karpoitem.getTag() == null
                || !holder.iv_karpoitem.getTag().equals(urlString)) {
            holder.iv_karpoitem.setTag(urlString);
            // 下载网络图片
            abImageLoader.display(holder.iv_karpoitem,
                    "http://www.shop.example/" + urlString,
                    R.drawable.image_empty);
        }

        // The listener is set again on every bind so that the captured position matches the row
        // now shown, even when the view was recycled from another row.
        holder.im_karporitem_car
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(mList.get(position).get("issale")
                                        .toString().equals("0")){
                            Toast.makeText(
                                    mContext,
                                    "商品未上架",
                                    2000).show();
                        }else{
                            dao.startReadableDatabase();
                            String goodid = mList.get(position).get("goodid").toString();
                           sql="goodsid=? and userid=?";
                            // Counts cart rows for this product and user; hh is 0 when the product
                            // is not yet in this user's cart.
                            int hh=dao.queryCount(sql,new String[]{goodid, userid});
                            System.out.println("============shuliang====="+hh);
                            // Existing row: the quantity is incremented in SQL and the price is
                            // overwritten with the current one, so a product held twice becomes 3
                            // at the latest price.
                            if(hh>0){
                                String updateSql="update ShoppingCart set goodsnumber=goodsnumber+1 ," +
                                        "goodsprice=? where goodsid=? and userid= ?";
                                dao.execSql(updateSql, new Object[]{mList.get(position).get("price").toString(), goodid, userid});
                            }else{
                                // New row: every field is copied from the row map, with the
                                // quantity stored as the string "1".
                                ShoppingCart shoppingCart=new ShoppingCart();
                                shoppingCart.setUserid(userid);
                                shoppingCart.setGoodsid(mList.get(position).get("goodid").toString());
                                shoppingCart.setGoodsname(mList.get(position).get("name").toString());
                                shoppingCart.setGoodsurl(mList.get(position).get("url").toString());
                                shoppingCart.setGoodsprice(mList.get(position).get("price").toString());
                                shoppingCart.setGoodsnumber("1");
                                shoppingCart.setGoodsmodel( mList.get(position).get("goodsSn").toString());
                                shoppingCart.setGoodspartno( mList.get(position).get("goodsPart").toString());
                                dao.insert(shoppingCart);
                            }
                            // Closed after either branch, so each click releases the database it
                            // opened.
                            dao.closeDatabase();
                            Toast.makeText(
                                    mContext,
                                    "加入购物车成功",
                                    2000).show();

                        }
                    }
                });
        return convertView;
    }

    class Holder {
        ImageView iv_karpoitem;
        ImageView im_karporitem_car;
        TextView tv_karporitemname;
        TextView tv_karporitem_price;//价格
        TextView tv_karporitem_partnum;//商品件号
        TextView tv_karporitem_protype;//商品类型
    }
}
