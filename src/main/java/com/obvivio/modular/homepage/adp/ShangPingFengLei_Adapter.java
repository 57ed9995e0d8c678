/*
 * Shows goods items with image, name, model, part number and price, and adds an item to a locally
 * stored shopping cart when its cart icon is tapped. getView binds one ShangPingFenLei_Entity per
 * row and keeps its views in a holder stored as the tag. A tap opens the ShoppingCartDao database
 * and counts the rows that match the goods id and the current user id from shared preferences. It
 * then raises the existing quantity or inserts a new row with quantity one, closes the database
 * and shows a confirmation dialog. The dao is created once in the constructor and shared by the
 * listeners of every row.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShangPingFengLei_Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ShangPingFenLei_Entity> list;
    /**
     * One dao serves the whole adapter; each tap opens it before its query and closes it after its
     * write.
     */
    ShoppingCartDao dao;
    /**
     * Both the dialog and the sql field are overwritten on each tap, so they only ever hold the
     * values from the latest tap.
     */
    Promptdiaog promptdiaog;
    String sql;
    public ShangPingFengLei_Adapter(Context mContext, List<ShangPingFenLei_Entity> list) {
        this.mContext = mContext;
        dao = new ShoppingCartDao(mContext);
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
        Holderer holder;
        if (convertView == null) {
            holder = new Holderer();
            convertView = mInflater.inflate(R.layout.shangpinfenlei_item, null);

            holder.spfl_img = (ImageView) convertView.findViewById(R.id.spfl_imger);
            holder.spfl_gouwuche = (ImageView) convertView.findViewById(R.id.spfl_gouwuche);
            holder.spfl_title = (TextView) convertView.findViewById(R.id.spfl_title);
            holder.spfl_xinghao = (TextView) convertView.findViewById(R.id.spfl_xinghao);
            holder.spfl_jianshu = (TextView) convertView.findViewById(R.id.spfl_jianshu);
            holder.spfl_jiaqian = (TextView) convertView.findViewById(R.id.spfl_jiaqian);
            convertView.setTag(holder);
        } else {
            holder = (Holderer) convertView.getTag();
        }
        final ShangPingFenLei_Entity bean = list.get(position);
        // The image path from the entity is appended to a fixed server prefix as given.
        String path = "http://www.carservice.example/" + bean.getGoodsImg();

        ImageLoader.getInstance().displayImage(path, holder.spfl_img, ImageLoaderHelper.getOptiongrid(mContext));
        holder.spfl_title.setText(bean.getGoodsName());
        holder.spfl_xinghao.setText("商品型号:" + bean.getGoodsSn());
        holder.spfl_jianshu.setText("商品件号:" + bean.getGoodsPart());
        holder.spfl_jiaqian.setText("¥" + bean.getShopPrice());
        Log.i("cjn","这个是不是商品价钱"+bean.getShopPrice());
        // The listener is replaced on every bind and captures the final bean, so a tap always acts
        // on the goods item currently shown in this row.
        holder.spfl_gouwuche.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        dao.startReadableDatabase();

                                                        // Cart rows are keyed by the pair of goods id and
                                                        // user id, so the same goods item added by two users
                                                        // makes two separate rows.
                                                        sql = "goodsid=? and userid=?";
                                                        // The user id is read from shared preferences at
                                                        // each tap, so it follows whichever user is stored
                                                        // at that moment.
                                                        String[] whereArgs = new String[]{bean.getGoodid().toString(), MyApplication.shared.getString("userid", "")};

                                                        // If the pair already exists, the quantity is raised
                                                        // in SQL and the stored price is replaced by the
                                                        // current shop price; for example, a row with
                                                        // goodsnumber 2 becomes 3 at the latest price.
                                                        // Otherwise a new row is built from the entity.
                                                        if (dao.queryCount(sql, whereArgs) > 0) {
                                                            // The three placeholders are bound in order: price,
                                                            // goods id, then user id, which is the order of the
                                                            // argument array below.
                                                            String sql2 = "update ShoppingCart set goodsnumber=goodsnumber+1 " + " ,goodsprice=?" + " where goodsid=? and userid=?";
                                                            dao.execSql(sql2, new String[]{bean.getShopPrice().toString(), bean.getGoodid().toString(), MyApplication.shared.getString("userid", "")});
                                                        } else {
                                                            ShoppingCart shoppingCart = new ShoppingCart();
                                                            shoppingCart.setUserid(MyApplication.shared.getString("userid", ""));
                                                            shoppingCart.setGoodsid(bean.getGoodid().toString());
                                                            shoppingCart.setGoodsname(bean.getGoodsName().toString());
                                                            shoppingCart.setGoodsurl(bean.getGoodsImg().toString());
                                                            shoppingCart.setGoodsprice(bean.getShopPrice().toString());
                                                            // The quantity is stored as the text "1"; the
                                                            // increment above still yields 2 from it, because
                                                            // SQLite converts numeric text in arithmetic.
                                                            shoppingCart.setGoodsnumber("1");
                                                            shoppingCart.setGoodsmodel(bean.getGoodsSn().toString());
                                                            shoppingCart.setGoodspartno(bean.getGoodsPart().toString());
                                                            dao.insert(shoppingCart);
                                                        }
                                                        // The database is closed before the dialog is shown,
                                                        // so it is not left open while the user reads the
                                                        // prompt.
                                                        dao.closeDatabase();
                                                        promptdiaog = new Promptdiaog(mContext, "加入购物车成功");
                                                        promptdiaog.show();
                                                    }
                                                }

        );
        return convertView;
    }

    /**
     * Holds the views found once per inflated row for reuse when the row is recycled.
     */
    class Holderer {
        ImageView spfl_img, spfl_gouwuche;
        TextView spfl_title, spfl_xinghao, spfl_jianshu, spfl_jiaqian;
    }
}
