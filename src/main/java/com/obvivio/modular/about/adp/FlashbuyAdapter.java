/*
 * Binds flash-sale rows from string-keyed maps to flash_buylist, showing an image, name, plan
 * price, struck-through original price and start and end dates. The image is loaded through
 * AbImageLoader with image_empty as the placeholder. limitTime posts the stored phone number to a
 * server endpoint and, when the reply parses, stores the returned success string in a field. The
 * adapter writes that field only there.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.obvivio.kaishiservice.R;

import httptools.Request;
import httptools.ShareUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashbuyAdapter extends BaseAdapter {

    List<Map<String, Object>> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Holds the success string from the last reply that limitTime parsed, and stays null until one
     * has been parsed.
     */
    private String success;

    public FlashbuyAdapter(Context context, List<Map<String, Object>> list) {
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
        // Returns the position; the row's map stays in mList.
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
            convertView = mInflater.inflate(R.layout.flash_buylist, null);

            holder.pb_iv_good1 = (ImageView) convertView.findViewById(R.id.pb_iv_good1);
            holder.pb_tv_name = (TextView) convertView.findViewById(R.id.pb_tv_name);
            holder.pb_flash_pricen = (TextView) convertView.findViewById(R.id.pb_flash_pricen);
            holder.pb_bt_buy = (Button) convertView.findViewById(R.id.pb_bt_buy);
            holder.pb_flash_price = (TextView) convertView.findViewById(R.id.pb_flash_price);
            holder.pb_tv_stime = (TextView) convertView.findViewById(R.id.pb_tv_stime);
            holder.pb_tv_etime = (TextView) convertView.findViewById(R.id.pb_tv_etime);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // The value is cast straight to String, so a non-String value throws ClassCastException,
        // while a null URL is handed on to the loader.
        String imgUrl = (String) mList.get(position).get("pb_iv_good1");
        AbImageLoader.getInstance(mContext).display(holder.pb_iv_good1, imgUrl, R.drawable.image_empty);

        // The shopname, planPrice, pb_pricen, beginDate and endDate keys must all be present and
        // non-null, since each value is converted with toString.
        holder.pb_tv_name.setText(mList.get(position).get("shopname").toString());

        holder.pb_flash_price.setText(mList.get(position).get("planPrice").toString());

        holder.pb_flash_pricen.setText(mList.get(position).get("pb_pricen").toString());
        // Strikes through the pre-sale price. The flag is added to the existing paint
        // flags. Because it runs on every bind, recycled rows keep it too.
        holder.pb_flash_pricen.getPaint().setFlags(holder.pb_flash_pricen.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.pb_tv_stime.setText(mList.get(position).get("beginDate").toString());
        holder.pb_tv_etime.setText(mList.get(position).get("endDate").toString());

        return convertView;
    }

    // 向服务器查询当前是否可以购买
    private void limitTime() {
        AbRequestParams params = new AbRequestParams();
        // The phone number comes from ShareUtils.isGetPhoneId and is sent as the tel parameter.
        String phone = ShareUtils.isGetPhoneId(mContext);
        params.put("tel", phone);
        Request.Post("http://tt.shop.example:8088/Panduan/panduan.ashx", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    // Expects a top-level object holding a panduan object with a success string. A
                    // malformed body or a missing field lands in the catch and leaves success
                    // unchanged.
                    JSONObject object = new JSONObject(s).getJSONObject("panduan");
                    success = object.getString("success");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Every failure shows the same timeout toast, whatever the status code.
                Toast.makeText(mContext, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    class Holder {
        TextView pb_tv_etime, pb_tv_name, pb_flash_price, pb_flash_pricen, pb_tv_stime;
        ImageView pb_iv_good1;
        Button pb_bt_buy;
    }
}
