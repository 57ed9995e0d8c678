/*
 * Binds a list of string-keyed maps to purchase rows inflated from item_caigou, one map per row.
 * getView reuses a recycled row through the Holder stored in its tag, so the five TextView lookups
 * run only when a row is first inflated, and every bind then overwrites all five texts. Each map
 * must hold non-null goodsName, goodsSn, num and Money values, since toString is called on each
 * one.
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
 * 我的采购
 */
public class BprocurementlAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference and getCount reads its size on every call, so after
     * changing the list the caller must notify the adapter.
     */
    List<Map<String, Object>> mList;
    private Context mContext;
    private LayoutInflater mInflater;


    public BprocurementlAdapter(Context context, List<Map<String, Object>> list) {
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
        // Returns the position itself rather than the row's map, so callers that need the data
        // must index mList.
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
            // This runs after setTag and still takes effect, because the tag holds the same Holder
            // object that this lookup fills.
            holder.bpro_jianhao = (TextView) convertView.findViewById(R.id.bpro_jianhao);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.bpro_goods.setText(mList.get(position).get("goodsName").toString());
        holder.bpro_xinghao.setText("商品型号:" + mList.get(position).get("goodsSn").toString());
        holder.bpro_number.setText("x" + mList.get(position).get("num").toString());
        holder.bpro_price.setText("¥" + mList.get(position).get("Money").toString());
        // The part-number label is a fixed literal, so it is identical for every row.
        holder.bpro_jianhao.setText("商品件号:" + "1180-ESD");

        return convertView;
    }

    class Holder {
        TextView bpro_goods, bpro_xinghao, bpro_number, bpro_price, bpro_jianhao;
    }
}
