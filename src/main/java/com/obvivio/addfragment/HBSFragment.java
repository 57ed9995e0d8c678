/*
 * Builds the car-school menu screen: it inflates the carschool layout, applies ImmersionBar to the
 * host activity, then wires up the menu tiles. The carschool_qidai tile only pops up a "敬请期待"
 * prompt dialog. Five other tiles share this fragment's onClick, which dispatches on the clicked
 * view's id and starts an activity for each. The knowledge and fault-troubleshooting tiles open
 * the same activity and differ only in the "tgb" extra. Destroying the fragment also finishes its
 * host activity.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ab.fragment.AbFragment;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.CarSchool_Help;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong;
import com.obvivio.modular.homepage.activity.CarSchool_ShiPin;
import com.obvivio.modular.homepage.activity.CarSchool_ZC_GZPC;
import com.obvivio.tool.ImmersionBar;

public class HBSFragment extends AbFragment implements View.OnClickListener {
	private View view;
	RelativeLayout carschool_rl_guzhangpaicha,carschool_rl_help,carschool_rl_hudongjl,carschool_rl_shipinfenxiang,carschool_rl_zhishi,carschool_fanhui,carschool_qidai;
	LinearLayout l_carschool_log;
	Promptdiaog promptdiaog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching it here as well would give the view a parent before that add.
		view = inflater.inflate(R.layout.carschool, container, false);
		ImmersionBar.Bar(getActivity());
		// Must follow the inflate, because initView looks up every tile through the view field.
		initView();
		return view;
	}
	
	private void initView() {
		carschool_qidai=(RelativeLayout) view.findViewById(R.id.carschool_qidai);
		// This tile gets its own anonymous listener rather than this, so it has no case in
		// onClick; each tap builds and shows a fresh dialog.
		carschool_qidai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promptdiaog=new Promptdiaog(getActivity(), "敬请期待");
				promptdiaog.show();
			}
		});
		carschool_rl_help=(RelativeLayout) view.findViewById(R.id.carschool_rl_help);//帮助中心
		carschool_rl_hudongjl=(RelativeLayout) view.findViewById(R.id.carschool_rl_hudongjl);//小冰互动
		carschool_rl_shipinfenxiang=(RelativeLayout) view.findViewById(R.id.carschool_rl_shipinfenxiang);
		carschool_rl_zhishi=(RelativeLayout) view.findViewById(R.id.carschool_rl_zhishi);
		carschool_rl_guzhangpaicha=(RelativeLayout) view.findViewById(R.id.carschool_rl_guzhangpaicha);
		// These five share the onClick below, which tells them apart by view id.
		carschool_rl_help.setOnClickListener(this);
		carschool_rl_hudongjl.setOnClickListener(this);
		carschool_rl_shipinfenxiang.setOnClickListener(this);
		carschool_rl_zhishi.setOnClickListener(this);
		carschool_rl_guzhangpaicha.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id without a case falls to default and does nothing.
		switch (v.getId()) {
		case R.id.carschool_rl_help://帮助中心
			Intent carschool_rl_help_Intent=new Intent(getActivity(),CarSchool_Help.class);
			startActivity(carschool_rl_help_Intent);
			break;
		case R.id.carschool_rl_hudongjl://小冰互动记录
			Intent carschool_rl_hudongjl_Intent=new Intent(getActivity(),CarSchool_HuDong.class);
			startActivity(carschool_rl_hudongjl_Intent);
			break;
		case R.id.carschool_rl_shipinfenxiang://视频分享
			Intent carschool_rl_shipinfenxiang_Intent=new Intent(getActivity(),CarSchool_ShiPin.class);
			startActivity(carschool_rl_shipinfenxiang_Intent);
			break;
		case R.id.carschool_rl_zhishi://知识站
			Intent carschool_rl_zhishi_Intent=new Intent(getActivity(),CarSchool_ZC_GZPC.class);
			// Same target activity as the fault-troubleshooting case below; only the "tgb" extra
			// differs, "1" here and "2" there.
			carschool_rl_zhishi_Intent.putExtra("tgb", "1");
			startActivity(carschool_rl_zhishi_Intent);
			break;
		case R.id.carschool_rl_guzhangpaicha://故障排查
			Intent carschool_rl_guzhangpaicha_Intent=new Intent(getActivity(),CarSchool_ZC_GZPC.class);
			carschool_rl_guzhangpaicha_Intent.putExtra("tgb", "2");
			startActivity(carschool_rl_guzhangpaicha_Intent);
			break;
		default:
			break;
		}
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Finishes the host activity whenever this fragment is destroyed, so removing or replacing
		// the fragment also closes the activity that holds it.
		getActivity().finish();
	}

	/**
	 * @see android.support.v4.app.Fragment#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Asks the VM for a garbage collection when the system reports low memory; the VM is free
		// to ignore the request.
		System.gc();
	}
}
