/*
 * Shows each map in the list as one upload_item row whose only TextView takes the map's
 * "tv_uplod_zengya" value. Views are recycled through a ViewHolder kept in the view's tag.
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

public class UploadTypeAdp extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    List<Map<String, Object>> mList;

    public UploadTypeAdp(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the map, so callers read mList for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.upload_item, null);
            holder.tv_uplod_zengya = (TextView) convertView.findViewById(R.id.tv_uplod_zengya);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every map must hold this key, since toString is called on its value.
        holder.tv_uplod_zengya.setText(mList.get(position).get("tv_uplod_zengya").toString());
        return convertView;
    }

    class ViewHolder {
       TextView tv_uplod_zengya;
    }
}
