/*
 * Opens a forum screen: it calls ImmersionBar.Bar, sets the luntan_activity layout, then looks up
 * that layout's MainView and asks it to load its data.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;
import com.mob.bbssdk.gui.views.MainView;

public class LuntanActivity extends AbActivity {

	RelativeLayout lun_fanhui;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	ImmersionBar.Bar(this);
	setAbContentView(R.layout.luntan_activity);	
	// The id is taken from the com.mob.bbssdk.gui R class, not the app's own R.
	MainView mainView = (MainView) findViewById(com.mob.bbssdk.gui.R.id.mainView);
	mainView.loadData();
}

private void initview(){
	
}
}
