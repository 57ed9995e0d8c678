package com.obvivio.modular.customerservice.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImageLoaderHelper;

import java.util.List;

/**
 * A grid of pictures, each cell width x height pixels. An entry is a drawable id written as
 * digits (the "add" cell the pickers keep last), an http address, or a local file path (a
 * picked or cropped photo). The list is the caller's, changed through addItem and clearItem.
 */
public class ImageShowAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private int mWidth;
    private int mHeight;

    public ImageShowAdapter(Context context, List<String> list, int width, int height) {
        this.mContext = context;
        this.mList = list;
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Puts a picture at the position, moving the later ones (the add cell among them) right. */
    public void addItem(int position, String path) {
        mList.add(position, path);
        notifyDataSetChanged();
    }

    /** Takes the picture at the position out. */
    public void clearItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView show_img;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_show, parent, false);
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            lp.width = mWidth;
            lp.height = mHeight;
            convertView.setLayoutParams(lp);
        }
        show_img = (ImageView) convertView.findViewById(R.id.show_img);
        String path = mList.get(position);
        ImageLoader.getInstance().cancelDisplayTask(show_img);
        if (path.matches("\\d+")) {
            show_img.setImageResource(Integer.parseInt(path));
        } else {
            String uri = path.startsWith("http") ? path : "file://" + path;
            ImageLoader.getInstance().displayImage(uri, show_img, ImageLoaderHelper.getOptiongrid(mContext));
        }
        return convertView;
    }
}
