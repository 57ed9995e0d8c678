/*
 * Crop screen: loads the picture named by the "PATH" extra through AbFileUtil, cuts its centred
 * square, and shrinks that square to at most SIDE pixels, keeping the result in square. The rotate
 * buttons replace square with a turned copy, so turns accumulate. Submit writes square as a JPEG
 * and returns its path. The buttons all assume onCreate produced square, which is why a failed
 * load finishes the screen at once.
 */
package com.obvivio.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.util.AbFileUtil;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: takes the picture at the extra "PATH" (from the album or the camera), shows its
 * centred square, lets the user turn it by quarter turns, and on confirm saves that square as a
 * JPEG in the app's picture folder and returns its path in the extra "PATH" with RESULT_OK.
 * Cancel (or an unreadable file) returns RESULT_CANCELED.
 */
public class CropImageActivity extends AbActivity implements View.OnClickListener {

    /** Side of the saved square, in pixels. */
    private static final int SIDE = 600;

    private ImageView show_img;
    /**
     * Current crop, replaced on each rotation; save writes whatever it holds at that moment.
     */
    private Bitmap square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.crop_image);
        ImmersionBar.Bar(this);
        show_img = (ImageView) findViewById(R.id.show_img);
        findViewById(R.id.rotateLeft).setOnClickListener(this);
        findViewById(R.id.rotateRight).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        String path = getIntent().getStringExtra("PATH");
        // A missing extra is handled like an unreadable file.
        Bitmap source = path == null ? null : AbFileUtil.getBitmapFromSD(new File(path), 0, SIDE, SIDE);
        if (source == null) {
            Toast.makeText(this, "无法读取这张图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Finds the largest centred square. For 800x600 the side is 600, cut from x 100, y 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        Matrix scale = new Matrix();
        // Only shrinks: a 1200-pixel square is scaled by 0.5 to 600, while a 400-pixel one stays
        // 400.
        if (side > SIDE) {
            scale.postScale((float) SIDE / side, (float) SIDE / side);
        }
        // The matrix is applied to the cropped side-by-side region, and the filter flag smooths
        // the scaled pixels.
        square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side, scale, true);
        show_img.setImageBitmap(square);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rotateLeft:
            rotate(-90);
            break;
        case R.id.rotateRight:
            rotate(90);
            break;
        case R.id.cancelBtn:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.btnSubmit:
            save();
            break;
        }
    }

    private void rotate(int degrees) {
        Matrix matrix = new Matrix();
        // A quarter turn of a square bitmap keeps its width and height, so the shown size does not
        // change.
        matrix.postRotate(degrees);
        square = Bitmap.createBitmap(square, 0, 0, square.getWidth(), square.getHeight(), matrix, true);
        show_img.setImageBitmap(square);
    }

    private void save() {
        String dir = AbFileUtil.getImageDownloadDir(this);
        // Falls back to the app's cache directory when no picture folder is given. The timestamp
        // gives each save a fresh file name.
        File file = new File(dir != null ? dir : getCacheDir().getPath(),
                "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On failure the screen stays open, so the user can try again.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                // A failure while closing is ignored, and the path is still returned below.
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent data = new Intent();
        // The caller reads the saved file's path back under the same key it sent.
        data.putExtra("PATH", file.getPath());
        setResult(RESULT_OK, data);
        finish();
    }
}
