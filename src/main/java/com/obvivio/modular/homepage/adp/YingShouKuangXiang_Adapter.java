/*
 * Binds a list of YingShouKuangXiang_Entity rows to items with three text fields, filled from
 * bianhao, jiner and riqi in that order. Recycled rows reuse the ViewHolder kept in the view tag,
 * so inflation and view lookup happen only for new rows.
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

public class YingShouKuangXiang_Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<YingShouKuangXiang_Entity> list;
    public YingShouKuangXiang_Adapter(Context mContext, List<YingShouKuangXiang_Entity> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.yingshoukuangxiang_item, null);

            holder.yskx_title = (TextView) convertView.findViewById(R.id.yskx_title);
            holder.yskx_content = (TextView) convertView.findViewById(R.id.yskx_content);
            holder.yskx_time = (TextView) convertView.findViewById(R.id.yskx_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final YingShouKuangXiang_Entity bean = list.get(position);
        // The raw strings go straight to setText; a null field shows as empty text instead of
        // failing.
        holder.yskx_title.setText(bean.getBianhao());
        holder.yskx_content.setText(bean.getJiner());
        holder.yskx_time.setText(bean.getRiqi());
        return convertView;
    }

    class ViewHolder {
        TextView yskx_title,yskx_content,yskx_time;
    }
}
