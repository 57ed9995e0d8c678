/*
 * Renders blacklist user records into the same item_customer_list row layout used for customers,
 * showing name, login name, score, plate, a reason line in the debt view, and a head photo. Values
 * are concatenated straight after each label, so a null field appears as the text "null". The
 * photo URL is the fixed host prefix plus the stored path, with a null path replaced by an empty
 * string. The dial button opens a confirmation dialog that calls the login name once CALL_PHONE is
 * granted.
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
import com.obvivio.bean.BlackListBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
	private Context mContext;
	List<BlackListBean.DataBean.UserBean> mList;
	
	private LayoutInflater mInflater;

    public Application abApplication = null;
	AbImageLoader abImageLoader;
	ShoppingCartDao dao;
	String sql,userid;
	private MyApplication myApplication;
	public CustomerListAdapter(Context context, List<BlackListBean.DataBean.UserBean> workList) {
		mContext=context;
		mList=workList;
		mInflater = LayoutInflater.from(mContext);

		abImageLoader=AbImageLoader.getInstance(context);
		 myApplication=(MyApplication) abApplication;
		userid=MyApplication.shared.getString("userid", "");
	}
	
	@Override
	public int getCount() {
		// A null list throws here. The list is read live, so the caller must notify the adapter
		// after changing it.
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
		Holder localHolder;
		View localView=convertView;

		// New rows do the lookups and store the Holder as the tag; recycled rows read it back in
		// the else branch.
		if (localView == null) {
			localHolder = new Holder();
			localView = mInflater.inflate(R.layout.item_customer_list, null);
			localHolder.im_rescueyonghu_touxiang = (ImageView) localView.findViewById(R.id.customer_headimg);
			localHolder.tv_rescueyonghu_name = (TextView) localView.findViewById(R.id.customer_name);
			localHolder.tv_rescueyonghu_phone = (TextView) localView.findViewById(R.id.customer_phonenum);
			localHolder.tv_rescueyonghu_jifen= (TextView) localView.findViewById(R.id.tv_customer_integral);
			localHolder.tv_rescueyonghu_carnum= (TextView) localView.findViewById(R.id.tv_carnum);
			localHolder.tv_customer_qiankuan= (TextView) localView.findViewById(R.id.tv_customer_qiankuan);
			localHolder.iv_more= (ImageView) localView.findViewById(R.id.iv_customer_more);
			localHolder.iv_dial= (ImageView) localView.findViewById(R.id.iv_customer_dial);
			localHolder.iv_bad= (ImageView) localView.findViewById(R.id.iv_customer_bad);
			localHolder.iv_qian= (ImageView) localView.findViewById(R.id.iv_customer_qian);
			localView.setTag(localHolder);
		} else {
			localHolder = (Holder) localView.getTag();
		}
		localHolder.tv_rescueyonghu_name.setText(mList.get(position).getUserName());
		localHolder.tv_rescueyonghu_phone.setText("手机号："+mList.get(position).getLoginName());
		// String concatenation turns a null score or plate into the text "null"; unlike
		// CustomerAdapter, no empty check is done.
		localHolder.tv_rescueyonghu_jifen.setText("积分："+mList.get(position).getUserScore());
		localHolder.tv_rescueyonghu_carnum.setText("车牌号："+mList.get(position).getPlate());
		// The reason goes into the view that CustomerAdapter uses for debt; the layout is shared,
		// and only the label prefix tells the two apart.
		localHolder.tv_customer_qiankuan.setText("原因："+mList.get(position).getReason());
		String headphoto = mList.get(position).getUserPhoto();
		// Replacing null with "" keeps the URL from ending in "null". An empty path requests the
		// bare prefix, while "abc.png" requests the prefix followed by "abc.png".
		if (headphoto == null) headphoto = "";
		ImageLoader.getInstance().displayImage("http://www.image-host.example/" + headphoto,localHolder.im_rescueyonghu_touxiang, ImageLoaderHelper.getOptiongrid(mContext));
		// A fresh listener on each bind replaces the recycled row's old one and captures this
		// row's position.
		localHolder.iv_dial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TooPromptdiaog promptdiaog = new TooPromptdiaog(
						mContext, "是否拨打电话:" + mList.get(position).getLoginName());
				promptdiaog
						.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

							@Override
							public void onYesClick() {

								// ACTION_CALL needs CALL_PHONE. Without it a message shows and
								// the dialog closes.
								Intent phoneIntent = new Intent(
										"android.intent.action.CALL", Uri
										.parse("tel:"
												+ mList.get(position).getLoginName()));
								//CALL_PHONE权限
								if (ActivityCompat.checkSelfPermission(mContext,
										Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									Toast.makeText(mContext, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
									promptdiaog.dismiss();
									return;
								}

								// This line is reached only once the permission check passes; the
								// dialog is dismissed on both paths, after startActivity here and
								// before return above.
								mContext.startActivity(phoneIntent);
								promptdiaog.dismiss();
							}

							@Override
							public void onNoClick() {
							}
						});
				promptdiaog.show();
			}
		});
		return localView;
	}
	class Holder {
		TextView tv_rescueyonghu_name,tv_rescueyonghu_phone,tv_rescueyonghu_jifen,tv_rescueyonghu_carnum,tv_customer_qiankuan;
		ImageView im_rescueyonghu_touxiang,iv_more,iv_dial,iv_bad,iv_qian;
	}
}
