// Replacement of AndBase (com.ab) fragment base: a support-library Fragment.
package com.ab.fragment;

import android.support.v4.app.Fragment;

public class AbFragment extends Fragment {
}
