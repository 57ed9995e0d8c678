/*
 * Lists customers with name, phone, points and plate number, and lets a dial icon start a call to
 * that customer. getView reuses row views through a Holder kept as the view tag and rebinds the
 * dial listener each time. A click opens a TooPromptdiaog, and only its yes callback checks the
 * call permission and starts an ACTION_CALL intent. That intent uses the customer's login name as
 * the number.
 */
package com.obvivio.adapter;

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
import com.obvivio.bean.ListBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import java.util.List;

public class SosoAdapter extends BaseAdapter {
	private Context mContext; // 上下文
	public  Application abApplication=null;
	private LayoutInflater mInflater; // 布局填充器
	AbImageLoader abImageLoader;
	List<ListBean.DataBean.UserBean.ChildsBean> mList;
	ShoppingCartDao dao;
	private MyApplication myApplication;
	String userid,sql;

	public SosoAdapter(Context context, List<ListBean.DataBean.UserBean.ChildsBean> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
		// 初始化图片下载器
		abImageLoader = AbImageLoader.getInstance(context);
		myApplication=(MyApplication)abApplication;
		// Read once at construction, defaulting to an empty string when no user id is stored.
		userid= myApplication.shared.getString("userid","");
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the customer bean.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	class Holder {
		ImageView im_rescueyonghu_touxiang; //头像
		TextView tv_rescueyonghu_name, tv_rescueyonghu_phone, tv_rescueyonghu_jifen, tv_rescueyonghu_carnum;
		ImageView iv_more, iv_dial, iv_bad, iv_qian;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// 普通Item View
		if (convertView == null) {
			holder = new Holder();
			// 绑定布局
			convertView = mInflater.inflate(R.layout.item_customer_list, null);
			holder.im_rescueyonghu_touxiang = (ImageView) convertView.findViewById(R.id.customer_headimg);
			holder.tv_rescueyonghu_name = (TextView) convertView.findViewById(R.id.customer_name);
			holder.tv_rescueyonghu_phone = (TextView) convertView.findViewById(R.id.customer_phonenum);
			holder.tv_rescueyonghu_jifen = (TextView) convertView.findViewById(R.id.tv_customer_integral);
			holder.tv_rescueyonghu_carnum = (TextView) convertView.findViewById(R.id.tv_carnum);
			holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_customer_more);
			holder.iv_dial = (ImageView) convertView.findViewById(R.id.iv_customer_dial);
			holder.iv_bad = (ImageView) convertView.findViewById(R.id.iv_customer_bad);
			holder.iv_qian = (ImageView) convertView.findViewById(R.id.iv_customer_qian);
			// 设置Tag
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each value goes through toString, so a null name, login name, score or plate throws
		// NullPointerException while the row is bound.
		holder.tv_rescueyonghu_name.setText(mList.get(position).getUserName().toString());
		holder.tv_rescueyonghu_phone.setText("手机号：" + mList.get(position).getLoginName().toString());
		holder.tv_rescueyonghu_jifen.setText("积分：" + mList.get(position).getUserScore().toString());
		holder.tv_rescueyonghu_carnum.setText("车牌号：" + mList.get(position).getPlate().toString());

		//客户打电话功能
		holder.iv_dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login name serves as both the number shown in the prompt and the tel:
				// number, so the user confirms exactly the number that is dialled.
				final TooPromptdiaog promptdiaog = new TooPromptdiaog(mContext, "是否拨打电话:" + mList.get(position).getLoginName().toString());
				promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
					@Override
					public void onYesClick() {
						Intent intent = new Intent(Intent.ACTION_CALL);
						Uri data = Uri.parse("tel:" + mList.get(position).getLoginName().toString());
						intent.setData(data);
						// Without CALL_PHONE this returns with no call and no permission request;
						// a message shows and the dialog closes.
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
				promptdiaog.show();

			}
		});
		return convertView;
	}

}
