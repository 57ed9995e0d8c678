/*
 * Binds cart rows (maps keyed by sclname, sclbianhao, scljianhao, sclprice, number, goodsid and
 * imgurl) to list items with a checkbox, a quantity field and plus/minus buttons. Selection is
 * held in a static map from list position to Boolean, which the constructor rebuilds with every
 * row unselected. Each quantity change is written to the local ShoppingCart table for the stored
 * user and copied back into the row map. It is then followed by a what=10 message to the caller's
 * Handler carrying the total of the selected rows. Selection changes also send what=11 with
 * whether every row is selected.
 */
package com.obvivio.modular.about.adp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ShoppingCarAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;

    /**
     * Static, so every adapter instance and any caller of setIsSelected share one map; keys are
     * list positions, not goods ids, and every position must have an entry because lookups are
     * unboxed to boolean.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private MyApplication myApplication;
    public Application abApplication = null;

    AbImageLoader abImageLoader;
    List<Map<String, Object>> mList;
    ShoppingCartDao dao;
    /**
     * Read once at construction from shared preferences, defaulting to an empty string; it scopes
     * every database update to this user.
     */
    String userid;

    public ShoppingCarAdapter(Context context, List<Map<String, Object>> list,
                              Handler handle) {
        mHandler = handle;
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        dao = new ShoppingCartDao(mContext);
        myApplication = (MyApplication) abApplication;
        userid = MyApplication.shared.getString("userid", "");

        abImageLoader = AbImageLoader.getInstance(context);

        //新建一个保存是否被选中的集合
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after mList is set and the map is created, so each current position starts with
        // an entry.
        this.initDate();
    }

    /**
     * Puts false for positions 0 to size-1; entries for those keys are overwritten, and any keys
     * beyond the current size are left as they are.
     */
    public void initDate() {
        for (int i = 0; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position itself, not the row map; callers that need row data read mList
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.shopping_cartlist, null);
            holder.scl_tv_name = (TextView) convertView
                    .findViewById(R.id.scl_tv_name);
            holder.scl_tv_bianhao = (TextView) convertView
                    .findViewById(R.id.scl_tv_bianhao);
            holder.scl_tv_jianhao = (TextView) convertView
                    .findViewById(R.id.scl_tv_jianhao);
            holder.scl_tv_price = (TextView) convertView
                    .findViewById(R.id.scl_tv_price);

            holder.scl_iv_goods = (ImageView) convertView
                    .findViewById(R.id.scl_iv_goods);
            holder.scl_et_tian = (EditText) convertView
                    .findViewById(R.id.scl_et_tian);
            holder.scl_iv_jia = (ImageView) convertView
                    .findViewById(R.id.scl_iv_jia);
            holder.scl_iv_jian = (ImageView) convertView
                    .findViewById(R.id.scl_iv_jian);
            holder.scl_rb_xuan = (CheckBox) convertView
                    .findViewById(R.id.scl_rb_xuan);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //设置内容
        holder.scl_tv_name.setText(mList.get(position).get("sclname").toString());
        holder.scl_tv_bianhao.setText(mList.get(position).get("sclbianhao").toString());
        holder.scl_tv_jianhao.setText(mList.get(position).get("scljianhao").toString());
        holder.scl_tv_price.setText(mList.get(position).get("sclprice").toString());
        holder.scl_et_tian.setText(mList.get(position).get("number").toString());
        final String goodsid = mList.get(position).get("goodsid").toString();
        final String imgurl = mList.get(position).get("imgurl").toString();

        // 根据isSelected来设置Checkbox的选中状况
        System.out.println("========1111============" + isSelected.get(position));

        holder.scl_rb_xuan.setChecked(getIsSelected().get(position));
        // The image view's tag remembers the imgurl it last loaded, so a recycled view showing the
        // same image skips reloading; a new or different url replaces the tag and starts a load
        // with a placeholder.
        if (null == holder.scl_iv_goods.getTag() || !holder.scl_iv_goods.getTag().equals(imgurl)) {
            holder.scl_iv_goods.setTag(imgurl);
            abImageLoader.display(holder.scl_iv_goods, "http://www.shop.example/" + imgurl, R.drawable.image_empty);
        }
        holder.scl_iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the field's current text, so an empty or non-numeric field throws here;
                // for example, text "3" becomes "4".
                String tian = "" + (Integer.parseInt(holder.scl_et_tian.getText().toString()) + 1);
                holder.scl_et_tian.setText(tian);
                update(tian, goodsid);
                mList.get(position).put("number", holder.scl_et_tian.getText().toString());
                mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
            }
        });

        holder.scl_iv_jian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String jian = holder.scl_et_tian.getText().toString();
                // Decrement stops at 1: with "1" nothing changes and no message is sent, while "5"
                // becomes "4".
                if (Integer.parseInt(jian) > 1) {
                    String tian = "" + (Integer.parseInt(jian) - 1);
                    holder.scl_et_tian.setText(tian);
                    update(tian, goodsid);
                    mList.get(position).put("number", holder.scl_et_tian.getText().toString());
                    mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
                }
            }
        });
        holder.scl_et_tian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field persists the typed value, stores it in mList and re-sends the
                // total. Empty text restores the stored number instead.
                if (!hasFocus) {
                    String tian = holder.scl_et_tian.getText().toString();
                    if (tian.length() == 0) {
                        holder.scl_et_tian.setText(mList.get(position).get("number").toString());
                        return;
                    }
                    update(tian, goodsid);
                    mList.get(position).put("number", tian);
                    mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
                }
            }
        });
        // On a tap the checkbox toggles first, firing this listener, which leaves the map
        // unchanged and reports totals from the current map; the click listener below then flips
        // the map and reports again.
        holder.scl_rb_xuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getIsSelected().get(position))
                    getIsSelected().put(position, true);
                else
                    getIsSelected().put(position, false);

                mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
                mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
            }
        });
        // Flips the stored selection for this position, which getView, getTotalPrice and
        // isAllSelected all read, then sends the new total (what=10) and the all-selected flag
        // (what=11).
        holder.scl_rb_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIsSelected().get(position))
                    getIsSelected().put(position, false);
                else
                    getIsSelected().put(position, true);
                mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
                mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
            }
        });
        return convertView;

    }

    class Holder {
        TextView scl_tv_name; //项目
        TextView scl_tv_bianhao;
        TextView scl_tv_jianhao;//简号
        TextView scl_tv_price;//价格
        ImageView scl_iv_goods; //图片
        EditText scl_et_tian;//文本框
        ImageView scl_iv_jia; //加
        ImageView scl_iv_jian;  //减
        CheckBox scl_rb_xuan; //选择框
    }

    /**
     * Returns the shared static map itself, so writes by callers change what every adapter reads.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ShoppingCarAdapter.isSelected = isSelected;
    }

    /**
     * Sums price times quantity over selected rows only; the price text has the fullwidth ￥ sign
     * stripped before parsing, so "￥12.50" with number "3" adds 37.5, and text that still fails to
     * parse throws.
     */
    private double getTotalPrice() {
        double sum = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (getIsSelected().get(i)) {
                double price = Double.parseDouble(mList.get(i).get("sclprice").toString().replaceAll("\uffe5", ""));
                int num = Integer.parseInt(mList.get(i).get("number").toString());
                sum += price * num;
            }
        }
        return sum;
    }

    /**
     * Returns false at the first unselected row; an empty list returns true.
     */
    private boolean isAllSelected() {
        boolean is = true;
        for (int i = 0; i < mList.size(); i++) {
            if (getIsSelected().get(i)) {
                is = true;
            } else {
                return false;
            }
        }
        return is;

    }

    /**
     * Sets goodsnumber on the row matching both goods id and stored user id, passing the values as
     * bound parameters; the database is opened and closed on every call, and the quantity is
     * written as the raw text.
     */
    private void update(String tianshu, String goodsid) {
        dao.startReadableDatabase();
        // 数量、商品和用户作为参数绑定，不拼进SQL
        String sql = "update ShoppingCart set goodsnumber=?"
                + " where goodsid=? and userid=?";
        dao.execSql(sql, new Object[]{tianshu, goodsid, userid});
        dao.closeDatabase();
    }

}
