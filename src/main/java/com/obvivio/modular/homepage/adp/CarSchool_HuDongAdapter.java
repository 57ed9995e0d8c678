/*
 * Binds community post entities to rows showing author name and avatar, title, body, time, view
 * and comment counts, an optional picture, and a share area. The list is not passed to the
 * constructor. It is set through setList, and the list view reads it through getCount and getView,
 * so setList must come first. Rows are reused through a ViewHolder tag, and every bind rewrites
 * the texts, images and share listener. Post pictures go through the Universal Image Loader, and
 * avatars go through AbImageLoader.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import httptools.URL;

import java.util.List;

public class CarSchool_HuDongAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarSchool_HuDongEntity> list;
	private LayoutInflater mInflater;
	AbImageLoader abImageLoader;

	public CarSchool_HuDongAdapter(Context mContext) {
		this.mContext = mContext;
		// AbImageLoader is fetched once per adapter and used only for the author avatars.
		this.abImageLoader = AbImageLoader.getInstance(this.mContext);
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Returns the same list reference the adapter reads, so changes made through it show on the
	 * next getView.
	 */
	public List<CarSchool_HuDongEntity> getList() {
		return list;
	}

	/**
	 * Only swaps the reference. Rows already on screen keep their old content until the list view
	 * asks for views again.
	 */
	public void setList(List<CarSchool_HuDongEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is null until setList is called, so the row count depends on setList having run
		// before the list view is attached.
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// With no recycled row, inflate one and look up all of its children once. They are stored
		// in the holder tag, so reused rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.carschool_help_item, null);
			holder.carschool_hepl_iv_item_touxiang = (ImageView) convertView
					.findViewById(R.id.carschool_hepl_iv_item_touxiang);
			holder.carschool_hepl_tv_item_name = (TextView) convertView
					.findViewById(R.id.carschool_hepl_tv_item_name);
			holder.carschool_hepl_tv_item_time = (TextView) convertView
					.findViewById(R.id.carschool_hepl_tv_item_time);
			holder.carschool_hepl_tv_item_title = (TextView) convertView
					.findViewById(R.id.carschool_hepl_tv_item_title);
			holder.carschool_hepl_tv_item_zhengWen = (TextView) convertView
					.findViewById(R.id.carschool_hepl_tv_item_zhengWen);
			holder.carschool_hepl_iv_pinglu = (ImageView) convertView
					.findViewById(R.id.carschool_hepl_iv_pinglu);
			holder.carschool_hepl_tv_pinglu = (TextView) convertView
					.findViewById(R.id.carschool_hepl_tv_pinglu);
			holder.carschool_hepl_iv_chakan = (ImageView) convertView
					.findViewById(R.id.carschool_hepl_iv_chakan);
			holder.carschool_helptv_chakan = (TextView) convertView
					.findViewById(R.id.carschool_helptv_chakan);
			holder.chaschool_help_iv_fenxiang = (ImageView) convertView
					.findViewById(R.id.chaschool_help_iv_fenxiang);
			holder.chaschool_help_tv_fenxiang = (TextView) convertView
					.findViewById(R.id.chaschool_help_tv_fenxiang);
			holder.carschool_help_id = (TextView) convertView
					.findViewById(R.id.carschool_help_id);
			holder.carschool_hepl_iv_item_photo = (ImageView) convertView
					.findViewById(R.id.carschool_hepl_iv_item_photo);
			holder.carschool_hudong_fenxiang = (RelativeLayout) convertView
					.findViewById(R.id.carschool_hudong_fenxiang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CarSchool_HuDongEntity item = list.get(position);
		// The item id is written into a TextView in the row.
		holder.carschool_help_id.setText(item.getId());
		holder.carschool_hepl_tv_item_title.setText(item.getD_title());
		holder.carschool_hepl_tv_item_zhengWen.setText(item.getD_content());
		holder.carschool_helptv_chakan.setText(item.getT_cishu());
		holder.carschool_hepl_tv_item_time.setText(item.getD_ttime());
		// Logs the post time on each bind; toString means the time must be non-null here.
		Log.i("cjn", "获取的时间" + item.getD_ttime().toString());
		// 图片
		String imagePhoto = "http://www.app-host.example/" + item.getPhoto();
		// An empty photo path hides the picture with GONE. Otherwise the view is made visible
		// again, since a recycled row may have hidden it, and the image is loaded from the host
		// prefix plus the path.
		if (item.getPhoto().toString().equals("")) {
			holder.carschool_hepl_iv_item_photo.setVisibility(View.GONE);
		} else {
			holder.carschool_hepl_iv_item_photo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imagePhoto,
					holder.carschool_hepl_iv_item_photo,
					ImageLoaderHelper.getOptiongrid(mContext));
		}
		holder.carschool_hepl_tv_item_name.setText(item.getUserName());

		// The avatar URL is the same host prefix followed by the author's photo path.
		String t = "http://www.app-host.example/" + item.getUserPhoto();

		// The avatar goes through AbImageLoader, with carschool_nolook passed as its drawable
		// argument.
		abImageLoader.display(holder.carschool_hepl_iv_item_touxiang, t,
				R.drawable.carschool_nolook);

		// The comment count is rewritten on each bind like the other texts.
		holder.carschool_hepl_tv_pinglu.setText(item.getCpmmentNum());

		// A fresh listener on every bind ties the share area of a recycled row to the post now
		// shown, captured through the final local.
		holder.carschool_hudong_fenxiang
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the post title and content, an empty string, and the web-view URL
						// built from URL.WEBVIEW and the post id in four positions to the share
						// helper.
						FenXiang.FXshow(mContext, item.getD_title(),
								URL.WEBVIEW + item.getId().toString(),
								item.getD_content(), URL.WEBVIEW
										+ item.getId().toString(), "",
								URL.WEBVIEW + item.getId().toString(),
								URL.WEBVIEW + item.getId().toString());
					}
				});
		return convertView;
	}

}
