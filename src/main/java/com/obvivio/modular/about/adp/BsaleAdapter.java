/*
 * Fills sale rows from string-keyed maps, one map per row, using the same item_caigou layout as
 * the purchase list. Only four TextViews are looked up and filled, so no part-number view is bound
 * here. Recycled rows come back with their Holder in the tag, so the lookups happen once per
 * inflated row.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

import java.util.List;
import java.util.Map;

/**
 * 我要卖
 */
public class BsaleAdapter extends BaseAdapter {

    List<Map<String, Object>> mList;
    private Context mContext;
    private LayoutInflater mInflater;


    public BsaleAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the map, so the row data has to be read from mList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_caigou, null);
            holder.bpro_goods = (TextView) convertView.findViewById(R.id.bpro_goods);
            holder.bpro_xinghao = (TextView) convertView.findViewById(R.id.bpro_xinghao);
            holder.bpro_number = (TextView) convertView.findViewById(R.id.bpro_number);
            holder.bpro_price = (TextView) convertView.findViewById(R.id.bpro_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.bpro_goods.setText(mList.get(position).get("goodsName").toString());
        // Concatenating with an empty string adds no prefix, so the model and quantity show as
        // they are, and toString still throws if the key is missing.
        holder.bpro_xinghao.setText("" + mList.get(position).get("goodsSn").toString());
        holder.bpro_number.setText("" + mList.get(position).get("num").toString());
        // Only the price gets a currency prefix, so a Money value of 25 shows as ¥25.
        holder.bpro_price.setText("¥" + mList.get(position).get("Money").toString());

        return convertView;
    }

    class Holder {
        TextView bpro_goods, bpro_xinghao, bpro_number, bpro_price;
    }
}
