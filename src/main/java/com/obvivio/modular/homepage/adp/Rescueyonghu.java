/*
 * Binds a list of user rows to list items that show a photo, name, phone number, a count with the
 * 次 suffix and remaining points, and lets the phone icon place a call after a confirmation dialog.
 * getView reuses recycled rows through a Holder stored as the view tag, then refills every field
 * from the row at that position on each call. The photo loads asynchronously through the universal
 * image loader, from a fixed server prefix joined with the row's photo path. A call runs from the
 * icon click to the TooPromptdiaog confirmation, then to a CALL_PHONE permission check, and only
 * then to the call intent.
 */
package com.obvivio.modular.homepage.adp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.RescueBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Rescueyonghu extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Rows shown by the adapter, held by reference, so getCount reflects later changes to this
     * same list once the adapter is notified.
     */
    List<RescueBean.DataBean.UserBean> mList;
    public Application abApplication = null;
    ShoppingCartDao dao;
    String sql;
    String userid;
    AbImageLoader abImageLoader;
    private MyApplication myApplication;

    public Rescueyonghu(Context mContext, List<RescueBean.DataBean.UserBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        abImageLoader = AbImageLoader.getInstance(mContext);
        myApplication = (MyApplication) abApplication;
        // The user id is read once from shared preferences when the adapter is built and is not
        // refreshed afterwards.
        userid = MyApplication.shared.getString("userid", "");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the row object, so callers that need the data
        // must index mList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row inflates the layout and looks up its children; a recycled row takes its
        // cached Holder from the tag and is simply rebound below.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.rescueyonghuitem, null);

            holder.im_rescueyonghu_touxiang = (ImageView) convertView.findViewById(R.id.im_rescueyonghu_touxiang);
            holder.tv_rescueyonghu_name = (TextView) convertView.findViewById(R.id.tv_rescueyonghu_name);
            holder.tv_rescueyonghu_phone = (TextView) convertView.findViewById(R.id.tv_rescueyonghu_phone);
            holder.tv_rescueyonghu_huyuex = (TextView) convertView.findViewById(R.id.tv_rescueyonghu_huyuex);
            holder.tv_rescueyonghu_jifen = (TextView) convertView.findViewById(R.id.tv_rescueyonghu_jifen);
            holder.bt_rescueyonghu_ckgd = (TextView) convertView.findViewById(R.id.bt_rescueyonghu_ckgd);
            holder.im_rescueyonghu_phone = (ImageView) convertView.findViewById(R.id.im_rescueyonghu_phone);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each getter result has toString called on it, so a null field in the row throws
        // NullPointerException while binding.
        String userId = mList.get(position).getUserId().toString();
        String loginName = mList.get(position).getLoginName().toString();
        holder.tv_rescueyonghu_name.setText(mList.get(position).getUserName().toString());
        holder.tv_rescueyonghu_phone.setText("手机号：" + mList.get(position).getLoginName().toString());
        holder.tv_rescueyonghu_huyuex.setText(mList.get(position).getEmergNum().toString() + "次");
        holder.tv_rescueyonghu_jifen.setText("剩余积分：" + mList.get(position).getUserScore().toString());

        String userPhoto = mList.get(position).getUserPhoto().toString();
        // The photo path is appended as given, with no separator or encoding added; for example a
        // path a/b.jpg becomes the prefix followed directly by a/b.jpg.
        String urlPath = "http://www.carservice.example/" + userPhoto;
        ImageLoader.getInstance().displayImage(urlPath, holder.im_rescueyonghu_touxiang, ImageLoaderHelper.getOptiongrid(mContext));

        // A new listener is set on every bind and replaces the one from the row's previous use, so
        // a recycled view dials the number of its current position.
        holder.im_rescueyonghu_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from mList again at click time through the captured final
                // position, not from the value bound earlier.
                final TooPromptdiaog promptdiaog = new TooPromptdiaog(mContext, "是否拨打电话:" + mList.get(position).getLoginName().toString());
                promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The tel: URI carries the login name as the number to dial.
                        intent.setData(Uri.parse("tel:" + mList.get(position).getLoginName().toString()));
                        // ACTION_CALL dials without further user action and needs CALL_PHONE at
                        // runtime. Without the grant nothing is dialed, a message shows and the
                        // dialog closes.
                        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(mContext, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
                            promptdiaog.dismiss();
                            return;
                        }
                        mContext.startActivity(intent);
                        promptdiaog.dismiss();
                    }

                    // Declining performs no action in this adapter.
                    @Override
                    public void onNoClick() {
                    }
                });
                promptdiaog.show();
            }
        });



        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding avoids repeated findViewById
     * lookups.
     */
    class Holder {
        private ImageView im_rescueyonghu_touxiang, im_rescueyonghu_phone;
        private TextView tv_rescueyonghu_name, tv_rescueyonghu_phone, tv_rescueyonghu_huyuex, tv_rescueyonghu_jifen, bt_rescueyonghu_ckgd;
    }
}
