/*
 * Binds after-sales requests, one map per row, to shouhouwait_list rows. Each row shows the
 * product image, order number, service station, phone, submit time, name and a review status text.
 * Rows are reused through a Holder stored in the view tag.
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

public class ShouhouwaitAda extends BaseAdapter {
    private Context mContext;
    List<Map<String, Object>> mList;

    private LayoutInflater mInflater;

    public ShouhouwaitAda(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the map; read mList for the row data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // Inflation and lookups happen only for a new row; a recycled row takes its Holder back
        // from the tag.
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.shouhouwait_list, null);
            holder.sh_tv_hao = (TextView) view.findViewById(R.id.sh_tv_hao);
            holder.sh_iv_shopping = (ImageView) view.findViewById(R.id.sh_iv_shopping);
            holder.sh_tv_name = (TextView) view.findViewById(R.id.sh_tv_name);
            holder.sh_tv_time = (TextView) view.findViewById(R.id.sh_tv_time);
            holder.sh_tv_zhan = (TextView) view.findViewById(R.id.sh_tv_zhan);
            holder.sh_tv_phone = (TextView) view.findViewById(R.id.sh_tv_phone);
            holder.sh_tv_shouhou = (TextView) view.findViewById(R.id.sh_tv_shouhou);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // goodsurl is a path appended to the site root. The (String) casts need these values to be
        // Strings or null, and a null value concatenates as the text "null", as in "服务站:null".
        String Url = "http://www.partsmall.example/" + (String) mList.get(i).get("goodsurl");
        AbImageLoader.getInstance(mContext).display(holder.sh_iv_shopping, Url, R.drawable.image_empty);
        holder.sh_tv_hao.setText("编号:" + (String) mList.get(i).get("orderNo"));
        holder.sh_tv_zhan.setText("服务站:" + (String) mList.get(i).get("remark"));
        holder.sh_tv_phone.setText("电话:" + (String) mList.get(i).get("phone"));
        holder.sh_tv_time.setText("提交时间:" + mList.get(i).get("createTime").toString());
        holder.sh_tv_name.setText((String) mList.get(i).get("goodsName"));
        // shu must parse as an int. It maps 1 to 未通过, 2 to 审核中 and every other number to 已通过, the
        // same codes ShouhouDetails reads.
        int shu = Integer.parseInt(mList.get(i).get("shu").toString());
        // =======================================将状态码转化为中文
        if (shu == 1) {
            holder.sh_tv_shouhou.setText("未通过");
        } else if (shu == 2) {
            holder.sh_tv_shouhou.setText("审核中");
        } else {
            holder.sh_tv_shouhou.setText("已通过");
        }
        return view;
    }

    /**
     * Holds one row's image and text views so that getView can rebind a recycled row directly.
     */
    class Holder {
        ImageView sh_iv_shopping;
        TextView sh_tv_hao, sh_tv_name, sh_tv_time, sh_tv_zhan, sh_tv_phone, sh_tv_shouhou;
    }
}
