/*
 * Binds a list of maps to custom_item rows, one row per map, and reuses inflated rows through a
 * Holder kept in the view's tag. Each map must carry the keys read in getView, and tian must hold
 * a whole number of days.
 */
package com.obvivio.modular.customerservice.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.kaishiservice.R;

import java.util.List;
import java.util.Map;

public class CustomAdp extends BaseAdapter {
    private Context mcontext;
    List<Map<String, Object>> mList;
    private LayoutInflater infaInflater;
    int index;

    public CustomAdp(Context context, List<Map<String, Object>> list) {
        this.mcontext = context;
        this.mList = list;
        infaInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row's map; callers that need the data must index
        // mList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // A recycled row already has its Holder in the tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (view == null) {
            holder = new Holder();
            view = infaInflater.inflate(R.layout.custom_item, null);
            holder.custom_title = (TextView) view.findViewById(R.id.custom_title);
            holder.custom_iv_shop = (ImageView) view.findViewById(R.id.custom_iv_shop);
            holder.custom_tv_biaoti = (TextView) view.findViewById(R.id.custom_tv_biaoti);
            holder.custom_tv_time = (TextView) view.findViewById(R.id.custom_tv_time);
            holder.custom_tv_zhan = (TextView) view.findViewById(R.id.custom_tv_zhan);
            holder.custom_tv_phone = (TextView) view.findViewById(R.id.custom_tv_phone);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        String image_url = (String) mList.get(i).get("custom_iv_shop");
        AbImageLoader.getInstance(mcontext).display(holder.custom_iv_shop, image_url, R.drawable.image_empty);
        holder.custom_title.setText("编号" + mList.get(i).get("custom_title").toString());
        holder.custom_tv_biaoti.setText(mList.get(i).get("custom_tv_biaoti").toString());
        holder.custom_tv_time.setText(mList.get(i).get("custom_tv_time").toString());
        holder.custom_tv_zhan.setText("服务站:" + mList.get(i).get("custom_tv_zhan").toString());
        holder.custom_tv_phone.setText("联系电话:" + mList.get(i).get("custom_tv_phone").toString());
        //服务时间
        int time=Integer.parseInt(mList.get(i).get("tian").toString());
        System.out.println("xxxxxxxxxxxxxxxxx"+ mList.get(i).get("tian").toString());
        if(time>0){
            holder.custom_tv_time.setText("剩余时间:"+time+"天");
        }else{
        	holder.custom_tv_time.setText("剩余时间:已过期");
        }

        return view;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips the lookups.
     */
    class Holder {
        ImageView custom_iv_shop;
        TextView custom_title, custom_tv_biaoti, custom_tv_time, custom_tv_zhan, custom_tv_phone,custom_tv_shouhou;

    }
}
