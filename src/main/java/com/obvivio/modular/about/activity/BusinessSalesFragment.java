/*
 * Shows a shop's sales list: the view is inflated, init binds a BsaleAdapter to the ListView over
 * mList, and bsale_listview then appends ten identical placeholder rows and refreshes the adapter
 * once. The filler depends on init having created mList and the adapter, so the calls in
 * onCreateView must keep this order.
 */
package com.obvivio.modular.about.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.BsaleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份：商铺中的业务中销售
 * 描述：店铺销售列表
 */

public class BusinessSalesFragment extends Fragment {
	View view;
	private ListView listView;
	BsaleAdapter bsaleadspter;
	List<Map<String, Object>>mList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.businesssale, container, false);
		init();
		bsale_listview();
		return view;
	}

	private void init() {
		listView = (ListView) view.findViewById(R.id.bsale_listview);
		mList = new ArrayList<>();
		bsaleadspter = new BsaleAdapter(getActivity(),mList);
		listView.setAdapter(bsaleadspter);
	}

	private void bsale_listview(){
		// All ten rows carry the same values, so the list shows one entry repeated ten times.
		for (int i=0;i<10;i++){
			Map<String,Object> map = new HashMap<>();
			map.put("salegoods","车行互联");
			map.put("salexinghao","K2334DFFGGSW");
			map.put("salenumber","100");
			map.put("saleprice","￥2232000");
			mList.add(map);
		}
		bsaleadspter.notifyDataSetChanged();
	}
}
