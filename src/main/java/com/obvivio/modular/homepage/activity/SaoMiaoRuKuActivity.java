/*
 * Builds a screen with a close button and a list. onCreate looks up the views and then fills mList
 * with ten rows. Every row carries the same fixed name, number, date and price strings under the
 * tv_ru_* keys.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaoMiaoRuKuActivity extends AbActivity{
	//循环列表数据 mList
	LinearLayout ll_saomiaofinsh;
	/**
	 * List view looked up from the saomiaoruku layout.
	 */
	ListView lv_ruku;
	/**
	 * Each map uses the keys tv_ru_name, tv_ru_number, tv_ru_data and tv_ru_price.
	 */
	List<Map<String, Object>> mList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.saomiaoruku);
		ll_saomiaofinsh= (LinearLayout) findViewById(R.id.ll_saomiaofinsh);
		ll_saomiaofinsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous one.
				finish();
			}
		});
		lv_ruku=(ListView) findViewById(R.id.lv_ruku);
		mList=new ArrayList<Map<String,Object>>();
		ruku_listview();
	}
	//入库listview list
	private void ruku_listview() {
		// Creates a new HashMap on each pass, so the ten rows are separate objects with equal
		// contents.
		for (int i = 0; i <10 ; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			 
			  map.put("tv_ru_name","商品名称");
			  map.put("tv_ru_number","45554564");
			  map.put("tv_ru_data","547878");
			  map.put("tv_ru_price","32000");
			mList.add(map);
		}
	}
	
}
