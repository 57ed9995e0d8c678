/*
 * Builds a simple numbered page entirely in code. newInstance stores the position in the arguments
 * bundle, which the framework keeps across fragment recreation, and onCreate reads it back.
 * onCreateView then returns a full-size FrameLayout holding one centred TextView labelled with the
 * 1-based page number.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {
	private static final String ARG_POSITION = "position";

	private int position;

	private List<Fragment> mList;

	public static NewsFragment newInstance(int position) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
		mList = new ArrayList<Fragment>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		FrameLayout fl = new FrameLayout(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fl.setLayoutParams(params);

		// Converts 8 dp to pixels for the current screen; at a density of 2.0 this gives 16 px.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics());

		TextView v = new TextView(getActivity());
		// params is the same object already set on fl, so these margins apply to the frame as well
		// as to the text.
		params.setMargins(margin, margin, margin, margin);
		v.setLayoutParams(params);
		v.setLayoutParams(params);
		v.setGravity(Gravity.CENTER);

		// position is zero-based, so position 0 shows "PAGE 1".
		v.setText("PAGE " + (position + 1));

		fl.addView(v);

		return fl;
	}

}
