/*
 * Shows one line of text per map in the list. Each row reads the value stored under the key
 * "tv_ruku_gongshang", which is also the name of the view's id. Rows are reused through a
 * ViewHolder kept in the tag.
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

/**
 * 入库工时适配器
 *
 */
public class GongShangAdp extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Each map must hold a non-null value under "tv_ruku_gongshang", because getView calls
     * toString() on it.
     */
    List<Map<String,Object>> mList;
    public GongShangAdp(Context context,List<Map<String,Object>> mList){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position index, not the map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder  = null;
        // Inflation and the findViewById lookup happen only for a new row; recycled rows take
        // their holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gongshang_item, null);
            viewHolder.tv_ruku_gongshang = (TextView) convertView.findViewById(R.id.tv_ruku_gongshang);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Looks up the map at this position and shows its value as text. A missing key gives null,
        // and calling toString() on it throws.
        viewHolder.tv_ruku_gongshang.setText(mList.get(position).get("tv_ruku_gongshang").toString());

            return convertView;
        }
    class ViewHolder{
        TextView tv_ruku_gongshang;

    }
}
