/*
 * Binds platform message entities to rows. getView inflates message_pingtai_item when no row is
 * recycled and keeps the title, time and content TextViews in a Holder on the row's tag. On every
 * call it sets all three from the entity at that position.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Message_PingTai_Entity;

import java.util.List;

/**
 * 平台消息Adapter: title, time and text of each platform message. A tap (handled by the
 * fragment) opens the message page.
 */
public class Message_PingTai_Adapter extends BaseAdapter {

    /**
     * The caller's list itself; items added to it reach the screen once the owner notifies the
     * adapter of the change.
     */
    private List<Message_PingTai_Entity> list;
    private LayoutInflater mInflater;

    public Message_PingTai_Adapter(Context context, List<Message_PingTai_Entity> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = mInflater.inflate(R.layout.message_pingtai_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.common_tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.common_tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.common_tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Message_PingTai_Entity item = list.get(position);
        // The entity's strings go in unchanged; createTime is shown as stored, with no date
        // formatting.
        holder.title.setText(item.getMsgTitle());
        holder.time.setText(item.getCreateTime());
        holder.content.setText(item.getMsgContent());
        return convertView;
    }

    class Holder {
        TextView title, time, content;
    }
}
