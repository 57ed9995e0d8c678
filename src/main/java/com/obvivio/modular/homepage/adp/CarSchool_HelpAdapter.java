/*
 * Binds a list of article entities to rows showing title, body, view count, time and an optional
 * picture, plus a share area. The list view calls getCount and then getView per visible position.
 * getView reuses rows through a CarHelpViewHolder tag and rebinds every shown field, including the
 * click listener. The share action builds its links from URL.WEBVIEW plus the item id.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import httptools.URL;

import java.util.List;

public class CarSchool_HelpAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarSchool_HolpEntity> list;
	private LayoutInflater mInflater;

	public CarSchool_HelpAdapter(Context mContext,
			List<CarSchool_HolpEntity> list) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the row id, the item returned here is the entity itself at that position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CarHelpViewHolder holder;
		// A new row is inflated only when none is recycled, and its views are cached in the holder
		// tag for later reuse.
		if (convertView == null) {
			holder = new CarHelpViewHolder();
			convertView = mInflater.inflate(
					R.layout.carschoolhelp_fenxiang_item, null);
			holder.carschoolhelp_fengxing_title = (TextView) convertView
					.findViewById(R.id.carschoolhelp_fengxing_title);
			holder.carschoolhelp_fengxing_title = (TextView) convertView
					.findViewById(R.id.carschoolhelp_fengxing_title);
			holder.carschoolhelp_fengxing_zhengWen = (TextView) convertView
					.findViewById(R.id.carschoolhelp_fengxing_zhengWen);
			holder.carschoolhelp_fengxing_item_chakan = (TextView) convertView
					.findViewById(R.id.carschoolhelp_fengxing_item_chakan);
			holder.carschoolhelp_fengxing_item_time = (TextView) convertView
					.findViewById(R.id.carschoolhelp_fengxing_item_time);
			holder.carschoolhelp_fengxing_item_photo = (ImageView) convertView
					.findViewById(R.id.carschoolhelp_fengxing_item_photo);
			holder.carshcool_help_fenxiang = (RelativeLayout) convertView
					.findViewById(R.id.carshcool_help_fenxiang);
			convertView.setTag(holder);
		} else {
			holder = (CarHelpViewHolder) convertView.getTag();
		}
		final CarSchool_HolpEntity item = list.get(position);
		// Every text is rewritten on each bind, so a recycled row cannot show values from its
		// previous position.
		holder.carschoolhelp_fengxing_title.setText(item.getD_title());
		holder.carschoolhelp_fengxing_zhengWen.setText(item.getD_content());
		holder.carschoolhelp_fengxing_item_chakan.setText(item.getT_cishu());
		holder.carschoolhelp_fengxing_item_time.setText(item.getD_ttime());

		// 图片
		String imagePhoto = "http://www.app-host.example/" + item.getPhoto();
		// An empty photo path hides the picture with GONE, so it takes no space. Otherwise the
		// view is made visible again, since a recycled row may have been hidden before, and the
		// image is loaded from the host prefix plus the path.
		if (item.getPhoto().toString().equals("")) {
			holder.carschoolhelp_fengxing_item_photo.setVisibility(View.GONE);
		} else {
			holder.carschoolhelp_fengxing_item_photo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imagePhoto,
					holder.carschoolhelp_fengxing_item_photo,
					ImageLoaderHelper.getOptiongrid(mContext));
		}
		// A new listener replaces the old one on each bind, so the share area of a recycled row
		// always acts on the entity now shown. The entity is captured through the final local.
		holder.carshcool_help_fenxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the share helper with the item's title and content, an empty string, and
				// the web-view URL built from URL.WEBVIEW and the item id in four argument
				// positions.
				FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW
						+ item.getId().toString(), item.getD_content(),
						URL.WEBVIEW + item.getId().toString(), "", URL.WEBVIEW
								+ item.getId().toString(), URL.WEBVIEW
								+ item.getId().toString());
			}
		});
		return convertView;
	}

	class CarHelpViewHolder {
		TextView carschoolhelp_fengxing_title;
		TextView carschoolhelp_fengxing_zhengWen;
		TextView carschoolhelp_fengxing_item_chakan;
		TextView carschoolhelp_fengxing_item_time;
		ImageView carschoolhelp_fengxing_item_photo;
		RelativeLayout carshcool_help_fenxiang;
	}

}
