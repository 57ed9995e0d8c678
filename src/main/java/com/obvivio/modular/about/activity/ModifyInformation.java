/*
 * Edits the signed-in user's profile: nickname, sex, three-level address (province, city, district
 * codes), street address and avatar. Fields start from the values stored in MyApplication.shared.
 * The address is chosen through wheels or CityDialog, fed with arrays and maps that
 * initProvinceDatas builds from the province_data.xml asset. The avatar comes from the gallery or
 * camera and passes through CropImageActivity, and onActivityResult chains the three request
 * codes. On submit, registinfor posts the form to URL.registinfor and separately syncs the
 * nickname and avatar to the forum user API. The stored preferences are rewritten only when the
 * server answers with status "1".
 */
package com.obvivio.modular.about.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.CityDialog;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;
import com.obvivio.selectcity.service.XmlParserHandler;
import com.obvivio.tool.DiQU;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.PanDanNull;
import com.obvivio.view.Photo;
import com.igexin.sdk.GTServiceManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.gui.GUIManager;
import com.mob.bbssdk.gui.helper.ErrorCodeHelper;
import com.mob.bbssdk.gui.views.GlideImageView;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.BitmapHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import httptools.Request;
import httptools.URL;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView1;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/******
 * 修改我的信息
 *
 *****/
public class ModifyInformation extends DiQU implements
        View.OnClickListener, OnWheelChangedListener {

    private AbTitleBar abTitleBar = null;

    LinearLayout ll_modif_finsh, li_my_address;

    ImageView headImage;
    EditText et_my_name, et_my_xiangaddress;
    TextView et_my_sex, tv_my_bianhao;
    TextView tv_my_service, tv_my_phonenumber, tv_my_address, tv_my_comit;
    String dq, ds, dsh;
    /**
     * The three wheels are linked through onChanged: moving one refills the wheels below it and
     * rewrites the inherited current name and code fields.
     */
    private WheelView1 mViewProvince;
    private WheelView1 mViewCity;
    private WheelView1 mViewDistrict;
    MyApplication application;
    /**
     * Loading dialog shown when the submit button is pressed; it is dismissed on the empty-name
     * path or by the registinfor callbacks.
     */
    private AbLoadDialogFragment fragment;
    Promptdiaog prompt;
    private CityDialog cityDialog;

    /**
     * The three request codes keep the results apart in onActivityResult: gallery and camera
     * results are both sent on to cropping under CAMERA_CROP_DATA, and only the crop result is
     * applied to the avatar.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int CAMERA_CROP_DATA = 3022;
    /**
     * Camera file name, built as the current millisecond time plus ".jpg" so each capture gets a
     * new file.
     */
    private String mFileName;
    /**
     * Stays null when onCreate finds no image directory; new File(null, name) then resolves the
     * name as a relative path.
     */
    private File PHOTO_DIR = null;
    /**
     * Kept in the saved instance state so the CAMERA_WITH_DATA branch can still find the file if
     * the activity is recreated while the camera is in front.
     */
    private File mCurrentPhotoFile; // 照相机拍照得到的图片
    /**
     * Bitmap returned by Photo.pho after cropping, at the 116 by 116 size passed to it.
     */
    Bitmap bitmap = null;
    /**
     * Cropped avatar file; when it is non-null, registinfor adds it as the "photo" parameter and
     * also pushes it to the forum avatar.
     */
    private File file = null;
    private String url;
    private View mAvatarView = null;
    private Object qidu;
    /**
     * Items of the sex dialog; the chosen string is copied into et_my_sex and sent unchanged as
     * "usersex".
     */
    private String[] sexs = new String[]{"男", "女"};
    /**
     * Maps every province, city and district code from the asset to its display name, so the
     * stored codes can be shown as text; a repeated code keeps the last name put.
     */
    public Map<String, String> mapbianma = new HashMap<String, String>();

    protected GlideImageView aivAvatar;
    protected TextView textViewBirthday;
    protected TextView textViewGender;
    protected TextView textViewGroup;
    protected TextView textViewLocation;
    protected TextView textViewMail;
    protected TextView textViewName;
    protected TextView textViewSignature;
    protected TextView textViewStatus;
    /**
     * Local file path handed to the forum updateUserInfo call, and reloaded as a bitmap when that
     * call succeeds.
     */
    protected String userAvatar;
    protected User userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.modifyinformation);

        ImmersionBar.Bar(this);
        // initView reads MyApplication.shared directly, so it does not depend on the application
        // field assigned after it.
        initView();
        application = (MyApplication) abApplication;
        // Restores the pending camera file when the activity is rebuilt between launching the
        // camera and receiving its result.
        if (savedInstanceState != null
                && savedInstanceState.getString("mCurrentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
        }

        // An empty directory path means no storage: a toast is shown and PHOTO_DIR stays null.
        String filepath = AbFileUtil.getImageDownloadDir(ModifyInformation.this);
        if (AbStrUtil.isEmpty(filepath)) {
            AbToastUtil.showToast(ModifyInformation.this, "存储卡不存在");
        } else {
            PHOTO_DIR = new File(filepath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null photo file is saved; onCreate checks for the key before rebuilding the
        // File.
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
        }
    }

    //初始化UI
    private void initView() {
        new PanDanNull();

        ll_modif_finsh = (LinearLayout) findViewById(R.id.ll_modif_finsh);
        ll_modif_finsh.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.headImage);
        headImage.setOnClickListener(this);
        li_my_address = (LinearLayout) findViewById(R.id.li_my_address);

        //地址事件
        mViewProvince = (WheelView1) findViewById(R.id.id_province);
        mViewCity = (WheelView1) findViewById(R.id.id_city);
        mViewDistrict = (WheelView1) findViewById(R.id.id_district);
        et_my_name = (EditText) findViewById(R.id.et_my_name);
        et_my_sex = (TextView) findViewById(R.id.et_my_sex);
        // The sex field is a TextView filled from a list dialog rather than typed, so only the two
        // entries of sexs can be chosen.
        et_my_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder sexDlg = new AlertDialog.Builder(ModifyInformation
                        .this);
                sexDlg.setTitle("请选择性别");
                sexDlg.setItems(sexs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The index i of the tapped item selects the matching entry of sexs.
                        et_my_sex.setText(sexs[i]);
                    }
                });
                sexDlg.create().show();
            }
        });
        tv_my_service = (TextView) findViewById(R.id.tv_my_service);
        tv_my_phonenumber = (TextView) findViewById(R.id.tv_my_phonenumber);
        tv_my_address = (TextView) findViewById(R.id.tv_my_address);
        tv_my_address.setOnClickListener(this);
        et_my_xiangaddress = (EditText) findViewById(R.id.et_my_xiangaddress);
        tv_my_bianhao = (TextView) findViewById(R.id.tv_my_bianhao);
        tv_my_comit = (TextView) findViewById(R.id.tv_my_comit);
        tv_my_comit.setOnClickListener(this);

        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
        li_my_address.setOnClickListener(this);
        // This must run before the stored address is read: it fills mapbianma for the lookup
        // below, and it sets the current codes to the first province, city and district, which the
        // next lines then replace with the stored codes.
        initProvinceDatas();

        et_my_name.setText(MyApplication.shared.getString("username", ""));
        et_my_sex.setText(MyApplication.shared.getString("useravg", ""));
        tv_my_phonenumber.setText(MyApplication.shared.getString("userphone",
                ""));
        mCurrentProvicezipe = MyApplication.shared.getString("usersheng", "");
        mCurrentCityzipe = MyApplication.shared.getString("usershi", "");
        mCurrentZipCode = MyApplication.shared.getString("userqu", "");
        // An empty string or the literal text "null" means no saved address and leaves the field
        // blank; a code missing from mapbianma adds the text "null" to the shown address.
        if (!mCurrentProvicezipe.equals("")
                && !mCurrentProvicezipe.equals("null")) {
            tv_my_address.setText(mapbianma.get(mCurrentProvicezipe) + mapbianma.get(mCurrentCityzipe)
                    + mapbianma.get(mCurrentZipCode));

        }
        et_my_xiangaddress.setText(MyApplication.shared.getString("useraddress",
                ""));

        tv_my_service.setText(MyApplication.shared.getString("userservicename",
                ""));
        tv_my_bianhao.setText(MyApplication.shared.getString("userServicebianhao", ""));

        // The avatar is loaded only when a relative path is stored; the path is appended to a
        // fixed site address.
        if (MyApplication.shared.getString("userurl", "").length() > 0) {
            ImageLoader.getInstance().displayImage("http://www.16d1.com/" + MyApplication.shared.getString("userurl", ""), headImage, ImageLoaderHelper.getOptiongrid(ModifyInformation.this));
        }

    }

    //点击响应方法
    @Override
    public void onClick(View v) {
        // Dispatches the clicks for the back row, the address text, the submit text and the avatar
        // image; the address row is also registered but has no case here.
        switch (v.getId()) {
            case R.id.ll_modif_finsh:
                finish();
                break;
            case R.id.tv_my_address:
                // The asset is parsed again so the arrays and maps handed to CityDialog are filled
                // in. The current codes are kept around it, so they change only when the user
                // confirms.
                final String keepProvince = mCurrentProvicezipe;
                final String keepCity = mCurrentCityzipe;
                final String keepZip = mCurrentZipCode;
                initProvinceDatas();
                mCurrentProvicezipe = keepProvince;
                mCurrentCityzipe = keepCity;
                mCurrentZipCode = keepZip;
                // A new dialog is built on every tap and given the freshly parsed arrays and maps.
                cityDialog = new CityDialog(this);
                cityDialog.init(this.mProvinceDatas, this.mCitisDatasMap,
                        this.mzipDatasMap, mDistrictDatasMap, mapzip,
                        mProvincezipcode);
                cityDialog
                        .setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {

                            @Override
                            public void onCanelClick() {
                                cityDialog.dismiss();
                            }

                            @Override
                            public void onConfirmClick(String areaName,
                                                       String areaid1, String areaid2, String areaid3) {
                                // Confirming replaces both the shown text and the three codes that
                                // registinfor sends; cancelling leaves the codes saved before the
                                // reparse.
                                tv_my_address.setText(areaName);
                                mCurrentProvicezipe = areaid1;
                                mCurrentCityzipe = areaid2;
                                mCurrentZipCode = areaid3;
                                cityDialog.dismiss();
                            }
                        });
                cityDialog.show();
                break;
            case R.id.tv_my_comit:
                // 得到AbLoadDialogFragment实例
                fragment = AbDialogUtil.showLoadDialog(
                        ModifyInformation.this, R.drawable.jiazai,
                        "加载中");
                // The loading dialog is made non-cancelable, so only the empty-name prompt and the
                // request callbacks below dismiss it.
                fragment.setCancelable(false);
                // A nickname of zero characters closes the loading dialog and shows a prompt
                // instead of submitting.
                if (et_my_name.getText().toString().length() < 1) {
                    fragment.dismiss();
                    prompt = new Promptdiaog(ModifyInformation.this, "昵称不能为空");
                    prompt.show();
                } else {
                    // The loading dialog stays open until one of the registinfor callbacks
                    // dismisses it.
                    registinfor();
                }

                break;
            case R.id.headImage:
                // Bottom sheet with gallery, camera and cancel buttons; each button first removes
                // the sheet, then acts.
                mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
                Button choosePhotoBtn = (Button) mAvatarView
                        .findViewById(R.id.choose_album);
                Button takePhotoBtn = (Button) mAvatarView
                        .findViewById(R.id.choose_cam);
                Button cancalBtn = (Button) mAvatarView
                        .findViewById(R.id.choose_cancel);

                // 从相册选取
                choosePhotoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbDialogUtil.removeDialog(ModifyInformation.this);
                        try {
                            // ACTION_PICK on the external image store lets the user choose an
                            // existing picture; its URI comes back under PHOTO_PICKED_WITH_DATA.
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent,
                                    PHOTO_PICKED_WITH_DATA);
                        } catch (ActivityNotFoundException e) {
                            AbToastUtil.showToast(
                                    ModifyInformation.this, "没有找到照片");
                        }
                    }
                });
                //相机
                takePhotoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbDialogUtil.removeDialog(ModifyInformation.this);
                        // The camera path first checks that storage is mounted, because the photo
                        // is written to a file.
                        doPickPhotoAction();
                    }
                });

                cancalBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbDialogUtil.removeDialog(ModifyInformation.this);
                    }
                });

                AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
                break;

        }
    }

    //修改昵称到后台
    private void nikename(int uid, String nikename) {
        // Sends the nickname for a forum uid as GET query parameters; a failure only shows a
        // timeout toast, and a success is not processed.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("uid", uid + "");
        params.addQueryStringParameter("nickname", nikename);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, URL.nikename, params, new
                RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The toast uses GTServiceManager.context rather than the activity as its
                        // context.
                        Toast.makeText(GTServiceManager.context, "网络连接超时！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                    }
                });
    }

    //把头像提交到论坛用户信息
    protected void sumbitPic() {
        // The context is captured before the asynchronous call so the error toast has one when the
        // callback runs.
        final Context context = MobSDK.getContext();
        // Only the avatar argument is set; the other profile arguments are passed as null and the
        // boolean as false.
        BBSSDK.getApi(UserAPI.class).updateUserInfo(null, userAvatar, null, null, null,
                false, new APICallback<User>() {

                    @Override
                    public void onError(API api, int action, int status, Throwable thr) {
                        ErrorCodeHelper.toastError(context, status, thr);
                    }

                    @Override
                    public void onSuccess(API api, int action, User result) {
                        try {
                            // On success the same local file is decoded and set as the current
                            // user avatar; decode failures are printed and ignored, and the
                            // refresh below still runs.
                            String path = userAvatar;
                            Bitmap bm = BitmapHelper.getBitmap(path);
                            GUIManager.getInstance().setCurrentUserAvatar(bm);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        updateInfoFromServer();
                    }
                });

    }

    //更新个人信息
    protected void updateInfoFromServer() {
        // ensureLogin(true) returning null means no forum user, and the activity is closed.
        User u = BBSViewBuilder.getInstance().ensureLogin(true);
        if (u == null) {
            this.finish();
            return;
        }
        BBSSDK.getApi(UserAPI.class).getUserInfo(
                u.userName, false, new APICallback<User>() {

                    public void onError(API api, int action, int status,
                                        Throwable thr) {
                    }

                    public void onSuccess(API api, int action, User result) {
                    }
                });

    }

    /**
     * 选择图片
     */
    private void doPickPhotoAction() {
        // The camera is started only when external storage reports MEDIA_MOUNTED; otherwise a
        // toast is shown.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            AbToastUtil.showToast(ModifyInformation.this, "没有可用的存储卡");
        }
    }

    /**
     * 从照相机获取
     */
    protected void doTakePhoto() {
        try {
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so the
            // result branch reads that file instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));

            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {

            // Any exception from building the file or starting the camera ends here with the
            // camera-not-found toast.
            AbToastUtil.showToast(ModifyInformation.this, "未找到系统相机程序");
        }
    }

    /**
     * 回调获取data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // Cancelled or failed results are ignored for all three request codes, leaving the current
        // avatar as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            /***************** 选择了照片 *****************/
            case PHOTO_PICKED_WITH_DATA: {

                if (data == null) {
                    AbToastUtil.showToast(
                            ModifyInformation.this, "未在存储卡中找到这个文件");
                    return;
                }

                // getPath returns null for a URI without an authority or without a DATA row; the
                // else branch then falls back to the raw URI path.
                Uri uri = data.getData();
                String path = getPath(uri);
                if (!AbStrUtil.isEmpty(path)) {
                    Intent intent = new Intent(ModifyInformation.this,
                            CropImageActivity.class);
                    intent.putExtra("PATH", path);
                    startActivityForResult(intent, CAMERA_CROP_DATA);

                } else {
                    path = uri.getPath();
                    Intent intent = new Intent(ModifyInformation.this,
                            CropImageActivity.class);
                    intent.putExtra("PATH", path);
                    startActivityForResult(intent, CAMERA_CROP_DATA);
                }
                break;

            }

            /***************** 拍照后保存图片 *****************/
            case CAMERA_WITH_DATA: {
                // Relies on mCurrentPhotoFile, set in doTakePhoto or restored in onCreate, since
                // the capture intent carried the output location.
                String path = mCurrentPhotoFile.getPath();
                Intent intent = new Intent(ModifyInformation.this,
                        CropImageActivity.class);
                intent.putExtra("PATH", path);
                startActivityForResult(intent, CAMERA_CROP_DATA);

                break;
            }

            case CAMERA_CROP_DATA: {
                // The crop screen returns the cropped file path under "PATH"; this sets url, file
                // and the displayed avatar together, so the next submit uploads it.
                String path = data.getStringExtra("PATH");
                url = path;
                file = new File(path);
                bitmap = new Photo(
                        ModifyInformation.this, 116, 116)
                        .pho(path, headImage);
                AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = "
                        + path);
                break;
            }

        }

    }

    /**
     * 根据uri获取图片路径
     *
     * @param uri
     * @return
     */
    public String getPath(Uri uri) {
        // A URI without an authority (a plain file URI, for example) has no media row to query, so
        // null tells the caller to use uri.getPath().
        if (AbStrUtil.isEmpty(uri.getAuthority())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        // A missing column or an empty cursor also yields null, so the caller falls back to the
        // URI path.
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }

    //提交个人资料
    private void registinfor() {
        System.out
                .println("=================" + mCurrentProvicezipe + "=="
                        + mCurrentCityzipe + "==" + mCurrentZipCode);
        // The form sends the user id from preferences, the view texts and the three current codes
        // as set by the wheels, CityDialog or the stored values.
        AbRequestParams params = new AbRequestParams();
        params.put("userId", MyApplication.shared.getString("userid", ""));
        params.put("nickname", et_my_name.getText().toString());
        params.put("phone", tv_my_phonenumber.getText().toString());
        params.put("usersex", et_my_sex.getText().toString());
        params.put("areaid1", mCurrentProvicezipe);
        params.put("areaid2", mCurrentCityzipe);
        params.put("areaid3", mCurrentZipCode);
        params.put("address", et_my_xiangaddress.getText().toString());
        // With no new avatar, only the forum nickname is synced, and only when a forum user is
        // logged in.
        if (file == null) {
            User u = BBSViewBuilder.getInstance().ensureLogin(true);
            if (u != null) {
                nikename(u.uid, et_my_name.getText().toString());
            }

        } else {
            // With a new avatar, the file is added to the form, pushed to the forum avatar, and
            // the nickname is synced; these forum calls run independently of the post below.
            params.put("photo", file);
            User u = BBSViewBuilder.getInstance().ensureLogin(true);

            String[] photo = new String[]{file.getPath()};
            userAvatar = photo[0];
            sumbitPic();
            if (u != null) {
                nikename(u.uid, et_my_name.getText().toString());
            }
        }
        // Only this request's callbacks close the loading dialog and decide whether the local
        // preferences change.
        Request.Post(URL.registinfor, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        fragment.dismiss();
                        Toast.makeText(ModifyInformation.this, "网络连接超时", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {

                        try {
                            JSONObject object = new JSONObject(content);
                            // Status "1" means success; only then are the edited values written
                            // back to preferences.
                            if (object.get("status").toString().equals("1")) {
                                MyApplication.editor.putString("username",
                                        et_my_name.getText().toString());
                                MyApplication.editor.putString("usersheng",
                                        mCurrentProvicezipe);
                                MyApplication.editor.putString("usershi",
                                        mCurrentCityzipe);
                                MyApplication.editor.putString("userqu",
                                        mCurrentZipCode);
                                MyApplication.editor.putString("useraddress", et_my_xiangaddress.getText().toString());
                                MyApplication.editor.putString("useravg",
                                        et_my_sex.getText().toString());
                                MyApplication.editor.commit();
                                // The address is also stored under the separate addressinfodba
                                // keys and committed a second time.
                                MyApplication.editor.putString("addressinfodba1", mCurrentProvicezipe);
                                MyApplication.editor.putString("addressinfodba2", mCurrentCityzipe);
                                MyApplication.editor.putString("addressinfodba3", mCurrentZipCode);
                                MyApplication.editor.putString("addressinfodbaddress", et_my_xiangaddress.getText().toString());
                                MyApplication.editor.commit();
                                // A JSON null turns into the string "null", so the stored avatar
                                // path is updated only when the server returns a real path; a
                                // missing "path" key throws and ends in the catch below.
                                if (!object.get("path").toString().equals("null")) {
                                    MyApplication.editor.putString("userurl",
                                            object.get("path").toString());
                                    MyApplication.editor.commit();
                                }
                            } else {
                                // A non-success status closes the dialog, shows the failure toast
                                // and returns before the success prompt.
                                fragment.dismiss();
                                Toast.makeText(ModifyInformation.this, "修改失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            prompt = new Promptdiaog(ModifyInformation.this, "修改成功");
                            // Confirming the success prompt closes the screen; cancelling keeps it
                            // open.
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

                            fragment.dismiss();

                        } catch (JSONException e) {
                            // Unparseable JSON only closes the loading dialog, with no message to
                            // the user.
                            e.printStackTrace();
                            fragment.dismiss();
                        }

                    }

                });

    }

    /**************** 为了实现地址三级联动 代码 开始 ******************/
    private void updateAreas() {
        // The city wheel index selects the city name and code from the current province's parallel
        // arrays; for example, index 2 reads entry [2] of both.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        mCurrentCityzipe = mzipDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        String[] areas1 = mapzip.get(mCurrentCityName);

        // A city with no districts shows one blank wheel entry.
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        // Changing city resets the district to index 0, so the current district name and code are
        // taken from entry [0].
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        mCurrentZipCode = mapzip.get(mCurrentCityName)[0];
        // The address text is built only when all three names are set; otherwise it is cleared.
        if (mCurrentProviceName != null && mCurrentCityName != null && mCurrentDistrictName != null) {
            tv_my_address.setText(
                    mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
        } else {
            tv_my_address.setText("");
        }
    }

    private void updateCities() {
        // The province wheel index selects both the code and the name, because mProvincezipcode
        // and mProvinceDatas share indexes.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvicezipe = mProvincezipcode[pCurrent];
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resetting the city wheel to 0 and calling updateAreas makes a province change cascade to
        // city and district.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    @Override
    public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity; a district change reads name and code at newValue
        // from the current city's arrays without touching the wheels above.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mapzip.get(mCurrentCityName)[newValue];
            tv_my_address.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
        }
    }

    @Override
    public void initProvinceDatas() {
        List<ProvinceModel> provinceList = null;
        AssetManager asset = this.getAssets();
        try {
            // The asset is parsed with SAX into province, city and district models by
            // XmlParserHandler.
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                // The current names and codes default to the first province, its first city and
                // that city's first district.
                mCurrentProviceName = provinceList.get(0).getName();
                mCurrentProvicezipe = provinceList.get(0).getZide();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    mCurrentCityzipe = cityList.get(0).getZan();
                    List<DistrictModel> districtList = cityList.get(0)
                            .getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }
            // Province names and codes are kept in parallel arrays so a wheel index can find both.
            mProvinceDatas = new String[provinceList.size()];
            mProvincezipcode = new String[provinceList.size()];

            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                mProvincezipcode[i] = provinceList.get(i).getZide();

                // Codes from all three levels go into mapbianma for the code-to-name lookup used
                // in initView.
                mapbianma.put(provinceList.get(i).getZide(), provinceList
                        .get(i).getName());
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] cityzans = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    cityzans[j] = cityList.get(j).getZan();
                    // City codes are entered into mapbianma alongside province and district codes.
                    mapbianma.put(cityList.get(j).getZan(), cityList.get(j)
                            .getName());
                    List<DistrictModel> districtList = cityList.get(j)
                            .getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    String[] distrinctZipcodeArray = new String[districtList
                            .size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList
                            .size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(
                                districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());

                        // District codes complete the code-to-name map.
                        mapbianma.put(districtList.get(k).getZipcode(),
                                districtList.get(k).getName());

                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                        distrinctZipcodeArray[k] = districtModel.getZipcode();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                    mapzip.put(cityNames[j], distrinctZipcodeArray);

                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
                mzipDatasMap.put(provinceList.get(i).getName(), cityzans);
            }

        } catch (Throwable e) {
            // Any parse or data error is printed and swallowed, leaving whatever arrays and maps
            // were filled up to that point.
            e.printStackTrace();
        }

    }

    /**************** 为了实现地址三级联动 代码 结束 ******************/

}
