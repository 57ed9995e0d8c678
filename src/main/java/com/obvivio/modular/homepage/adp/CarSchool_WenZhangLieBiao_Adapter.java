/*
 * Turns a list of article entries into list rows, each showing a title, body text, view count,
 * time, an optional photo and a share area. The adapter keeps the caller's list by reference, so
 * rows show whatever that list holds when the ListView next asks for them. getView reuses rows
 * through a ViewHolder stored in the view's tag and then rebinds every field for the requested
 * position. Tapping the share area passes the entry's title, content and a link made of
 * URL.WEBVIEW plus the entry id to FenXiang.FXshow.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import httptools.URL;

import java.util.List;

/**
 * 汽车学校页面  文章分享列表
 *
 */
public class CarSchool_WenZhangLieBiao_Adapter extends BaseAdapter{

    /**
     * The constructor stores this reference as given and never copies it, so the caller's later
     * edits to the list reach this adapter.
     */
    private List<CarSchool_WenZhangLieBiao_Entity> list;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * getView loads photos through the ImageLoader singleton, not through this field.
     */
    private AbImageLoader abImageLoader;
    public CarSchool_WenZhangLieBiao_Adapter(Context context,List<CarSchool_WenZhangLieBiao_Entity> list){
        this.mContext = context;
        abImageLoader = AbImageLoader.getInstance(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.list = list;

    }
    @Override
    public int getCount() {
            return list.size();
    }

    @Override
    public Object getItem(int i) {
            // Returns the position itself as a boxed Integer rather than the entity, so a caller
            // that needs the entity must read the list.
            return i;
    }

    @Override
    public long getItemId(int i) {
            return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row's child views are looked up only once, when the row is first inflated, and are
        // kept in the tag; a recycled row gets them back from the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout_* attributes on the item layout's root
            // are not applied against the list.
            convertView = mInflater.inflate(R.layout.carschool_wenzhengliebiao_item,null);
            viewHolder.carschoolhelp_wenzhangfenxiang_title = (TextView)convertView.findViewById(R.id.carschoolhelp_wenzhangfenxiang_title);
            viewHolder.carschoolhelp_wenzhangfenxiang_item_photo = (ImageView)convertView.findViewById(R.id.carschoolhelp_wenzhangfenxiang_item_photo);
            viewHolder.carschoolhelp_wenzhangfenxiang_zhengWen = (TextView)convertView.findViewById(R.id.carschoolhelp_wenzhangfenxiang_zhengWen);
            viewHolder.carschoolhelp_wenzhangliebiao_item_chakan = (TextView)convertView.findViewById(R.id.carschoolhelp_wenzhangliebiao_item_chakan);
            viewHolder.carschoolhelp_wenzhangliebiao_item_time = (TextView)convertView.findViewById(R.id.carschoolhelp_wenzhangliebiao_item_time);
            //分享
            viewHolder.carschool_wenzhangliebiao_fenxiang = (RelativeLayout) convertView.findViewById(R.id.carschool_wenzhangliebiao_fenxiang);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Every field is set on every call, so a recycled row never keeps text from an earlier
        // position. The entity is final so that the share listener can capture it.
        final CarSchool_WenZhangLieBiao_Entity entity =list.get(position);
        viewHolder.carschoolhelp_wenzhangfenxiang_title.setText(entity.getD_title());
        viewHolder.carschoolhelp_wenzhangfenxiang_zhengWen.setText(entity.getD_content());
        viewHolder.carschoolhelp_wenzhangliebiao_item_chakan.setText(entity.getT_cishu());
        viewHolder.carschoolhelp_wenzhangliebiao_item_time.setText(entity.getD_ttime());
        // The photo URL is a fixed image-server prefix followed by the entity's photo path.
        String WenPhoto ="http://www.image-server.example/"+entity.getPhoto();
        // getPhoto() must not be null, because toString() is called on it. An empty path hides the
        // image with GONE so the row collapses. The else branch has to set VISIBLE again, because
        // a recycled row may have been hidden for an earlier entry.
        if (entity.getPhoto().toString().equals("")){
            viewHolder.carschoolhelp_wenzhangfenxiang_item_photo.setVisibility(View.GONE);
        }else {
            viewHolder.carschoolhelp_wenzhangfenxiang_item_photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(WenPhoto,viewHolder.carschoolhelp_wenzhangfenxiang_item_photo, ImageLoaderHelper.getOptiongrid(mContext));
        }
        // Each bind replaces the listener left over from the row's previous position, so a tap
        // always shares the entry that is currently shown.
        viewHolder.carschool_wenzhangliebiao_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same link, URL.WEBVIEW plus the id, is passed as the third, fifth, seventh
                // and eighth arguments, and the sixth argument is an empty string.
                FenXiang.FXshow(mContext,entity.getD_title(), URL.WEBVIEW+entity.getId().toString(), entity.getD_content(), URL.WEBVIEW+entity.getId().toString(),"", URL.WEBVIEW+entity.getId().toString(), URL.WEBVIEW+entity.getId().toString());
            }
        });
        return convertView;
    }
    /**
     * Holds one inflated row's child views so that findViewById is not repeated on each bind.
     */
    class ViewHolder{
        //撰文内容
        TextView carschoolhelp_wenzhangfenxiang_title;
        ImageView carschoolhelp_wenzhangfenxiang_item_photo;
        TextView carschoolhelp_wenzhangfenxiang_zhengWen;
        TextView carschoolhelp_wenzhangliebiao_item_chakan;
        TextView carschoolhelp_wenzhangliebiao_item_time;
        //分享
        RelativeLayout carschool_wenzhangliebiao_fenxiang;
    }
}
