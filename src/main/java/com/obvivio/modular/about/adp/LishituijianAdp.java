/*
 * Shows a list of recommendation maps as rows. getView inflates the lishituijian layout only when
 * no row is recycled and keeps its four TextViews in a Holder set as the view tag. It then fills
 * all four from the map at the given position.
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
 * 历史推荐Adapter: one recommended person per row. Each map holds "name", "phone", "diqu" (the
 * region names already joined) and "dizhi" (the street address).
 */
public class LishituijianAdp extends BaseAdapter {

    /**
     * The caller's list itself, read on each getCount and getView call rather than copied.
     */
    private List<Map<String, Object>> mList;
    private LayoutInflater mInflater;

    public LishituijianAdp(Context context, List<Map<String, Object>> list) {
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
            convertView = mInflater.inflate(R.layout.lishituijian, parent, false);
            holder.tv_lishituijian_name = (TextView) convertView.findViewById(R.id.tv_lishituijian_name);
            holder.tv_lishituijian_phone = (TextView) convertView.findViewById(R.id.tv_lishituijian_phone);
            holder.tv_lishituijian_diqu = (TextView) convertView.findViewById(R.id.tv_lishituijian_diqu);
            holder.tv_lishituijian_dizhi = (TextView) convertView.findViewById(R.id.tv_lishituijian_dizhi);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the cached views and skips the findViewById lookups.
            holder = (Holder) convertView.getTag();
        }
        Map<String, Object> map = mList.get(position);
        // Every field is set on every bind, so a recycled row never keeps another person's text. A
        // missing key or null value prints as the text null via String.valueOf.
        holder.tv_lishituijian_name.setText(String.valueOf(map.get("name")));
        holder.tv_lishituijian_phone.setText(String.valueOf(map.get("phone")));
        holder.tv_lishituijian_diqu.setText(String.valueOf(map.get("diqu")));
        holder.tv_lishituijian_dizhi.setText(String.valueOf(map.get("dizhi")));
        return convertView;
    }

    class Holder {
        TextView tv_lishituijian_name, tv_lishituijian_phone, tv_lishituijian_diqu, tv_lishituijian_dizhi;
    }
}
