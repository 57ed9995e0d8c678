/*
 * Hosts a single KapporFragment in the container R.id.line, after applying ImmersionBar to the
 * window.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.kapoor.fragment.KapporFragment;
import com.obvivio.tool.ImmersionBar;

public class ProMallActivity extends AbActivity {

    private final String TAG = "MainActivity";

    private FragmentManager manager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_mall);
        ImmersionBar.Bar(this);
        manager = getSupportFragmentManager();

//        开启一个transaction
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            KapporFragment kapporFragment = new KapporFragment();
            transaction.add(R.id.line, kapporFragment);
            transaction.commit();
        }
    }

}
