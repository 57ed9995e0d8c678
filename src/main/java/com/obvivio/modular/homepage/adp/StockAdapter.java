/*
 * Displays stock rows, each a map, as four text fields: goods name, goods number, storage quantity
 * and spec. getView inflates stock_list only for new rows, caches the text views in a Holder kept
 * in the tag, and rebinds all four fields on every call.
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
import java.util.Map;

public class StockAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    List<Map<String, Object>> mList;
    public StockAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.stock_list, null);
            holder.stockl_tv_goods = (TextView) convertView.findViewById(R.id.stockl_tv_goods);
            holder.stockl_tv_xinghao = (TextView) convertView.findViewById(R.id.stockl_tv_xinghao);
            holder.stockl_tv_number = (TextView) convertView.findViewById(R.id.stockl_tv_number);
            holder.stockl_tv_moudle = (TextView) convertView.findViewById(R.id.stockl_tv_moudle);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Each map must hold goodsName, goodsNumber, storageqty and goodsSpec with non-null
        // values; a missing key yields null, and toString then throws NullPointerException. Values
        // of any type are shown through toString, so a numeric quantity of 5 shows as 5.
        holder.stockl_tv_goods.setText(mList.get(position).get("goodsName").toString());
        holder.stockl_tv_xinghao.setText(mList.get(position).get("goodsNumber").toString());
        holder.stockl_tv_number.setText(mList.get(position).get("storageqty").toString());
        holder.stockl_tv_moudle.setText(mList.get(position).get("goodsSpec").toString());
        return convertView;
    }

    class Holder {
        private TextView stockl_tv_goods, stockl_tv_xinghao, stockl_tv_number, stockl_tv_moudle;
    }
}
