/*
 * Shows a fixed array of drawable ids, one per cell, with a start button on the last cell that
 * opens LancherActivity. Views are held in a Holder tag so that recycled cells skip the view
 * lookups.
 */
package com.obvivio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.obvivio.app.LancherActivity;
import com.obvivio.kaishiservice.R;

public class ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mcontext;
	/**
	 * The constructor replaces this empty default with whatever array it is given, null included.
	 */
	private int[] ids = {};

	public ImageAdapter(Context c, int[] ids) {
		mcontext = c;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ids = ids;
	}

	public int getCount() {
		// A null array counts as zero cells, so getView is never asked for a position in that
		// case.
		return this.ids == null ? 0 : this.ids.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are inflated only when no convertView is given; image and button are set for
		// every position.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.gui_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imgView);
			holder.tvtips = (Button) convertView.findViewById(R.id.tv_tips);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
			// Each id must be a valid drawable resource; position stays in range because getCount
			// reports ids.length.
			holder.imageView.setImageResource(ids[position]);
			// only the last page shows the start button
			if (position == ids.length - 1) {
				holder.tvtips.setVisibility(View.VISIBLE);
				holder.tvtips.setText("启动");
				holder.tvtips.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mcontext,
								LancherActivity.class);
						mcontext.startActivity(intent);
					}
				});
			} else {
				holder.tvtips.setVisibility(View.GONE);
				// The empty listener replaces any launch listener left on a view recycled from the
				// last position.
				holder.tvtips.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
			}

		return convertView;
	}

	class Holder {
		ImageView imageView;
		Button tvtips;
	}
}
