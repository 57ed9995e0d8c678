package com.obvivio.tool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Tab switching: the chosen fragment is shown in the container, the other fragments of the list
 * are hidden (kept with their state, not replaced).
 */
public class UseFragmentManager {

    public static void displayFragment(List<Fragment> fragments, Fragment fragment, FragmentManager fm,
                                       int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        for (Fragment other : fragments) {
            if (other != fragment && other.isAdded()) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
