/*
 * Lists storage check records, with the storage name, status name, check number and creation date
 * on each row, and opens the full-screen scanner for a row when it is tapped. The tap hands the
 * chosen check to the scanner through two static fields on FullScreenScannerFragmentActivity and
 * an integer in shared preferences, then starts that activity. modifyNum posts a new quantity for
 * one goods item. When the reply has status 1, it writes the quantity into the given map under
 * kucunnumber and refreshes the list.
 */
package com.obvivio.modular.homepage.adp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;

import httptools.Request;
import httptools.URL;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageCheckAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    public Application abApplication = null;
    MyApplication myApplication;

    /**
     * Each row map must hold storageName, statusName, pdNo, createDate and storageId with non-null
     * values, or toString throws while binding or on a tap.
     */
    List<Map<String, Object>> mList;
    public StorageCheckAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        myApplication = (MyApplication) abApplication;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.storage_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.scheck_tv_name);
            holder.status = (TextView) convertView.findViewById(R.id.scheck_tv_status);
            holder.number = (TextView) convertView.findViewById(R.id.scheck_tv_number);
            holder.time = (TextView) convertView.findViewById(R.id.scheck_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(mList.get(position).get("storageName").toString());
        holder.status.setText(mList.get(position).get("statusName").toString());
        holder.number.setText(mList.get(position).get("pdNo").toString());
        holder.time.setText(mList.get(position).get("createDate").toString());

        // The whole row is clickable, and its listener is replaced on each bind so that it uses
        // the current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are static fields, shared by the whole process, so each tap overwrites the
                // values left by any earlier tap.
                FullScreenScannerFragmentActivity.pdNo = mList.get(position).get("pdNo").toString();
                FullScreenScannerFragmentActivity.storageId = mList.get(position).get("storageId").toString();
                // commit writes synchronously, so the flag is stored before the activity is
                // started on the next lines.
                MyApplication.editor.putInt("saomiao", 11);
                MyApplication.editor.commit();
                Intent intent = new Intent(mContext, FullScreenScannerFragmentActivity.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    //修改数量
    private void modifyNum(final String number, final int position, String goodsId, final Map<String, Object> map) {
        AbRequestParams params = new AbRequestParams();
        params.put("goodsId", goodsId);
        params.put("goodsNum ", number);
        // The service id is read from the jxcid preference at call time.
        params.put("serviceId", MyApplication.shared.getString("jxcid", ""));

        Request.Post(URL.modifyNum, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A body of the literal text null is treated as a failure and shows the same
                // prompt as a status other than 1.
                if (!content.equals("null")) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.get("status").toString().equals("1")) {
                            // The map is changed and set back at position, so position must still
                            // index the same row when the reply arrives, or a different row is
                            // replaced.
                            map.put("kucunnumber", number);
                            mList.set(position, map);
                            notifyDataSetChanged();
                        } else {
                            new Promptdiaog(mContext, "修改失败").show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new Promptdiaog(mContext, "修改失败").show();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Every HTTP failure shows the same timeout toast, whatever the status code.
                Toast.makeText(mContext, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    class Holder {
        private TextView name, status, number, time;
    }
}
