/*
 * Collects a product listing and posts it to the server. The listing is eight text fields, a
 * category chosen from a list fetched at start-up, and photos taken from the gallery or camera.
 * Every photo passes through CropImageActivity before onActivityResult shows it in the grid and
 * stores its File in filelist. Submitting checks the fields and requires four photos. uploadFile
 * then sends the photos one request at a time, each success starting the next and collecting the
 * returned "pic" value in imageUrl, and uploadGoods finally posts the form. The grid listener,
 * onActivityResult and the upload chain share camIndex, panduan, clickedGridIndex, filelist and
 * where.
 */
package com.obvivio.modular.about.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.UploadTypeAdp;
import com.obvivio.modular.customerservice.activity.ShenQingCustomActivity;
import com.obvivio.modular.customerservice.adp.ImageShowAdapter;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.GridViewForScrollView;

import httptools.Request;
import httptools.URL;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the form, the photo grid and the two-stage upload. It listens for clicks on the
 * close area, the category row and the submit text.
 */
public class UploadProduct extends AbActivity implements View.OnClickListener{

    /**
     * Root view inflated from upload_product and passed to setContentView.
     */
    private View parentView;
    LinearLayout line_upload;
    LinearLayout ll_upload_finsh;
    TextView tv_upload;
    private LinearLayout ll_popup;
    TextView tv_upload_type;
    EditText et_upload_shop;
    EditText et_upload_type;
    EditText et_upload_jian;
    EditText et_upload_price;
    EditText et_upload_engine;
    EditText et_upload_chexing;
    EditText et_upload_mali;
    Button bt_sanbao_tijiao;
    Promptdiaog prompt;
    String type;
    /**
     * Category rows filled asynchronously by goodstype, each a map with "tv_uplod_zengya" (display
     * name), "catId" and "parentId". popwin reads it each time it opens, so it stays empty until
     * the request succeeds.
     */
    List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
    /**
     * Cropped photo files, indexed like the photo tiles in the grid; uploadFile walks it by where,
     * and the submit check counts it.
     */
    List<File> filelist;
    UploadTypeAdp myBaseAdapter;

    /**
     * Server "pic" values in the order the files were uploaded; uploadGoods joins them with "|".
     */
    private List<String> imageUrl;
    /**
     * Non-cancelable loading dialog shown before the first upload and dismissed on any failure, on
     * a JSON error in uploadFile, or when uploadGoods gets an answer.
     */
    private AbLoadDialogFragment fragment;

    /**通过gallery(相册),获取相册照片*/
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**照相获取图片*/
    private static final int CAMERA_WITH_DATA = 3023;
    /**剪切后返回的结果码*/
    private static final int CAMERA_CROP_DATA = 3022;

    /**当前裁切的相片*/
    private File mCurrentPhotoFile;
    /**
     * Camera file name built from the current millisecond time plus ".jpg".
     */
    private String mFileName;
    /**
     * Stays null when no image download directory is available; new File(null, name) then resolves
     * the name alone, relative to the working directory.
     */
    private File PHOTO_DIR=null;
    private GridViewForScrollView uploadGrid=null;
    /**图片适配器*/
    private ImageShowAdapter mImagePathAdapter=null;
    /**保存的图片数据*/
    private ArrayList<String> mPhotoList=null;
    /**
     * Index of the file currently being uploaded; it starts at 0 and is only ever incremented, by
     * uploadFile's success callback.
     */
    private int where=0;
    /**
     * Grid position of the add tile, which equals the number of photos added so far; it starts at
     * 0 because the list first holds only the add tile.
     */
    private int camIndex=0;
    /**点击的相片*/
    private int selectIndex=0;
    /**
     * Set by the grid click listener and read only in the CAMERA_CROP_DATA branch of
     * onActivityResult.
     */
    int panduan= 0;//判断是添加还是替换，
    //如果0 添加 1替换
    private AbHttpUtil mAbHttpUtil = null;
    /**最近点击的相片位置，替换时使用*/
    int clickedGridIndex;
    /**选择框*/
    private View mAvatarView = null;


    /**
     * Builds the views, starts the category request, seeds the grid with the add tile and wires
     * grid taps to the picker dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so a camera result that
        // arrives after the activity was recreated can still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
        }
        parentView = getLayoutInflater().inflate(R.layout.upload_product, null);
        setContentView(parentView);
        ImmersionBar.Bar(this);
        // initView must run before any listener or request below touches the form fields.
        initView();
        goodstype();
        filelist=new ArrayList<>();
        imageUrl=new ArrayList<>();

        // Holds image paths as strings; the last entry is the add tile, so with n photos the list
        // has n+1 entries and the tile sits at index n, matching camIndex.
        mPhotoList=new ArrayList<String>();

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mPhotoList.add(String.valueOf(R.drawable.up_bt_shangchaun));// 为了适配器一起操作，将添加按钮图片的资源id放入数组最后一个位置
        uploadGrid = (GridViewForScrollView) findViewById(R.id.uploadGrid);
        //创建适配器,并放入显示图像的集合和图像的长宽值,最后为监听
        mImagePathAdapter=new ImageShowAdapter(UploadProduct.this,mPhotoList,200,200);

        // The adapter reads mPhotoList; later changes go through addItem and clearItem on the
        // adapter.
        uploadGrid.setAdapter(mImagePathAdapter);

        //获取SD卡下相册的目录
        String imageDownloadDir=AbFileUtil.getImageDownloadDir(this);
        // Without an image directory only a toast is shown and PHOTO_DIR stays null; gallery
        // picking still works.
        if(AbStrUtil.isEmpty(imageDownloadDir)){
            AbToastUtil.showToast(UploadProduct.this, "\u5b58\u50a8\u5361\u4e0d\u5b58\u5728");
        }else{
            PHOTO_DIR = new File(imageDownloadDir);
        }
        //  为图片添加点击监听事件
        uploadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields record the tapped position; clickedGridIndex is what the replace
                // branch of onActivityResult uses.
                selectIndex=position;
                clickedGridIndex = position;
                // A tap on the add tile means add, any other tile means replace. With two photos,
                // camIndex is 2: tapping position 2 adds a third, tapping 0 replaces the first.
                if(selectIndex == camIndex){
                    panduan = 0;
                    mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
                    //本地相册
                    Button mAlbum = (Button) mAvatarView.findViewById(R.id.choose_album);
                    //相机
                    Button mCam = (Button) mAvatarView.findViewById(R.id.choose_cam);
                    //取消按钮
                    Button mCancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);
                    //相册选择图片监听
                    mAlbum.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            //隐藏弹出框
                            AbDialogUtil.removeDialog(UploadProduct.this);
                            try
                            {
                                //跳转相册
                                Intent intent =
                                        new Intent(Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // The chosen image comes back in onActivityResult under
                                // PHOTO_PICKED_WITH_DATA and is sent on to cropping.
                                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                            }
                            catch (ActivityNotFoundException localActivityNotFoundException)
                            {
                                // Reached when no app on the device can handle the pick intent.
                                AbToastUtil.showToast(
                                        UploadProduct.this, "\u6ca1\u6709\u627e\u5230\u7167\u7247");
                            }
                        }
                    });
                    //相机拍照上传的监听
                    mCam.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            //隐藏弹出框
                            AbDialogUtil.removeDialog(UploadProduct.this);
                            // Checks storage and then starts the camera; the result comes back as
                            // CAMERA_WITH_DATA.
                            doPickPhotoAction();
                        }
                    });
                    //弹出框取消监听
                    mCancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AbDialogUtil.removeDialog(UploadProduct.this);

                        }
                    });

                    //显示我们自定义的对话框
                    AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);

                }else{
                    // Replace mode: the same dialog, but the cropped result overwrites the tapped
                    // tile instead of adding one.
                    panduan = 1;
                    mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
                    //本地相册
                    Button mAlbum = (Button) mAvatarView.findViewById(R.id.choose_album);
                    //相机
                    Button mCam = (Button) mAvatarView.findViewById(R.id.choose_cam);
                    //取消按钮
                    Button mCancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);
                    //相册选择图片监听
                    mAlbum.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            //隐藏弹出框
                            AbDialogUtil.removeDialog(UploadProduct.this);
                            //跳转相册
                            try
                            {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                                intent.setType("image/*");
                                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                            }
                            catch (ActivityNotFoundException localActivityNotFoundException)
                            {
                                AbToastUtil.showToast(
                                        UploadProduct.this, "\u6ca1\u6709\u627e\u5230\u7167\u7247");
                            }
                        }
                    });
                    //相机拍照上传的监听
                    mCam.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            //隐藏弹出框
                            AbDialogUtil.removeDialog(UploadProduct.this);
                            doPickPhotoAction();
                        }
                    });
                    //弹出框取消监听
                    mCancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AbDialogUtil.removeDialog(UploadProduct.this);
                        }
                    });
                    AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
                }
            }
        });


    }



    /**
     * Posts with empty parameters to URL.shoplist and turns each element of the "data" array into
     * a row of list1. The failure and lifecycle callbacks do nothing, so on error the category
     * list simply stays empty.
     */
    private void goodstype(){

        AbRequestParams params = new AbRequestParams();
        Request.Post(URL.shoplist,params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject aa = new JSONObject(content);

                    // Tests the length of the string form of "data" to skip empty results: "[]"
                    // has length 2 and "null" has length 4, so neither is parsed.
                    if (aa.get("data").toString().length()>4){
                        System.out.println("============================" + content);
                        JSONArray array = aa.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj3 = array.getJSONObject(i);
                            Map<String, Object> map2 = new HashMap<>();
                            Map<String, Object> map = new HashMap<>();

                            // Only the display name under this key is read back later, by popwin;
                            // catId and parentId are stored but not sent anywhere.
                            map.put("tv_uplod_zengya", obj3.get("catName").toString());
                            map.put("catId", obj3.get("catId").toString());
                            map.put("parentId", obj3.get("parentId").toString());
                            list1.add(map);


                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Binds the form views and registers this activity as the click listener for the close area,
     * the category row and the submit text.
     */
    private void initView(){
        tv_upload_type=(TextView)findViewById(R.id.tv_upload_type);
        line_upload=(LinearLayout)findViewById(R.id.line_upload);
        ll_upload_finsh=(LinearLayout)findViewById(R.id.ll_upload_finsh);
        tv_upload=(TextView)findViewById(R.id.tv_upload);
        et_upload_shop=(EditText)findViewById(R.id.et_upload_shop);
        et_upload_type=(EditText)findViewById(R.id.et_upload_type);
        et_upload_jian=(EditText)findViewById(R.id.et_upload_jian);
        et_upload_price=(EditText)findViewById(R.id.et_upload_price);
        et_upload_engine=(EditText)findViewById(R.id.et_upload_engine);
        et_upload_chexing=(EditText)findViewById(R.id.et_upload_chexing);
        et_upload_mali=(EditText)findViewById(R.id.et_upload_mali);
        tv_upload.setOnClickListener(this);
        ll_upload_finsh.setOnClickListener(this);
        line_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id to close the screen, open the category picker, or validate and
        // submit.
        switch (v.getId()){
            case R.id.ll_upload_finsh:
                finish();
                break;
            case R.id.line_upload:
                popwin();
                break;
            case R.id.tv_upload:

                // Fields are checked in fixed order and only the first empty one gets a prompt.
                // Nothing is trimmed, so a single space passes as filled.
                if (et_upload_shop.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u5546\u54c1\u54c1\u724c\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }
                else if (et_upload_type.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u5546\u54c1\u578b\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if (et_upload_jian.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u5546\u54c1\u4ef6\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if (tv_upload_type.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u5546\u54c1\u5206\u7c7b\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if (et_upload_price.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u5546\u54c1\u4ef7\u683c\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if (et_upload_engine.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u53d1\u52a8\u673a\u578b\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if (et_upload_chexing.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u8f66\u578b\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if (et_upload_mali.getText().toString().length()<1){
                    prompt=new Promptdiaog(UploadProduct.this,"\u9a6c\u529b\u4e0d\u80fd\u4e3a\u7a7a");
                    prompt.show();
                }else if(filelist.size()<4){
                    prompt=new Promptdiaog(UploadProduct.this,"\u7167\u7247\u4e0d\u8db3\u56db\u5f20\uff01");
                    prompt.show();
                }else {
                    // The dialog is made non-cancelable so the chained requests cannot be
                    // interrupted from the UI; uploadFile starts at the file index held in where.
                    fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "\u52a0\u8f7d\u4e2d");
                    fragment.setCancelable(false);
                    uploadFile();
                }
                break;
        }

    }

    /**
     * Shows the category list in a bottom-anchored dialog and writes the tapped name into
     * tv_upload_type.
     */
    private void popwin() {


        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show() because an AlertDialog builds its own content when
        // first shown, which would replace a layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//紧贴底部
        window.setAttributes(wl);
        window.setContentView(R.layout.upload_type_listview);
        ListView lv_upolad=(ListView) window.findViewById(R.id.lv_upolad);

        // A new adapter is built from the current list1 on every open, so categories that arrive
        // after an earlier open appear next time.
        myBaseAdapter=new UploadTypeAdp(getApplicationContext(),list1);
        lv_upolad.setAdapter(myBaseAdapter);

        lv_upolad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the display name is kept; uploadGoods later sends this text as goodsCat.
                type=list1.get(position).get("tv_uplod_zengya").toString();
                tv_upload_type.setText(type);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Tells the camera app to write the full image to a new file in PHOTO_DIR through
     * EXTRA_OUTPUT. The result intent is therefore not used, and the CAMERA_WITH_DATA branch reads
     * mCurrentPhotoFile instead.
     */
    protected void doTakePhoto()
    {
        try
        {
            /**用于文件命名*/
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            //启动相机程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        }
        catch (Exception e)
        {
            // The broad catch shows a toast for any failure to create the file or start the
            // camera.
            AbToastUtil.showToast(UploadProduct.this, "\u672a\u627e\u5230\u7cfb\u7edf\u76f8\u673a\u7a0b\u5e8f");
        }
    }

    /**
     * Starts the camera only when external storage reports MEDIA_MOUNTED, since the photo is
     * written there.
     */
    private void doPickPhotoAction()
    {
        /**判断存储卡是否可以用，可用进行存储*/
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            doTakePhoto();// 用户点击了从照相机获取
        }
        else
        {
            AbToastUtil.showToast(UploadProduct.this, "\u6ca1\u6709\u53ef\u7528\u7684\u5b58\u50a8\u5361");
        }
    }

    /**
     * Runs the three-step flow: a gallery or camera result goes to cropping, and the crop result
     * lands in the grid and in filelist. Cancelled or failed results are dropped at the first
     * line.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode != RESULT_OK ) return;
        switch (requestCode)
        {
            //相册数据
            case PHOTO_PICKED_WITH_DATA:
                if(data!=null){
                    Uri uri = data.getData();
                    // Tries the MediaStore DATA column first; when that gives nothing, the else
                    // branch uses the raw Uri path instead.
                    String path=getPath(uri);
                    if(!AbStrUtil.isEmpty(path)){
                        //启动裁剪页面
                        Intent intent = new Intent(UploadProduct.this,CropImageActivity.class);
                        intent.putExtra("PATH", path);
                        startActivityForResult(intent, CAMERA_CROP_DATA);
                    }else{
                        String srcPath = uri.getPath();
                        //启动裁剪页面
                        Intent intent = new Intent(UploadProduct.this,CropImageActivity.class);
                        intent.putExtra("PATH", srcPath);
                        startActivityForResult(intent, CAMERA_CROP_DATA);
                    }
                }else{
                    AbToastUtil.showToast(UploadProduct.this, "\u672a\u5728\u5b58\u50a8\u5361\u4e2d\u627e\u5230\u8fd9\u4e2a\u6587\u4ef6");
                }
                break;
            //剪裁完毕返回页面
            case CAMERA_CROP_DATA:
                //获取裁剪后的图片并显示
                String srcPath=data.getStringExtra("PATH");
                // Logs the cropped path under ShenQingCustomActivity's class as the log tag.
                AbLogUtil.d(ShenQingCustomActivity.class,"\u88c1\u526a\u540e\u5f97\u5230\u7684\u56fe\u7247\u7684\u8def\u5f84\u662f = " + srcPath);
                // Add mode passes count-1, the add tile's position, so the photo lands before the
                // tile. Example: [tile] has count 1, so addItem(0, p) gives [p, tile]. After the
                // fourth photo the count is 5, so index 4 (the tile) is cleared, leaving four
                // photos and no add tile.
                if(panduan == 0){ // 添加
                    System.out.println("====================="+mImagePathAdapter.getCount());
                    mImagePathAdapter.addItem(mImagePathAdapter.getCount()-1,srcPath);
                    //点击选择图片显示界面，最多放置四张图
                    if(mImagePathAdapter.getCount()>4){
                        mImagePathAdapter.clearItem(mImagePathAdapter.getCount()-1);
                    }
                    // 得到的图片对象并加入到图片集合中
                    File file=new File(srcPath);
                    filelist.add(file);
                    // Keeps camIndex equal to the add tile's position, one past the newest photo.
                    camIndex++;
                }
                else{ // 替换
                    System.out.println("================jia=====");
                    // Replace mode adds the new path at the tapped position and then clears
                    // clickedGridIndex+1, where the old entry sits after the insert.
                    mImagePathAdapter.addItem(clickedGridIndex,srcPath);
                    File file=new File(srcPath);
                    // When the tapped index is beyond the end of filelist the file is appended;
                    // otherwise it overwrites the file at the same index as the grid.
                    if(filelist.size()<=clickedGridIndex){
                        filelist.add(file);
                    }else{
                        filelist.set(clickedGridIndex,file);
                    }
                    mImagePathAdapter.clearItem((clickedGridIndex+1));
                    mImagePathAdapter.notifyDataSetChanged();

                }
                break;
            case CAMERA_WITH_DATA:
                //发送照片的路径;
                String path =mCurrentPhotoFile.getPath();
                AbLogUtil.d(ShenQingCustomActivity.class,"\u5c06\u8981\u8fdb\u884c\u88c1\u526a\u7684\u56fe\u7247\u7684\u8def\u5f84\u662f = " + path);
                String mPath=mCurrentPhotoFile.getPath();
                //启动裁剪页面
                Intent intent = new Intent(UploadProduct.this,CropImageActivity.class);
                intent.putExtra("PATH", mPath);
                startActivityForResult(intent, CAMERA_CROP_DATA);
                break;
        }
    }


    /**
     * Uploads filelist[where] as "uploadfile" and, on success, calls itself for the next index.
     * With four files, where goes 0, 1, 2, 3, four requests run in sequence, imageUrl gains four
     * entries, and only then does uploadGoods run.
     */
    private  void uploadFile(){
        AbRequestParams params = new AbRequestParams();
        params.put("uploadfile",filelist.get(where));
        Request.Post(URL.updata,params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A network failure stops the chain at the current file and closes the loading
                // dialog.
                fragment.dismiss();
                Toast.makeText(UploadProduct.this, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {


            }

            @Override
            public void onSuccess(int statusCode, String content) {


                try {
                    JSONObject obj2 = new JSONObject(content);

                    // A response without "pic" throws JSONException; the catch closes the dialog
                    // and the chain stops without any message.
                    imageUrl.add(obj2.get("pic").toString());

                    if(where<filelist.size()-1){
                        where++;
                        uploadFile();
                    }else{
                        uploadGoods();
                    }


                } catch (JSONException e) {
                    fragment.dismiss();
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Posts the form fields, the user id and the joined image URLs to URL.uploadGoods as the final
     * step of the submit chain.
     */
    private void uploadGoods(){
        AbRequestParams params = new AbRequestParams();
        // The user id is read from the app's shared preferences, defaulting to an empty string.
        params.put("userid",MyApplication.shared.getString("userid",""));
        params.put("brand", et_upload_shop.getText().toString());
        params.put("goodsSn", et_upload_type.getText().toString());
        params.put("goodsPart", et_upload_jian.getText().toString());
        params.put("goodsCat", tv_upload_type.getText().toString());
        params.put("goodsPrice", et_upload_price.getText().toString());
        params.put("engine", et_upload_engine.getText().toString());
        params.put("carType", et_upload_chexing.getText().toString());
        params.put("power", et_upload_mali.getText().toString());
        // After the chain, where holds the last index, so goodsImg carries the last photo file in
        // filelist.
        params.put("goodsImg",filelist.get(where));
        StringBuffer ss=new StringBuffer();
        String newFilePath="";
        if(imageUrl.size()>0){
            newFilePath=imageUrl.get(0);
        }
        // Joins the URLs with "|" and no trailing separator: ["a","b","c"] becomes "a|b|c", and an
        // empty list gives "".
        for(int i=1;i<imageUrl.size();i++){
            newFilePath=newFilePath+"|"+imageUrl.get(i);
        }
        params.put("newFilePath",newFilePath);

        Request.Post(URL.uploadGoods,params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    // The dialog is dismissed before parsing, so it closes even if the JSON turns
                    // out to be bad.
                    fragment.dismiss();
                    JSONObject pp = new JSONObject(content);
                    System.out.println("----------------" + pp);
                    // Only status "1" produces the success prompt, whose confirm button closes the
                    // screen; any other status gives no feedback.
                    if (pp.get("status").toString().equals("1")) {
                        prompt = new Promptdiaog(UploadProduct.this, "\u4e0a\u4f20\u6210\u529f");
                        prompt.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        prompt.show();
                    }
                } catch (JSONException e) {
                    // Shown when the response is not valid JSON or has no "status" key.
                    AbToastUtil.showToast(UploadProduct.this, "\u4e0a\u4f20\u5931\u8d25");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                fragment.dismiss();
                Toast.makeText(UploadProduct.this, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Saves the camera target path so the CAMERA_WITH_DATA branch still works if the activity is
     * destroyed while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
        }
    }

    public static Bitmap bimap;
    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. It returns null
     * when the Uri has no authority (for example a file Uri), the query finds no row, or the
     * column is absent. managedQuery ties the cursor to the activity's lifecycle, so it is not
     * closed here.
     */
    public String getPath(Uri uri) {

        if(AbStrUtil.isEmpty(uri.getAuthority())){
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0) {
            return null;
        }
        return cursor.getString(column_index);
    }



}
