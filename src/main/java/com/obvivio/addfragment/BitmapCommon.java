/*
 * Static helpers that turn a Drawable into a Bitmap, convert between byte arrays and drawables,
 * and resize bitmaps. getDefaultIcon passes a bitmap to getByteByBitmap, which scales it to 150
 * pixels wide keeping its aspect ratio, recycles the source and returns PNG bytes. The
 * setBitmapSize overloads scale a bitmap, or one decoded from a file path, to a target width and
 * height through a Matrix.
 */
package com.obvivio.addfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapCommon {
    public static Bitmap drawableToBitmap(Drawable drawable){
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
// 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
// 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
// 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap so the drawable fills exactly the canvas area.
        drawable.setBounds(0, 0, w, h);
// 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /** byte转Drawable
     */
    public static Drawable getDrawable(byte[] b){
        // A null array gives a null drawable.
        if (b != null) {
            Bitmap defaultIcon = BitmapFactory.decodeByteArray(b, 0,
                    b.length);
            return  new BitmapDrawable(defaultIcon);
        }
        return null;
    }

    public static byte[] getDefaultIcon(Bitmap bitmap){
        if (bitmap != null) {
            return getByteByBitmap(bitmap);
        }
        return null;
    }
    /** 将Bitmap缩放后转换成PNG二进制数组，原图会被回收 */
    private static byte[] getByteByBitmap(Bitmap bmp) {
        byte[] bytes = null;

        int endW = 150;// endWidth of the bmp
        // Height keeps the aspect ratio with integer division: 600x400 gives 150x100, 1000x333
        // gives 150x49 after truncation.
        int endH = endW * bmp.getHeight() / bmp.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, endW, endH, true);
        // createScaledBitmap can hand back the same object when no resize is needed, so the source
        // is recycled only when a new bitmap was made.
        if (bmp != scaled) {
            bmp.recycle();
        }
        bmp = scaled;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If compression failed, this returns whatever bytes were written, possibly an empty
        // array.
        bytes = os.toByteArray();
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 缩放图片
     */
    public static Bitmap setBitmapSize(Bitmap b,int w,int h){
        //获取宽高
        int width = b.getWidth();
        int height = b.getHeight();

        //定义矩阵
        Matrix matrix = new Matrix();

        //修改矩阵
        matrix.postScale(((float)w/width),((float)h/height));

        //返回缩放后的图片
        return Bitmap.createBitmap(b,0,0,width,height,matrix,true);
    }

    public static Bitmap setBitmapSize(String path,int w,int h) {
        // BitmapFactory.decodeFile returns null for an unreadable path, and getWidth then throws.
        Bitmap b = BitmapFactory.decodeFile(path);
        //获取宽高
        int width = b.getWidth();
        int height = b.getHeight();

        //定义矩阵
        Matrix matrix = new Matrix();

        //修改矩阵
        matrix.postScale(((float) w / width), ((float) h / height));

        //返回缩放后的图片
        return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
    }
    public static Bitmap setBitmapSize(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        //获取宽高
        int width = b.getWidth();
        int height = b.getHeight();

        //定义矩阵
        Matrix matrix = new Matrix();

        //修改矩阵
        matrix.postScale(((float) width / width), ((float) height / height));

        //返回缩放后的图片
        return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
    }


}
