/*
 * Renders the points-mall catalogue from IntegralMall_Entity objects with an image, name, part
 * number, points-exchange label, market price and validity range. Rows are inflated from
 * integralmall_item once, and their views are cached in a Holder kept in the tag. Each bind joins
 * the entity's image path to a fixed host prefix and hands it to the shared ImageLoader, then
 * builds the label texts by string concatenation.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.IntegralMall_Entity;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分商城Adapter
 */
public class IntegralMll_Adapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller owns this list and getCount reads it live, so changes need notifyDataSetChanged
     * to show.
     */
    private List<IntegralMall_Entity> list;

    public IntegralMll_Adapter(Context context, List<IntegralMall_Entity> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity.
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
            convertView = mInflater.inflate(R.layout.integralmall_item, null);

            holder.jf_mall_fuwzhan = (TextView) convertView.findViewById(R.id.jf_mall_fuwzhan);
            holder.jf_mall_img = (ImageView) convertView.findViewById(R.id.jf_mall_img);
            holder.jf_mall_spnummber = (TextView) convertView.findViewById(R.id.jf_mall_spnummber);
            // The TextView cast also accepts a Button in the layout, because Button extends
            // TextView.
            holder.jf_mall_btn_duihuan = (TextView) convertView.findViewById(R.id.jf_mall_btn_duihuan);
            holder.jf_mall_jiaqian = (TextView) convertView.findViewById(R.id.jf_mall_jiaqian);
            holder.jf_mall_time = (TextView) convertView.findViewById(R.id.jf_mall_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        IntegralMall_Entity integralMall_entity = list.get(position);

        String imgname = integralMall_entity.getGoodsImg();
        String url = "http://www.shop.example/" + imgname;
        ImageLoader.getInstance().displayImage(url, holder.jf_mall_img, ImageLoaderHelper.getOptiongrid(mContext));

        holder.jf_mall_fuwzhan.setText(integralMall_entity.getGoodsName());
        holder.jf_mall_spnummber.setText("商品件号:" + integralMall_entity.getGoodsSn());
        // A needscore of 200 shows as 200积分兑换, and a null value would show the text null.
        holder.jf_mall_btn_duihuan.setText(integralMall_entity.getNeedscore() + "积分兑换");

        holder.jf_mall_jiaqian.setText(integralMall_entity.getMarketPrice());
        // Start and end are joined with an em dash and followed by 有效, so start A and end B show
        // as A—B有效.
        holder.jf_mall_time.setText(integralMall_entity.getStartTime() + "—" + integralMall_entity.getEndTime() + "有效");

        return convertView;
    }

    class Holder {
        TextView jf_mall_fuwzhan, jf_mall_spnummber, jf_mall_jiaqian, jf_mall_time;
        TextView jf_mall_btn_duihuan;
        ImageView jf_mall_img;
    }
}
