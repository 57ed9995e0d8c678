/*
 * Turns a list of knowledge entries into text-only list rows, each with a title, body text, click
 * count, time and a share area. It works the same way as the article adapter: the caller's list is
 * kept by reference, getView reuses rows through a ViewHolder in the tag and rebinds every field,
 * and a tap on the share area sends the title, content and the link URL.WEBVIEW plus id to
 * FenXiang.FXshow.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.tool.FenXiang;

import httptools.URL;

import java.util.List;

/**
 * 汽车知识列表
 *
 */
public class CarSchool_ZhiShi_Item_Adapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference as passed in, so changes the caller makes show up after the list view
     * refreshes.
     */
    private List<CarSchool_ZhiShi_Item_Entity> list;

    public CarSchool_ZhiShi_Item_Adapter(Context context,List<CarSchool_ZhiShi_Item_Entity> list){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position index, not the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The views are looked up only on first inflation. Later binds read them from the tag,
            // so setTag must come before the row can be recycled.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.carschool_zhishi_item_item, null);
                viewHolder.carschool_zhishi_item_item_title = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_title);//标题
                viewHolder.carschool_zhishi_item_item_hengWen = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_hengWen);//文案
                viewHolder.carschool_zhishi_item_item_chakan = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_chakan);//点击次数
                viewHolder.carschool_zhishi_item_item_time = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_time);//时间
                //分享
                viewHolder.carschool_zhishiitem_fenxiang = (RelativeLayout) convertView.findViewById(R.id.carschool_zhishiitem_fenxiang);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // The entity is final so that the click listener below can use it. Each bind rewrites
            // all four text fields, which clears any values left by a recycled row.
            final CarSchool_ZhiShi_Item_Entity entity = list.get(position);
            viewHolder.carschool_zhishi_item_item_title.setText(entity.getD_title());
            viewHolder.carschool_zhishi_item_item_hengWen.setText(entity.getD_content());
            viewHolder.carschool_zhishi_item_item_time.setText(entity.getD_ttime());
            viewHolder.carschool_zhishi_item_item_chakan.setText(entity.getT_cishu());
            // A fresh listener replaces the old one on each bind, so the share target matches the
            // row's current position.
            viewHolder.carschool_zhishiitem_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is built four times from the same id. getId() must not be null
                    // because toString() is called on it.
                    FenXiang.FXshow(mContext,entity.getD_title(), URL.WEBVIEW+entity.getId().toString(), entity.getD_content(), URL.WEBVIEW+entity.getId().toString(),"", URL.WEBVIEW+entity.getId().toString(), URL.WEBVIEW+entity.getId().toString());

                }
            });
            return convertView;

        }
    /**
     * Caches the four text views and the share container of one row.
     */
    class ViewHolder{
        //撰文内容
        TextView carschool_zhishi_item_item_title;
        TextView carschool_zhishi_item_item_hengWen;
        TextView carschool_zhishi_item_item_chakan;
        TextView carschool_zhishi_item_item_time;
        RelativeLayout carschool_zhishiitem_fenxiang;
    }
}
