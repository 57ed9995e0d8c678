/*
 * Shows member rows with avatar, name, login name as phone, a fixed status label and remaining
 * score. The constructor gets the image loader and reads "userid" from MyApplication.shared.
 * getView reuses rows through a Holder in the tag and rebinds the text and avatar for each
 * position, with no click handling.
 */
package com.obvivio.modular.homepage.adp;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.Activite;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NoActiveAdp extends BaseAdapter {
    public Application abApplication = null;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference; the adapter reads the list again on every getView.
     */
    List<Activite.DataBean.UserBean> mList;

    AbImageLoader abImageLoader;

    private MyApplication myApplication;
    // 定义数据库
    ShoppingCartDao dao;
    String sql;
    String userid;

    public NoActiveAdp(Context context, List<Activite.DataBean.UserBean> mList) {

        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);

        // 创建对象
        abImageLoader = AbImageLoader.getInstance(mContext);
        myApplication = (MyApplication) abApplication;
        // Falls back to an empty string when no "userid" is stored. MyApplication.shared must
        // already be set up before this constructor runs.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Child views are looked up only when a row is first inflated, then read back from the
        // tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.active_item, null);
            holder.im_activeitem_touxiang = (ImageView) convertView.findViewById(R.id.im_activeitem_touxiang);
            holder.tv_activeitem_name = (TextView) convertView.findViewById(R.id.tv_activeitem_name);
            holder.tv_activeitem_phone = (TextView) convertView.findViewById(R.id.tv_activeitem_phone);
            holder.tv_activeitem_huyuex = (TextView) convertView.findViewById(R.id.tv_activeitem_huyuex);
            holder.tv_activeitem_jifen = (TextView) convertView.findViewById(R.id.tv_activeitem_jifen);
            holder.bt_active_ckgd = (TextView) convertView.findViewById(R.id.bt_active_ckgd);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // toString() is called on each getter's result, so none of these bean values may be null.
        final String userId = mList.get(position).getUserId().toString();
        String carNumber = mList.get(position).getLoginName().toString();

        holder.tv_activeitem_name.setText(mList.get(position).getUserName().toString());//会员名字
        holder.tv_activeitem_phone.setText("手机号："+mList.get(position).getLoginName().toString()); //电话
        // The status text is the same constant for every row, whatever the bean holds.
        holder.tv_activeitem_huyuex.setText("不活跃"); //不活跃
        holder.tv_activeitem_jifen.setText("剩余积分："+mList.get(position).getUserScore().toString()); //积分


        // The avatar URL is a fixed image-server prefix plus the photo path. Unlike the article
        // adapter, there is no empty check, so an empty path still requests the bare prefix.
        String photoUrl = mList.get(position).getUserPhoto().toString();
        // Prints the full avatar URL to standard output each time a row is bound.
        System.out.println("====11==http://www.image-server.example/" + photoUrl);
        ImageLoader.getInstance().displayImage("http://www.image-server.example/" + photoUrl, holder.im_activeitem_touxiang, ImageLoaderHelper.getOptiongrid(mContext));

        return convertView;
    }

    /**
     * Caches one row's avatar, text fields and the more-info view.
     */
    class Holder {

        ImageView im_activeitem_touxiang;//头像
        TextView tv_activeitem_name;//名字
        TextView tv_activeitem_phone;//电话
        TextView tv_activeitem_huyuex;//活跃状态
        TextView tv_activeitem_jifen;//积分
        TextView bt_active_ckgd;//查看更多


    }



}
