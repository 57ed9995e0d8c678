/*
 * Builds one page of a picture viewer: newInstance stores the URL in the fragment's arguments, and
 * onCreateView inflates an ImageView and has Universal Image Loader fill it from that URL with the
 * grid display options.
 */
package com.obvivio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImageLoaderHelper;

/**
 * One page of the picture viewer: the picture at the given URL, fitted to the screen.
 */
public class PictureSlideFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The URL goes through setArguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.fragment_picture_slide, container, false);
        // Runs on every view creation, before displayImage, so the loader is set up even if this
        // is the first screen that uses it.
        ImageLoaderHelper.init(getActivity());
        ImageLoader.getInstance().displayImage(getArguments().getString(ARG_URL), image,
                ImageLoaderHelper.getOptiongrid(getActivity()));
        return image;
    }
}
