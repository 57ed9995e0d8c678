/*
 * Shows one of two fragments in a single container under a two-tab header, with
 * CarSchool_ZhiShi_Left on the left and CarSchool_GuZhang_Right on the right. The "tgb" intent
 * extra picks the starting tab: "1" selects the left and "2" the right. Clicking a tab swaps the
 * container with replace and restyles both tabs through checkHighLight, and the top bar closes the
 * activity. initView and initFragment must run before init, which uses the views and fragments
 * they set.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.fragment.CarSchool_GuZhang_Right;
import com.obvivio.modular.homepage.fragment.CarSchool_ZhiShi_Left;
import com.obvivio.tool.ImmersionBar;

public class CarSchool_ZC_GZPC extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab ids are in the same order as arr_tv, arr_rl and fragments, so index i found in onClick
	 * picks the matching fragment and highlight.
	 */
	private int arr_id_box[] = { R.id.carschool_zc_gzpc_zuo,R.id.carschool_zc_gzpc_you,} ;
	private TextView[] arr_tv ;
	TextView carschool_zc_gzpc_zuo_zi,carschool_zc_gzpc_you_zi ;
	RelativeLayout carschool_zc_gzpc_zuo,carschool_zc_gzpc_you,carschool_zc_gzpc_top ;
	private RelativeLayout arr_rl[] ;
	
	private Fragment fragment_lift,fragment_Right,fragments[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carschool_zc_gzpc);
		
		ImmersionBar.Bar(this);
		
		initView() ;
		initFragment() ;
		
		init();
	}

	public void init (){
		String tgb= getIntent().getStringExtra("tgb");
		// tgb must be a numeric string, because Integer.valueOf throws NumberFormatException on
		// anything else, including a missing extra. A number other than 1 or 2 leaves the
		// container empty and no tab highlighted.
		Integer.valueOf(tgb).intValue() ;
		if (tgb .equals("1")) {
			change(fragment_lift) ;
			checkHighLight(0);
		}
		if (tgb .equals("2")) {
			change(fragment_Right) ;
			checkHighLight(1);
		}
	}
	
	public void initView (){
		carschool_zc_gzpc_zuo_zi = (TextView) findViewById(R.id.carschool_zc_gzpc_zuo_zi) ;
		carschool_zc_gzpc_you_zi = (TextView) findViewById(R.id.carschool_zc_gzpc_you_zi) ;
		arr_tv = new TextView[2] ;
		arr_tv[0] = carschool_zc_gzpc_zuo_zi ;
		arr_tv[1] = carschool_zc_gzpc_you_zi ;
		
		carschool_zc_gzpc_zuo = (RelativeLayout) findViewById(R.id.carschool_zc_gzpc_zuo) ;
		carschool_zc_gzpc_you = (RelativeLayout) findViewById(R.id.carschool_zc_gzpc_you) ;
		carschool_zc_gzpc_top = (RelativeLayout) findViewById(R.id.carschool_zc_gzpc_top) ;
		arr_rl = new RelativeLayout[2] ;
		arr_rl[0] = carschool_zc_gzpc_zuo ;
		arr_rl[1] = carschool_zc_gzpc_you ;
		
		carschool_zc_gzpc_zuo.setOnClickListener(this) ;
		carschool_zc_gzpc_you.setOnClickListener(this) ;
		carschool_zc_gzpc_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}) ;
	}
	
	public void initFragment (){
		// Each fragment is built once and reused, so switching tabs reattaches the same instance.
		fragment_lift = new CarSchool_ZhiShi_Left() ;
		fragment_Right = new CarSchool_GuZhang_Right() ;
		fragments = new Fragment[2] ;
		fragments[0] = fragment_lift ;
		fragments[1] = fragment_Right ;
	}
	
	public void change (Fragment fragment){
		// replace removes whatever the container held, so only one tab's fragment shows at a time.
		// The switch is not added to the back stack, so Back closes the activity instead of
		// undoing it.
		getSupportFragmentManager()
				.beginTransaction().replace(R.id.carschool_zc_gzpc_fl, fragment).commit() ;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < arr_id_box.length; i++) {
			if (v.getId() == arr_id_box[i] ) {
				change(fragments[i]) ;
				checkHighLight(i);
			}
		}
	}

	/**
	 * 0 marks the left tab as selected and the right as unselected, and 1 does the reverse; any
	 * other value changes nothing.
	 */
	private void checkHighLight(int id) {
		if (id == 0) {
			carschool_zc_gzpc_zuo.setBackgroundResource(R.drawable.carschool_bai_left) ;
			carschool_zc_gzpc_zuo_zi.setTextColor(getResources().getColor(R.color.titel_bule)) ;
			carschool_zc_gzpc_you.setBackgroundResource(R.drawable.carschool_touming_right) ;
			carschool_zc_gzpc_you_zi.setTextColor(getResources().getColor(R.color.white)) ;
		}
		if (id == 1) {
			carschool_zc_gzpc_zuo.setBackgroundResource(R.drawable.carschool_tongming_left) ;
			carschool_zc_gzpc_zuo_zi.setTextColor(getResources().getColor(R.color.white)) ;
			carschool_zc_gzpc_you.setBackgroundResource(R.drawable.carschool_baise_right) ;
			carschool_zc_gzpc_you_zi.setTextColor(getResources().getColor(R.color.titel_bule)) ;
		}
	}
}
