/*
 * Shows a menu of car school entries and sends each tapped row to its own screen. initView finds
 * the rows; one row only pops a Promptdiaog message, and five rows share this activity's onClick,
 * which picks a target by view id. The last two rows open the same CarSchool_ZC_GZPC screen and
 * differ only by the "tgb" extra, "1" or "2".
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

public class CarSchool extends AbActivity implements OnClickListener {
	
	RelativeLayout carschool_qidai;
	RelativeLayout carschool_rl_help,carschool_rl_hudongjl,carschool_rl_shipinfenxiang;
	RelativeLayout carschool_rl_zhishi;
	RelativeLayout carschool_rl_guzhangpaicha;
	RelativeLayout carschool_fanhui;
	Promptdiaog promptdiaog;
	LinearLayout l_carschool_log;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.carschool);
		ImmersionBar.Bar(CarSchool.this);
		initView();
	}

	private void initView() {
		carschool_qidai=(RelativeLayout) findViewById(R.id.carschool_qidai);
		// This row gets its own listener and has no case in onClick, so it never opens another
		// screen.
		carschool_qidai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				promptdiaog=new Promptdiaog(CarSchool.this, "敬请期待");
				promptdiaog.show();
			}
		});
		carschool_rl_help=(RelativeLayout) findViewById(R.id.carschool_rl_help);
		carschool_rl_hudongjl=(RelativeLayout) findViewById(R.id.carschool_rl_hudongjl);
		carschool_rl_shipinfenxiang=(RelativeLayout) findViewById(R.id.carschool_rl_shipinfenxiang);
		carschool_rl_zhishi=(RelativeLayout)findViewById(R.id.carschool_rl_zhishi);
		carschool_rl_guzhangpaicha=(RelativeLayout)findViewById(R.id.carschool_rl_guzhangpaicha);
		// This activity is the listener for all five rows, so each new row needs a case in
		// onClick; an unmatched id falls to default and does nothing.
		carschool_rl_help.setOnClickListener(this);
		carschool_rl_hudongjl.setOnClickListener(this);
		carschool_rl_shipinfenxiang.setOnClickListener(this);
		carschool_rl_zhishi.setOnClickListener(this);
		carschool_rl_guzhangpaicha.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.carschool_rl_help:
			startActivity(new Intent(CarSchool.this, CarSchool_Help.class));
			break;
		case R.id.carschool_rl_hudongjl:
			startActivity(new Intent(CarSchool.this, CarSchool_HuDong.class));
			break;
		case R.id.carschool_rl_shipinfenxiang:
			startActivity(new Intent(CarSchool.this, CarSchool_ShiPin.class));
			break;
		case R.id.carschool_rl_zhishi:
			// Both this case and the next start CarSchool_ZC_GZPC, so the string extra "tgb" ("1"
			// here, "2" below) is the only thing the target screen can use to tell them apart.
			intent = new Intent(this, CarSchool_ZC_GZPC.class);
			intent.putExtra("tgb", "1");
			startActivity(intent);
			break;
		case R.id.carschool_rl_guzhangpaicha:
			intent = new Intent(this, CarSchool_ZC_GZPC.class);
			intent.putExtra("tgb", "2");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Asks the JVM to run a collection when the system reports low memory.
		System.gc();
	}
}
