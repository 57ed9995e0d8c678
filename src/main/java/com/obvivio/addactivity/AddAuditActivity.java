/*
 * Shows two audit-status pages, in review and failed, in a ViewPager under a CategoryTabStrip,
 * with a back button that finishes the activity. The inner FragmentPagerAdapter takes titles from
 * its own catalogs list and fragments from the activity's fragList, so both lists must keep the
 * same order and length.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.obvivio.addfragment.AuditingFragment;
import com.obvivio.addfragment.Auditing_Error;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AddAuditActivity extends AbActivity {
	private CategoryTabStrip tabs_audit;
	private ViewPager pager;
	private AddAuditAdapter adapter;
	private List<Fragment> fragList = new ArrayList<>();
	private RelativeLayout hei_fanhui;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_audit);
		ImmersionBar.Bar(this);
		initView();
	}

	private void initView() {
		tabs_audit = (CategoryTabStrip) findViewById(R.id.audit_category_strip);
		pager = (ViewPager) findViewById(R.id.view_pager_audit);
		adapter = new AddAuditAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		tabs_audit.setViewPager(pager);
		// Filled after the adapter is attached; getItem reads fragList only when a page is built,
		// and index 0 must stay AuditingFragment to match the first title.
		fragList.add(new AuditingFragment());
		fragList.add(new Auditing_Error());
		hei_fanhui = (RelativeLayout) findViewById(R.id.hei_fanhui);
		hei_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public class AddAuditAdapter extends FragmentPagerAdapter {
		private final List<String> catalogs = new ArrayList<>();

		public AddAuditAdapter(FragmentManager fm) {
			super(fm);
			catalogs.add("审核中");
			catalogs.add("审核失败");
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs.get(position);
		}

		@Override
		public int getCount() {
			// The count comes from catalogs, so a title added without a matching fragment makes
			// getItem throw IndexOutOfBoundsException for that page.
			return catalogs.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragList.get(position);
		}

	}
}
