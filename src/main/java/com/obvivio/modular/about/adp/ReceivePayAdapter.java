/*
 * Fills one row per goods entry of the caller's map list. getView inflates receive_paylist only
 * when no row is recycled and caches the four TextViews in a Holder on the row's tag. It then
 * rewrites all four texts from the map at that position.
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
 * 应收应付Adapter of the Business report: per goods its name, model, quantity and amount, and
 * this period's increase and decrease. Reads the map keys Business fills: goodsName, goodsSn,
 * num, Money, zeng, jian.
 */
public class ReceivePayAdapter extends BaseAdapter {

    /**
     * The caller's list itself, read on each call and not copied.
     */
    private List<Map<String, Object>> mList;
    private LayoutInflater mInflater;

    public ReceivePayAdapter(Context context, List<Map<String, Object>> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.receive_paylist, parent, false);
            holder.rpay_tv_name = (TextView) convertView.findViewById(R.id.rpay_tv_name);
            holder.rpay_tv_number = (TextView) convertView.findViewById(R.id.rpay_tv_number);
            holder.tv_in = (TextView) convertView.findViewById(R.id.tv_in);
            holder.tv_out = (TextView) convertView.findViewById(R.id.tv_out);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Map<String, Object> map = mList.get(position);
        holder.rpay_tv_name.setText(String.valueOf(map.get("goodsName")));
        // Three values are joined on one line with two spaces between them. For goodsSn "A1", num
        // 3 and Money 12.5 the text is "A1  x3  ¥12.5", and string concatenation prints a missing
        // key as null.
        holder.rpay_tv_number.setText(map.get("goodsSn") + "  x" + map.get("num") + "  ¥" + map.get("Money"));
        // zeng and jian are shown after their labels as given, with no sign or number formatting.
        holder.tv_in.setText("本期增:" + map.get("zeng"));
        holder.tv_out.setText("本期减:" + map.get("jian"));
        return convertView;
    }

    class Holder {
        TextView rpay_tv_name, rpay_tv_number, tv_in, tv_out;
    }
}
