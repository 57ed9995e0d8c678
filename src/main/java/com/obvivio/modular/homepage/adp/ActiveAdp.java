/*
 * Binds a list of user records to list rows, one row per user, showing name, phone, a fixed
 * activity label, remaining points and an avatar. The list view sizes itself from getCount and
 * then calls getView for each visible position. getView may receive a recycled row, so every bind
 * rewrites the texts and the image for the new position. The list given to the constructor is kept
 * by reference, so each getView reads its current contents.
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

public class ActiveAdp extends BaseAdapter {

	public Application abApplication = null;

	private Context mContext;
	List<Activite.DataBean.UserBean> mList;
	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;
	private MyApplication myApplication;
	String userid;

	ShoppingCartDao dao;

	String sql;

	class Holder {
		ImageView im_activeitem_touxiang;
		TextView tv_activeitem_name, tv_activeitem_phone, tv_activeitem_huyuex,
				tv_activeitem_jifen;
		TextView bt_active_ckgd;

	}

	public ActiveAdp(Context mContext, List<Activite.DataBean.UserBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(this.mContext);
		abImageLoader = AbImageLoader.getInstance(mContext);
		myApplication = (MyApplication) abApplication;
		// The user id is read once, at construction, from the shared store held by MyApplication,
		// with an empty string when no value is stored. Later changes to the stored value are not
		// seen by this adapter.
		userid = MyApplication.shared.getString("userid", "");
	}

	@Override
	public int getCount() {
		// The row count is the size of the list held by reference, so the list must be non-null
		// before the list view asks for it.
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
		// A null convertView means there is no recycled row: inflate one, look up its child views
		// once, and attach them as a Holder tag. Reused rows then skip the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.active_item, null);
			holder.im_activeitem_touxiang = (ImageView) convertView
					.findViewById(R.id.im_activeitem_touxiang);
			holder.tv_activeitem_name = (TextView) convertView
					.findViewById(R.id.tv_activeitem_name);
			holder.tv_activeitem_phone = (TextView) convertView
					.findViewById(R.id.tv_activeitem_phone);
			holder.tv_activeitem_huyuex = (TextView) convertView
					.findViewById(R.id.tv_activeitem_huyuex);
			holder.tv_activeitem_jifen = (TextView) convertView
					.findViewById(R.id.tv_activeitem_jifen);
			holder.bt_active_ckgd = (TextView) convertView
					.findViewById(R.id.bt_active_ckgd);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}

		// 用户ID
		String u_id = mList.get(position).getUserId().toString();
		// 手机号
		String u_phone = mList.get(position).getLoginName().toString();
		// 姓名
		String u_name = mList.get(position).getUserName().toString();
		// Each value above comes from toString on a bean getter, so a null field throws before any
		// text is set.
		holder.tv_activeitem_name.setText(u_name);
		holder.tv_activeitem_phone.setText("手机号：" + u_phone);
		// 活跃
		holder.tv_activeitem_huyuex.setText("活跃");
		// 剩余积分
		String u_jifen = mList.get(position).getUserScore().toString();
		// The score is prefixed with a label; for example, a score of 120 shows as 剩余积分：120.
		holder.tv_activeitem_jifen.setText("剩余积分：" + u_jifen);

		// 头像
		String u_touxiang = mList.get(position).getUserPhoto().toString();
		System.out.println("====11==http://www.app-host.example/" + u_touxiang);
		// The avatar path from the bean is appended to a fixed host prefix. The image loader then
		// fills the recycled ImageView asynchronously, using the shared grid display options.
		ImageLoader.getInstance().displayImage("http://www.app-host.example/" + u_touxiang,
				holder.im_activeitem_touxiang,
				ImageLoaderHelper.getOptiongrid(mContext));

		return convertView;
	}

}
