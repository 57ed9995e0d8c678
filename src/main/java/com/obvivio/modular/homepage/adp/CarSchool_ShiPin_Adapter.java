/*
 * Binds a list of video entries to rows showing title, body, view count, time and an optional
 * picture, plus a share area. The list view calls getCount and then getView for each visible
 * position. getView reuses rows through a ViewHolder tag and rewrites every field and the share
 * listener on each bind. The list given to the constructor is kept by reference.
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

public class CarSchool_ShiPin_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarSchool_ShiPin_Entity> list;

	public CarSchool_ShiPin_Adapter(Context mContext,
			List<CarSchool_ShiPin_Entity> list) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated only when none is recycled. Its views are cached in the tag,
		// including the share area looked up under the rl_carschool_shipin_fenxiang id.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.carschool_shipin_item, null);

			holder.carschool_shipin_title = (TextView) convertView
					.findViewById(R.id.carschool_shipin_title);
			holder.carschool_shipin_zhengwen = (TextView) convertView
					.findViewById(R.id.carschool_shipin_zhengwen);
			holder.carschool_shipin_photo = (ImageView) convertView
					.findViewById(R.id.carschool_shipin_photo);
			holder.carschool_shipin_chakan = (TextView) convertView
					.findViewById(R.id.carschool_shipin_chakan);
			holder.carschool_shipin_time = (TextView) convertView
					.findViewById(R.id.carschool_shipin_time);
			holder.carschool_shipin_fenxiang = (RelativeLayout) convertView
					.findViewById(R.id.rl_carschool_shipin_fenxiang);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CarSchool_ShiPin_Entity item = list.get(position);
		// Texts are rewritten on every bind, so recycled rows never keep another position's
		// values.
		holder.carschool_shipin_title.setText(item.getD_title());
		holder.carschool_shipin_zhengwen.setText(item.getD_content());
		holder.carschool_shipin_chakan.setText(item.getT_cishu());
		holder.carschool_shipin_time.setText(item.getD_ttime());

		// 图片
		String imagePhoto = "http://www.app-host.example/" + item.getPhoto();

		// The photo check reads the same entity as item. An empty path hides the picture, and any
		// other path makes it visible again and loads it from the host prefix plus the path.
		if (list.get(position).getPhoto().toString().equals("")) {

			holder.carschool_shipin_photo.setVisibility(View.GONE);
		} else {
			holder.carschool_shipin_photo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imagePhoto,
					holder.carschool_shipin_photo,
					ImageLoaderHelper.getOptiongrid(mContext));
		}
		// The listener is replaced on each bind, so the share area acts on the entity captured for
		// this position.
		holder.carschool_shipin_fenxiang
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Calls the share helper with the title and content, an empty string, and
						// the web-view URL from URL.WEBVIEW plus the entry id in four positions.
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

	class ViewHolder {
		TextView carschool_shipin_title;
		TextView carschool_shipin_zhengwen;
		TextView carschool_shipin_chakan;
		TextView carschool_shipin_time;
		ImageView carschool_shipin_photo;
		RelativeLayout carschool_shipin_fenxiang;

	}

}
