/*
 * Lists points-exchange records from ExchaneRecord_Entity objects, showing an image, goods name,
 * needed score, price and an order identifier for each row. New rows are inflated from
 * exchange_recordlist and their views are cached in a Holder kept in the tag, so recycled rows
 * skip the lookups. The thumbnail path is joined to a fixed host prefix and loaded asynchronously
 * through the shared ImageLoader, which may still be fetching after getView returns.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.ExchaneRecord_Entity;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 兑换记录Adapter
 */
public class ExchangeRecordAda extends BaseAdapter {

    /**
     * Owned by the caller and read on every getCount and getView call.
     */
    List<ExchaneRecord_Entity> list;
    private Context mContext;
    private LayoutInflater mInflater;


    public ExchangeRecordAda(Context context, List<ExchaneRecord_Entity> list2) {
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
        // Returns the position, so the record has to be taken from list.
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
            convertView = mInflater.inflate(R.layout.exchange_recordlist, null);
            holder.exchange_img = (ImageView) convertView.findViewById(R.id.exchange_img);
            holder.exchange_fuwzhan = (TextView) convertView.findViewById(R.id.exchange_fuwzhan);
            holder.exchange_spnummber = (TextView) convertView.findViewById(R.id.exchange_spnummber);
            holder.exchange_btn_duihuan = (Button) convertView.findViewById(R.id.exchange_btn_duihuan);
            holder.exchange_jiaqian = (TextView) convertView.findViewById(R.id.exchange_jiaqian);
            holder.exchange_time = (TextView) convertView.findViewById(R.id.exchange_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ExchaneRecord_Entity exchaneRecord_entity = list.get(position);

        String imgname = exchaneRecord_entity.getGoodsThums();

        String url = "http://www.shop.example/" + imgname;
        ImageLoader.getInstance().displayImage(url, holder.exchange_img, ImageLoaderHelper.getOptiongrid(mContext));

        holder.exchange_fuwzhan.setText(exchaneRecord_entity.getGoodsName());
        // The needed score is shown as the button's label rather than in a separate TextView.
        holder.exchange_btn_duihuan.setText(exchaneRecord_entity.getNeedscore());

        holder.exchange_jiaqian.setText(exchaneRecord_entity.getGoodsPrice());
        // The view cached as the time field is filled with the order's unique identifier.
        holder.exchange_time.setText(exchaneRecord_entity.getOrderunique());

        return convertView;
    }

    class Holder {
        ImageView exchange_img;
        TextView exchange_fuwzhan, exchange_spnummber, exchange_jiaqian, exchange_time;
        Button exchange_btn_duihuan;
    }
}
