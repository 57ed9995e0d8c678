/*
 * Shows a procurement list inside a shop screen: onCreateView inflates the layout, init binds a
 * BprocurementlAdapter to the ListView over mList, and bsale_listview then fills that list with
 * ten identical placeholder rows. The adapter and the filler both use mList, so init must run
 * before bsale_listview, which appends the rows and then notifies the adapter.
 */
package com.obvivio.modular.about.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.BprocurementlAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份：商铺中
 * 描述：业务中采购Fragment
 */

public class BusinessProcurementFragment extends Fragment {
	View view;
	private ListView listView;
	BprocurementlAdapter bprocurementladspter;
	List<Map<String, Object>>mList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.business_procurementl, container, false);
		init();
		bsale_listview();
		return view;
	}

	private void init() {
		listView = (ListView) view.findViewById(R.id.bsale_listview);
		mList = new ArrayList<>();
		bprocurementladspter = new BprocurementlAdapter(getActivity(),mList);
		listView.setAdapter(bprocurementladspter);
	}

	private void bsale_listview(){
		// Each pass makes a new map, so the ten rows are separate objects that hold the same fixed
		// values under caigougoods, caigouxinghao, caigounumber and caigouprice.
		for (int i=0;i<10;i++){
			Map<String,Object> map = new HashMap<>();
			map.put("caigougoods","车行互联");
			map.put("caigouxinghao","K2334DFFGGSW");
			map.put("caigounumber","100");
			map.put("caigouprice","￥2232000");
			mList.add(map);
		}
		// Called once after all ten appends rather than once per row, so the list is refreshed a
		// single time.
		bprocurementladspter.notifyDataSetChanged();
	}
}
