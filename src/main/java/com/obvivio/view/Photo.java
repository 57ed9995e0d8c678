/*
 * Shows an image in an ImageView from a string that may be a web address, a numeric drawable
 * resource id or a file path. A bitmap already in the cache is shown first, and the image_empty
 * placeholder is used for every miss or failure. mWidth and mHeight, set at construction, size
 * network and file loads.
 */
package com.obvivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ab.cache.image.AbImageBaseCache;
import com.ab.image.AbImageLoader;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.obvivio.kaishiservice.R;

import java.io.File;

/**
 * 描述：相片显示工具
 *
 */
public class Photo {
    /** 上下文对象. */
    private Context mContext;
    /** 显示图片的宽. */
    public int mWidth;
    /** 显示图片的高. */
    public int mHeight;
    /** 图片加载器. */
    private static AbImageLoader mAbImageLoader;

/*==================================构造方法===========================================*/
    public Photo(Context context,int mWidth1,int mWidth2) {
        // The loader is static, so the first Photo built creates it from the application context
        // and every later instance reuses it; mWidth1 becomes the width and mWidth2 the height.
        this.mContext = context;
        this.mWidth=mWidth1;
        this.mHeight=mWidth2;
        if (mAbImageLoader == null) {
            mAbImageLoader = AbImageLoader.getInstance(context.getApplicationContext());
        }
    }
/*==================================核心方法===========================================*/
    /**
     * 显示图片.
     * @param url 网络，sd卡，资源图片
     * @param ivPic 显示的view
     * @return 从sd卡读取到的图片，其他情况为null
     */
    public  Bitmap pho(String url,ImageView ivPic){

        Bitmap bitmap = null;


        if(!AbStrUtil.isEmpty(url)){

            //从缓存中取图片
            Bitmap cachedBitmap = AbImageBaseCache.getInstance().getBitmap(url);
            if(cachedBitmap!=null){
                //有缓存图片,从缓存中取图片
                ivPic.setImageBitmap(cachedBitmap);
            }else{

                ivPic.setImageResource(R.drawable.image_empty);

                // A match anywhere in the string, not only at its start, counts as a web address;
                // the loader fills ivPic later and this method returns null.
                if(url.indexOf("http://")!=-1 || url.indexOf("https://")!=-1){
                    //加载网络图片
                    mAbImageLoader.display(ivPic, url,mWidth, mHeight);
                }else{
                    //非网络图片
                    if(url.indexOf("/")==-1){
                        // A string with no slash is parsed as a drawable resource id; text such as
                        // "logo" fails to parse, so the placeholder is set again.
                        try {
                            //资源路径
                            int resid = Integer.parseInt(url);
                            ivPic.setImageDrawable(mContext.getResources().getDrawable(resid));
                        } catch (Exception e) {
                            //异常
                            ivPic.setImageResource(R.drawable.image_empty);
                        }
                    }else{
                        //sd卡中路径
                        File file = new File(url);
                        // A string with a slash is read as a file path; this is the only branch
                        // that can return a non-null bitmap, and a null result keeps the
                        // placeholder.
                        bitmap = AbFileUtil.getBitmapFromSD(file, 1, mWidth, mHeight);
                        if(bitmap!=null){
                            ivPic.setImageBitmap(bitmap);
                        }else{
                            ivPic.setImageResource(R.drawable.image_empty);
                            bitmap = null;
                        }
                    }
                }
            }
        }else{

            ivPic.setImageResource(R.drawable.image_empty);
        }
        return bitmap;
    }
}
