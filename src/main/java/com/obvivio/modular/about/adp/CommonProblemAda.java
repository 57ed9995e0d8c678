/*
 * Shows FAQ entries, each a Common_Entity, as rows with a title, content and a time. getView
 * inflates common_problemlist once per new row and caches the three TextViews in a Holder kept in
 * the row's tag. On every bind, recycled rows included, it fills them from the entity at that
 * position.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Common_Entity;
import com.obvivio.tool.Data_Time;

import java.util.List;

/**
 * 常见问题Adapter
 */
public class CommonProblemAda extends BaseAdapter {
    /**
     * The caller's list is read directly by getCount and getView, so changes only show after
     * notifyDataSetChanged.
     */
    List<Common_Entity> list;
    private Context mContext;
    private LayoutInflater mInflater;


    public CommonProblemAda(Context context, List<Common_Entity> list2) {
        this.mContext = context;
        this.list = list2;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position, so the entity itself must be fetched from list.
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
            convertView = mInflater.inflate(R.layout.common_problemlist, null);
            holder.common_tv_title = (TextView) convertView.findViewById(R.id.common_tv_title);
            holder.common_tv_content = (TextView) convertView.findViewById(R.id.common_tv_content);
            holder.common_tv_time = (TextView) convertView.findViewById(R.id.common_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.common_tv_title.setText(list.get(position).getHtitle());

        holder.common_tv_content.setText(list.get(position).getHcontent());
        // The raw time value is passed through Data_Time.yeatdata, and the text it returns is
        // shown unchanged.
        holder.common_tv_time.setText(Data_Time.yeatdata(list.get(position).getTime()));

        return convertView;
    }

    class Holder {
        TextView common_tv_title, common_tv_content, common_tv_time;
    }
}
