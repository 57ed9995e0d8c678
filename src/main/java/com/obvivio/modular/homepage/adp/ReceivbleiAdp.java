/*
 * Shows customer rows with avatar, name, phone and total debt, plus a dial button. Tapping dial
 * opens a TooPromptdiaog to confirm. On yes, it checks the CALL_PHONE permission and, only if it
 * is granted, starts an ACTION_CALL to the customer's login name as a number; either way the
 * dialog is then dismissed. Rows are reused through a Holder in the tag and rebound on each
 * getView.
 */
package com.obvivio.modular.homepage.adp;

import android.Manifest;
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
import com.obvivio.bean.ReceiveBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReceivbleiAdp extends BaseAdapter {
    public Application abApplication = null;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference. The dial listener reads it again at tap time rather than when the row was
     * bound.
     */
    List<ReceiveBean.DataBean.UserBean> mList;

    AbImageLoader abImageLoader;

    private MyApplication myApplication;
    // 定义数据库
    ShoppingCartDao dao;
    String sql;
    String userid;

    public ReceivbleiAdp(Context context, List<ReceiveBean.DataBean.UserBean> mList) {

        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);

        // 创建对象
        abImageLoader = AbImageLoader.getInstance(mContext);
        myApplication = (MyApplication) abApplication;
        // The default is an empty string when nothing is stored. MyApplication.shared must already
        // be set up.
        userid = MyApplication.shared.getString("userid", "");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Looks up views only for a new row and keeps them in the tag for reuse.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_customer_receive, null);
            holder.im_receivable_touxiang = (ImageView) convertView.findViewById(R.id.customer_headimg);
            holder.tv_receivable_name = (TextView) convertView.findViewById(R.id.customer_receive_name);
            holder.tv_receivable_phone = (TextView) convertView.findViewById(R.id.customer_receive_phonenum);
            holder.tv_receivable_qiankuan = (TextView) convertView.findViewById(R.id.tv_customer_receive_qian);
            holder.iv_dial= (ImageView) convertView.findViewById(R.id.iv_customer_receive_dial);//拨打电话
            holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_customer_receive_more); //更多
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The bean values are passed straight through. String concatenation turns a null login
        // name or debt into the text "null".
        holder.tv_receivable_name.setText(mList.get(position).getUserName());//会员名字
        holder.tv_receivable_phone.setText("手机号："+mList.get(position).getLoginName()); //电话
        holder.tv_receivable_qiankuan.setText("总欠款:"+mList.get(position).getUserDebt());

        // getUserPhoto() must not be null because toString() is called on it. The URL is the
        // image-server prefix plus that path.
        String photoUrl = mList.get(position).getUserPhoto().toString();
        ImageLoader.getInstance().displayImage("http://www.image-server.example/" + photoUrl, holder.im_receivable_touxiang, ImageLoaderHelper.getOptiongrid(mContext));

//拨打电话
        holder.iv_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is made on each tap, and its message includes the login name read
                // at that moment.
                final TooPromptdiaog promptdiaog = new TooPromptdiaog(mContext, "是否拨打电话:" + mList.get(position).getLoginName().toString());
                promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
                    @Override
                    public void onYesClick() {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The login name is used as the phone number, for example "tel:" followed
                        // by the stored digits.
                        Uri data = Uri.parse("tel:" + mList.get(position).getLoginName().toString());
                        intent.setData(data);

                        // ACTION_CALL needs the CALL_PHONE permission. Without it, a message
                        // shows and the dialog closes before any call.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(mContext, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
                            promptdiaog.dismiss();
                            return;
                        }
                        mContext.startActivity(intent);
                        promptdiaog.dismiss();
                    }

                    @Override
                    public void onNoClick() {
                    }
                });
                // The dialog is shown only after its listener is attached, so a yes tap always
                // reaches onYesClick above.
                promptdiaog.show();

            }
        });
        return convertView;
    }

    /**
     * Caches one row's image views and text fields. iv_more is looked up but no listener is
     * attached in this adapter.
     */
    class Holder {
        ImageView im_receivable_touxiang;//头像
        ImageView iv_dial;//拨打电话
        ImageView iv_more;//更多
        TextView tv_receivable_name;//名字
        TextView tv_receivable_phone;//电话
        TextView tv_receivable_qiankuan;//欠款

    }



}
