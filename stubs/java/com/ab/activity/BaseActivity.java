// Replacement of AndBase (com.ab) activity base: a plain FragmentActivity for screens that set
// their own content view.
package com.ab.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
