/*
 * Supplies a Fragment whose view is the androidly layout, inflated with no parent container and
 * returned unchanged.
 */
package com.obvivio.saoyisao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivio.kaishiservice.R;

public class MyNewFragmnet extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.androidly, null);
        return view;
    }
}
