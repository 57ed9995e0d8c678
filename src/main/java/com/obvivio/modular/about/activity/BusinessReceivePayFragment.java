/*
 * Shows the current period's receivable and payable amounts in a shop screen: onCreateView
 * inflates the layout, init binds a ReceivePayAdapter to the ListView over mList, and
 * receivepay_listview fills mList with ten identical placeholder rows. init must come first, since
 * it creates both the list and the adapter that the filler uses.
 */
package com.obvivio.modular.about.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.ReceivePayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份：商铺中的本期应收应付Fragment
 * 描述：显示本期的应收应付金额。
 */

public class BusinessReceivePayFragment extends Fragment {
	View view;
	private ListView listView;
	ReceivePayAdapter receivepayadspter;
	List<Map<String, Object>>mList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.receive_pay, container, false);
		init();
		receivepay_listview();
		return view;
	}

	private void init() {
		listView = (ListView) view.findViewById(R.id.receivepay_listview);
		mList = new ArrayList<>();
		receivepayadspter = new ReceivePayAdapter(getActivity(),mList);
		listView.setAdapter(receivepayadspter);
	}

	private void receivepay_listview(){
		// Ten fresh maps are added, each holding rpayname, receiveprice, payprice, benqizeng and
		// benqijian as strings; the two prices carry the currency sign while the last two values
		// are bare numbers.
		for (int i=0;i<10;i++){
			Map<String,Object> map = new HashMap<>();
			map.put("rpayname","车行互联增压器、高压油泵");
			map.put("receiveprice","￥454564");
			map.put("payprice","￥4547878");
			map.put("benqizeng","32000");
			map.put("benqijian","32000");
			mList.add(map);
		}
		receivepayadspter.notifyDataSetChanged();
	}
}
