/*
 * Binds a list of users to birthday rows showing name, phone, birth value, remaining points and an
 * avatar. The list view calls getCount and then getView per visible position. getView reuses
 * recycled rows through a Holder tag, so each bind rewrites the texts and the image. The list
 * passed in is kept by reference and read again on every call.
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
import com.obvivio.bean.BirthBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BirthdayAdp extends BaseAdapter {

	public Application abApplication = null;

	private Context mContext;
	List<BirthBean.DataBean.UserBean> mList;
	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;
	private MyApplication myApplication;
	String userid;

	ShoppingCartDao dao;

	String sql;

	class Holder {
		ImageView im_birthday_touxiang;
		TextView tv_birthday_name, tv_birthday_phone, tv_birthday_huyuex,
				tv_birthday_jifen;
		TextView bt_birthday_ckgd;

	}

	public BirthdayAdp(Context mContext, List<BirthBean.DataBean.UserBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(this.mContext);
		abImageLoader = AbImageLoader.getInstance(mContext);
		myApplication = (MyApplication) abApplication;
		// Reads the stored user id once from the shared store on MyApplication, with an empty
		// string when it is absent.
		userid = MyApplication.shared.getString("userid", "");
	}

	@Override
	public int getCount() {
		// The row count is taken from the referenced list each time it is asked for, so the list
		// must be non-null.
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
		final Holder holder;
		// With no recycled row, a new one is inflated and its child views are cached in a Holder
		// set as its tag. A recycled row returns that Holder from getTag instead.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.birthdayitem, null);
			holder.im_birthday_touxiang = (ImageView) convertView
					.findViewById(R.id.im_birthday_touxiang);
			holder.tv_birthday_name = (TextView) convertView
					.findViewById(R.id.tv_birthday_name);
			holder.tv_birthday_phone = (TextView) convertView
					.findViewById(R.id.tv_birthday_phone);
			holder.tv_birthday_huyuex = (TextView) convertView
					.findViewById(R.id.tv_birthday_huyuex);
			holder.tv_birthday_jifen = (TextView) convertView
					.findViewById(R.id.tv_birthday_jifen);
			holder.bt_birthday_ckgd = (TextView) convertView
					.findViewById(R.id.bt_birthday_ckgd);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		// 姓名
		String u_name = mList.get(position).getUserName().toString();
		// The name and phone come from toString on the getters, so a null value there throws
		// before the row is filled.
		holder.tv_birthday_name.setText(u_name);
		// 手机号
		String u_phone = mList.get(position).getLoginName().toString();
		holder.tv_birthday_phone.setText("手机号：" + u_phone);
		// 生日月
		if (mList.get(position).getBirth() instanceof String) {
			// The birth value is shown only when the bean holds it as a String. Any other type,
			// null included, fails the instanceof check and clears the field, so a recycled row
			// never keeps the previous user's text.
			String u_huyuex = mList.get(position).getBirth().toString();
			holder.tv_birthday_huyuex.setText(u_huyuex);
		} else {
			holder.tv_birthday_huyuex.setText("");

		}

		// 剩余积分
		String u_jifen = mList.get(position).getUserScore().toString();
		// The points are prefixed with a label; for example, a score of 5 shows as 剩余积分：5.
		holder.tv_birthday_jifen.setText("剩余积分：" + u_jifen);

		// 头像
		String u_touxiang = mList.get(position).getUserPhoto().toString();
		// The avatar URL is a fixed host prefix followed by the bean's photo path. It is loaded
		// asynchronously into the row's ImageView with the grid display options.
		ImageLoader.getInstance().displayImage("http://www.app-host.example/" + u_touxiang,
				holder.im_birthday_touxiang,
				ImageLoaderHelper.getOptiongrid(mContext));

		return convertView;
	}

}
