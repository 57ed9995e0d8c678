/*
 * Hosts the bbssdk forum MainView. onCreateView inflates the forum layout, finds the view by the
 * SDK's own resource id, and calls onCreate and then loadData on it. onDestroyView calls its
 * onDestroy before the fragment's own view is torn down.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbFragment;
import com.obvivio.kaishiservice.R;
import com.mob.bbssdk.gui.views.MainView;

public class NewChatFragment extends AbFragment {
	View view;
	MainView mainView;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.luntan_activity, null, false);
		mainView = (MainView) view.findViewById(com.mob.bbssdk.gui.R.id.mainView);//论坛

		mainView.onCreate();
		mainView.loadData();

		return view;
	}
	@Override
	public void onDestroyView() {
		mainView.onDestroy();
		super.onDestroyView();
	}


}
