/*
 * Shows one page of a larger list as grid cells, each with an icon and a name. The constructor
 * copies only that page's slice of up to APP_PAGE_SIZE maps, and every later lookup works on that
 * private copy.
 */
package com.obvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.kaishiservice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明：产品 gridview选项
 */
public class HomeGridviewAdapter extends BaseAdapter {
	/** APP item的长度. */
	public static final int APP_PAGE_SIZE = 4;

	private List<Map<String, Object>> mList;
	private Context mContext;

	AbImageLoader abImageLoader;

	public HomeGridviewAdapter(Context context,
			List<Map<String, Object>> prolist, int page) {
		mContext = context;

		mList = new ArrayList<>();
		abImageLoader = AbImageLoader.getInstance(context);
		// For example, page 2 over 10 items gives start 8 and end 12; the loop stops at size 10
		// and keeps two items, and a page past the end leaves the adapter empty.
		int startIndex = page * APP_PAGE_SIZE;
		int endIndex = startIndex + APP_PAGE_SIZE;

		for (int i = startIndex; i < prolist.size() && i < endIndex; i++) {
			mList.add(prolist.get(i));
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_grid_home, parent, false);
		}
		ImageView appIcon = (ImageView) convertView
				.findViewById(R.id.ivAppIcon);
		TextView tvAppName = (TextView) convertView.findViewById(R.id.tvAppName);
		tvAppName.setText(mList.get(position).get("name").toString());
		// The icon value must be an Integer drawable id, or the cast fails.
		appIcon.setImageResource((Integer) mList.get(position).get("icon"));
		return convertView;
	}

}
