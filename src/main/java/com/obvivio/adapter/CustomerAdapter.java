/*
 * Renders customer records as item_customer_list rows, filling name, login name, debt, plate,
 * score, an error marker and a head photo, and wires a dial button. The list is held by reference
 * and read both at bind time and when the dial button is clicked, so a call uses whatever record
 * sits at that position at click time. The photo is fetched through the Universal Image Loader
 * singleton from a fixed host prefix joined to the stored photo path. Tapping dial opens a
 * TooPromptdiaog confirmation, and its yes handler checks CALL_PHONE before it starts the call
 * intent.
 */
package com.obvivio.adapter;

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

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.ListBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
	private Context mContext;
	List<ListBean.DataBean.UserBean.ChildsBean> mList;
	
	private LayoutInflater mInflater;

    public Application abApplication = null;
	ShoppingCartDao dao;
	String sql,userid;
	private MyApplication myApplication;
	private AbImageLoader abImageLoader;
	public CustomerAdapter(Context context,List<ListBean.DataBean.UserBean.ChildsBean> workList) {
		mContext=context;
		mList=workList;
		mInflater = LayoutInflater.from(mContext);

		abImageLoader=AbImageLoader.getInstance(context);
		 myApplication=(MyApplication) abApplication;
		userid=MyApplication.shared.getString("userid", "");
	}
	
	@Override
	public int getCount() {
		// Both branches yield size(), so an empty list gives 0 rows; a null list throws.
		return mList.size()==0?0:mList.size();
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

		if (localView == null) {
			localHolder = new Holder();
			localView = mInflater.inflate(R.layout.item_customer_list, null);
			localHolder.tv_rescueyonghu_name = (TextView) localView.findViewById(R.id.customer_name);
			localHolder.tv_rescueyonghu_phone = (TextView) localView.findViewById(R.id.customer_phonenum);
			localHolder.tv_rescueyonghu_jifen= (TextView) localView.findViewById(R.id.tv_customer_integral);
			localHolder.tv_rescueyonghu_carnum= (TextView) localView.findViewById(R.id.tv_carnum);
			localHolder.tv_customer_qiankuan= (TextView) localView.findViewById(R.id.tv_customer_qiankuan);
			localHolder.im_rescueyonghu_touxiang = (ImageView) localView
			.findViewById(R.id.customer_headimg);
			localHolder.iv_more= (ImageView) localView.findViewById(R.id.iv_customer_more);
			localHolder.iv_dial= (ImageView) localView.findViewById(R.id.iv_customer_dial);
			localHolder.iv_bad= (ImageView) localView.findViewById(R.id.iv_customer_bad);
			localHolder.iv_qian= (ImageView) localView.findViewById(R.id.iv_customer_qian);
			localHolder.iv_error=(ImageView) localView.findViewById(R.id.iv_error);
			localView.setTag(localHolder);
		} else {
			localHolder = (Holder) localView.getTag();
		}
		localHolder.tv_rescueyonghu_name.setText(mList.get(position).getUserName());
		localHolder.tv_rescueyonghu_phone.setText("手机号："+mList.get(position).getLoginName());
		localHolder.tv_customer_qiankuan.setText("欠款:"+mList.get(position).getUserDebt());
		// Treats null, the empty string and the literal text "null" alike as no plate, so the
		// label is shown with nothing after it rather than the word null.
		if(mList.get(position).getPlate()!=null&&!mList.get(position).getPlate().equals("")&&!mList.get(position).getPlate().equals("null")){
			localHolder.tv_rescueyonghu_carnum.setText("车牌号："+mList.get(position).getPlate().toString());
		}else {
			localHolder.tv_rescueyonghu_carnum.setText("车牌号："+"");
		}
		// Uses the same three-way empty check for the score. For example, "120" appears after the
		// label, while null, "" or "null" leaves the label bare.
		if(mList.get(position).getUserScore()!=null&&!mList.get(position).getUserScore().equals("")&&!mList.get(position).getUserScore().equals("null")){
			localHolder.tv_rescueyonghu_jifen.setText("积分："+mList.get(position).getUserScore());
		}else {
			localHolder.tv_rescueyonghu_jifen.setText("积分："+"");
		}

		// Hides the marker only when the OBD error count is exactly 0, and any other value shows
		// it. The else branch is needed because a recycled row may still be VISIBLE from an
		// earlier record.
		if(mList.get(position).getObdErrCount()==0){
			localHolder.iv_error.setVisibility(View.GONE);
		}else {
			localHolder.iv_error.setVisibility(View.VISIBLE);
		}
		Log.i("tupian123","mList="+mList.toString());
		// A null or empty path falls back to a bundled drawable, which also clears a recycled
		// row's old photo. The null test comes first so that equals is never called on null.
		if(mList.get(position).getUserPhoto()==null||mList.get(position).getUserPhoto().equals("")){
			localHolder.im_rescueyonghu_touxiang.setImageResource(R.drawable.cardstepzone_shangpin);
		}else {
			Log.i("tupian123", "http://www.image-host.example/"+mList.get(position).getUserPhoto());
			String url=mList.get(position).getUserPhoto().toString();

			// The load runs asynchronously with options from ImageLoaderHelper.getOptiongrid; a
			// path of "a/b.jpg" requests the fixed prefix followed by "a/b.jpg".
			ImageLoader.getInstance().displayImage("http://www.image-host.example/"+url,localHolder.im_rescueyonghu_touxiang, ImageLoaderHelper.getOptiongrid(mContext));
		}
		// A new listener is set on every bind. It replaces the one left from the row's previous
		// record and captures this call's position.
		localHolder.iv_dial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The prompt text and the tel: URI both come from getLoginName, so the login name
				// serves as the number to dial; a null login name throws here on toString.
				final TooPromptdiaog promptdiaog = new TooPromptdiaog(
						mContext, "是否拨打电话:" + mList.get(position).getLoginName().toString());
				promptdiaog
						.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

							@Override
							public void onYesClick() {

								// ACTION_CALL places the call without a dialer screen, which
								// requires CALL_PHONE. Without that permission a message shows
								// and the dialog closes.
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
	/**
	 * Caches the row's child views for reuse through the view tag.
	 */
	class Holder {
		TextView tv_rescueyonghu_name,tv_rescueyonghu_phone,tv_rescueyonghu_jifen,tv_rescueyonghu_carnum,
				tv_customer_qiankuan;
		ImageView im_rescueyonghu_touxiang,iv_more,iv_dial,iv_bad,iv_qian,iv_error;
	}
}
