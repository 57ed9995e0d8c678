/*
 * Turns a list of rescue maps into list rows. getCount and getItem read the caller's list
 * directly. getView inflates a row once and caches its four views in a Holder kept as the row's
 * tag. On every call, for a new or a recycled row, it rewrites all three texts and the photo from
 * the map at that position.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImageLoaderHelper;

import java.util.List;
import java.util.Map;

/**
 * 救援记录Adapter: one rescue of the customer per row. Each map holds "name" (the remark),
 * "url" (the photo path relative to the app host, may be empty), "stattime" and "endtime".
 */
public class JiuyuanAdp extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; getCount reads its size on each call.
     */
    private List<Map<String, Object>> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public JiuyuanAdp(Context context, List<Map<String, Object>> list) {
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
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row to reuse; only then is the layout
        // inflated and the views looked up.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.jiuyuanlist, parent, false);
            holder.url = (ImageView) convertView.findViewById(R.id.url);
            holder.tv_jiuyuanlist_name = (TextView) convertView.findViewById(R.id.tv_jiuyuanlist_name);
            holder.tv_jiuyuanlist_stattime = (TextView) convertView.findViewById(R.id.tv_jiuyuanlist_stattime);
            holder.tv_jiuyuanlist_endtime = (TextView) convertView.findViewById(R.id.tv_jiuyuanlist_endtime);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Map<String, Object> map = mList.get(position);
        // String.valueOf turns a missing key or null value into the text null, so each map needs
        // all three text keys.
        holder.tv_jiuyuanlist_name.setText(String.valueOf(map.get("name")));
        holder.tv_jiuyuanlist_stattime.setText(String.valueOf(map.get("stattime")));
        holder.tv_jiuyuanlist_endtime.setText(String.valueOf(map.get("endtime")));
        String photo = String.valueOf(map.get("url"));
        // A recycled row may still show another rescue's photo, so an empty path clears it.
        if (photo.length() == 0 || "null".equals(photo)) {
            // Stops any load still running for this ImageView, so a slower earlier request cannot
            // paint over the cleared image.
            ImageLoader.getInstance().cancelDisplayTask(holder.url);
            holder.url.setImageDrawable(null);
        } else {
            // The path is appended as is to the fixed host prefix, so upload/a.jpg becomes that
            // prefix followed by upload/a.jpg. The new load also replaces whatever a recycled row
            // last showed.
            ImageLoader.getInstance().displayImage("http://www.app-host.example/" + photo, holder.url,
                    ImageLoaderHelper.getOptiongrid(mContext));
        }
        return convertView;
    }

    class Holder {
        ImageView url;
        TextView tv_jiuyuanlist_name, tv_jiuyuanlist_stattime, tv_jiuyuanlist_endtime;
    }
}
