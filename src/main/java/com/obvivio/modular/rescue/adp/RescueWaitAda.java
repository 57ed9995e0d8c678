/*
 * Turns each row map of a caller-supplied list into a rescue row: it fills the texts and photo,
 * shows a fee of four times the distance value, and wires four click actions. The map and
 * navigation actions open an activity with the row's "longitude" coordinate pair, and navigation
 * first stores both halves of that pair as floats in the shared preferences editor. The phone icon
 * asks for confirmation before placing a call. The agree button posts the row's id, the status
 * field and the phone to updaterescue, and it removes that row from the shared list when the
 * server answers status "1".
 */
package com.obvivio.modular.rescue.adp;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.addactivity.MapDetActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.rescue.activity.NavigationActivity;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import httptools.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 救援信息列表适配器。
 * 修改救援信息的参数：
 * 1.id
 * 2.status
 * 3.手机号
 */
public class RescueWaitAda extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Assigned from the constructor argument, so removals made here change the caller's list as
     * well.
     */
    List<Map<String, Object>> mList;
    /**
     * Reset from the row on each updaterescue call and read again by its failure log.
     */
    private String id;
    /**
     * Overwritten by every getView and updaterescue call, so it holds whichever row was touched
     * last. The dialog and the request read the phone from mList by position instead.
     */
    private String phone;
    public Application abApplication = null;
    /**
     * Sent as the "status" parameter of every update request, and nothing here ever assigns it a
     * new value.
     */
    private int status = 1;
    MyApplication application = (MyApplication) abApplication;

    public RescueWaitAda(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself, so getItem(3) yields 3 rather than the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View holder pattern: a recycled convertView already carries its Holder as its tag, so
        // findViewById runs only on first inflation.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.rescue_waitlist, null);
            holder.rw_iv_photo = (ImageView) convertView.findViewById(R.id.rw_iv_photo);

            holder.rw_tv_chepai = (TextView) convertView.findViewById(R.id.rw_tv_chepai);
            holder.rw_tv_phone = (TextView) convertView.findViewById(R.id.rw_tv_phone);
            holder.rw_tv_name = (TextView) convertView.findViewById(R.id.rw_tv_name);
            holder.rw_iv_help = (TextView) convertView.findViewById(R.id.rw_iv_help);

            holder.rw_tv_adress = (TextView) convertView.findViewById(R.id.rw_tv_adress);
            holder.rw_tv_reasoncontent = (TextView) convertView.findViewById(R.id.rw_tv_reasoncontent);
            holder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);

            holder.rw_tv_Navigation = (TextView) convertView.findViewById(R.id.rw_tv_Navigation);
            holder.rw_iv_phone = (ImageView) convertView.findViewById(R.id.rw_iv_phone);
            holder.rw_iv_distance = (TextView) convertView.findViewById(R.id.rw_iv_distance);
            holder.rw_iv_dispay = (TextView) convertView.findViewById(R.id.rw_iv_dispay);
            holder.iv_map = (ImageView) convertView.findViewById(R.id.iv_map);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Every row map must contain each key read below, because toString on a missing key throws
        // NullPointerException.
        String pathurl = mList.get(position).get("rw_iv_photo").toString();
        ImageLoader.getInstance().displayImage(pathurl, holder.rw_iv_photo, ImageLoaderHelper.getOptiongrid(mContext));

        holder.rw_tv_chepai.setText(mList.get(position).get("rwchepai").toString());
        holder.rw_tv_phone.setText(mList.get(position).get("phone").toString());
        holder.rw_iv_help.setText(mList.get(position).get("rwhelp").toString());

        holder.rw_tv_adress.setText(mList.get(position).get("rwadress").toString());
        holder.rw_tv_reasoncontent.setText(mList.get(position).get("rwreason").toString());
        Log.i("distance", mList.get(position).get("rw_iv_distance").toString());
        // Distance values may arrive with or without a "km" suffix. For "2.50km" the suffix is
        // stripped, 2.5*4 gives "10.0元" and the text shows as is. For "3" the fee is "12.0元" and
        // the text becomes "3km". A value that is not numeric makes Double.valueOf throw.
        if(mList.get(position).get("rw_iv_distance").toString().contains("km")){
            holder.rw_iv_dispay.setText(String.valueOf(Double.valueOf(mList.get(position).get("rw_iv_distance").toString().replace("km", ""))*4)+"元");
            holder.rw_iv_distance.setText(mList.get(position).get("rw_iv_distance").toString());
        }else {
            holder.rw_iv_dispay.setText(String.valueOf((Double.valueOf(mList.get(position).get("rw_iv_distance").toString())*4))+"元");
            holder.rw_iv_distance.setText((mList.get(position).get("rw_iv_distance").toString())+"km");
        }

        holder.tv_agree.setText(mList.get(position).get("tv_agree").toString());
        holder.rw_tv_name.setText(mList.get(position).get("rw_tv_name").toString());
        // Status 1 leaves the agree button enabled. Any other value, such as the 3 set by the
        // already-handled list, disables it. Every case uses the same background and keeps the
        // button visible.
        int zhuangtai = Integer.parseInt((mList.get(position).get("zhuangtai").toString()));
        // The "longitude" value is a "x,y" pair. A value without a comma makes the second index
        // throw.
        String[] LatLngXY = (mList.get(position).get("longitude").toString()).split(",");
        final String X = LatLngXY[0];
        final String Y = LatLngXY[1];
        phone = mList.get(position).get("phone").toString();
        if (zhuangtai == 1) {
            holder.tv_agree.setBackgroundResource(R.drawable.rescue_yuan);
            holder.tv_agree.setEnabled(true);
            holder.tv_agree.setVisibility(View.VISIBLE);
        } else if (zhuangtai == 2) {
            holder.tv_agree.setBackgroundResource(R.drawable.rescue_yuan);
            holder.tv_agree.setEnabled(false);
            holder.tv_agree.setVisibility(View.VISIBLE);
        } else {
            holder.tv_agree.setBackgroundResource(R.drawable.rescue_yuan);
            holder.tv_agree.setEnabled(false);
            holder.tv_agree.setVisibility(View.VISIBLE);
        }


        /**************点击事件**********************/
        //查看地图详细
        holder.iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapDetActivity.class);
                intent.putExtra("endlatLngXY",mList.get(position).get("longitude").toString());
                mContext.startActivity(intent);
            }
        });

        //拨打电话
        holder.rw_iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog(position);
            }
        });
        //导航
        if (holder.rw_tv_Navigation != null) {
            // Null check guards against a row layout without this view.
            holder.rw_tv_Navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tapped position in the shared index field.
                    index = position;
                    //初始化经纬度
                    MyApplication.editor.putFloat("endlatLngX", Float.parseFloat(X));
                    MyApplication.editor.putFloat("endlatLngY", Float.parseFloat(Y));
                    // commit() writes synchronously, so both values are saved before the activity
                    // is started.
                    MyApplication.editor.commit();

                    Intent intent = new Intent(mContext, NavigationActivity.class);
                    intent.putExtra("endlatLngXY",mList.get(position).get("longitude").toString());
                    mContext.startActivity(intent);
                }
            });
        }
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same index bookkeeping as the navigation click, then the accept request for this
                // row.
                index = position;
                updaterescue(position);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so that recycled rows skip the lookups.
     */
    class Holder {

        ImageView rw_iv_photo;
        TextView rw_tv_chepai, rw_tv_phone, rw_tv_name;
        TextView rw_iv_help;

        //位置
        TextView rw_tv_adress;
        //事故原因
        TextView rw_tv_reasoncontent;
        //接受
        TextView tv_agree;

        TextView rw_tv_Navigation;
        ImageView rw_iv_phone;
        TextView rw_iv_distance;
        TextView rw_iv_dispay;
        ImageView iv_map;
    }

    /**
     * 确认是否拨打电话的对话框
     */
    private void dialog(final int arg0) {
        // The prompt text and the dialed number both come from the row's "phone" value, read at
        // each use.
        final TooPromptdiaog tooProm = new TooPromptdiaog(mContext, "是否呼叫" + mList.get(arg0).get("phone").toString());
        tooProm.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // CALL_PHONE must be granted.
                Intent i = new Intent("android.intent.action.CALL");
                i.setData(Uri.parse("tel:" + mList.get(arg0).get("phone").toString()));
                // The permission is checked when the user confirms. Without it a toast explains
                // and the dialog closes with no call.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
                    tooProm.dismiss();
                    return;
                }
                mContext.startActivity(i);
                tooProm.dismiss();
            }

            @Override
            public void onNoClick() {
            }
        });
        tooProm.show();
    }

    private void updaterescue(int i) {
        // Keeps the map itself rather than the index, so the success callback removes the same row
        // even if the list shifted during the request.
        final Map<String, Object> item = mList.get(i);
        id = mList.get(i).get("id").toString();
        phone = mList.get(i).get("phone").toString();
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("status", status);
        params.put("phone", phone);
        System.out.println("====a=====" +id+"|"+status+"|"+phone);
        Request.Post("http://www.rescue-app.example/index.php/home/app/updaterescue", params, new AbStringHttpResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("recevie", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only the string "1" removes the row and shows the success toast. Any other
                    // status leaves the list unchanged, and malformed JSON is only printed.
                    if (jsonObject.get("status").toString().equals("1")) {
                        // List.remove(Object) uses equals, so it removes the first map equal to
                        // the captured row.
                        mList.remove(item);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "接受救援成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the row stays in place and a timeout toast is shown.
                System.out.println("营救信息log"+id+phone+".."+"http://www.rescue-app.example/index.php/home/app/updaterescue");
                Toast.makeText(mContext, "网络链接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Written by the navigation and agree clicks with the tapped position.
     */
    int index;

}
