/*
 * Lets a user post a new car school entry with a title, body text and an optional photo. A tap on
 * the thumbnail opens a bottom dialog: the album path resolves a picked image to a file path, and
 * the camera path writes a timestamped JPEG into PHOTO_DIR. Both hand that path to
 * CropImageActivity, and the crop result becomes the uploaded file and the 116 by 116 thumbnail.
 * The confirm button checks both fields and the stored username, shows a load dialog and posts
 * everything through initData. On a status of 1, a success dialog closes the screen when
 * confirmed.
 */
package com.obvivio.modular.homepage.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.dialog.Promptdiaog.promtOnClickListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.Photo;

import httptools.Request;
import httptools.URL;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_Fabu extends AbActivity {
	MyApplication application;
	RelativeLayout carschool_fabu_fanhui;
	EditText carschool_fabu_biaoti_et,carschool_fabu_content;
	ImageView carschool_fabu_toupian;
	RelativeLayout carschool_fabu_queren;
	Bitmap bitmap=null;
	private AbLoadDialogFragment fragment;
	private File PHOTO_DIR = null;
	private File file=null;
	/**
	 * Request codes that tell onActivityResult which step returned: album pick, crop, or camera
	 * shot.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Target file for the camera shot; it must outlive recreation of the activity, so it is saved
	 * in onSaveInstanceState and restored in onCreate.
	 */
	private File mCurrentPhotoFile;
	private String mFileName;
	private View mAvatarView = null;
	Promptdiaog promptdiaog;
	InputMethodManager imm;
	TextView Text;
	RelativeLayout carschool_huifu_et_top;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the activity was recreated while the camera app ran, this restores the shot's path.
		// Without it, mCurrentPhotoFile would be null when CAMERA_WITH_DATA arrives.
		if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}
		this.setAbContentView(R.layout.carschool_fabu);
		ImmersionBar.Bar(CarSchool_Fabu.this);
		initView();
		application = (MyApplication) abApplication;
		String imageDownloadDir = AbFileUtil.getImageDownloadDir(this);
		// With no image directory, PHOTO_DIR stays null and a camera shot is placed under a null
		// parent, i.e. a path relative to the working directory.
		if (AbStrUtil.isEmpty(imageDownloadDir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(imageDownloadDir);
		}
	}
	
	public void initView(){
		carschool_fabu_fanhui=(RelativeLayout) findViewById(R.id.carschool_fabu_fanhui);
		carschool_fabu_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
		carschool_fabu_biaoti_et=(EditText) findViewById(R.id.carschool_fabu_biaoti_et);
		carschool_fabu_content=(EditText) findViewById(R.id.carschool_fabu_content);
		carschool_fabu_toupian=(ImageView) findViewById(R.id.carschool_fabu_toupian);
		carschool_fabu_queren=(RelativeLayout) findViewById(R.id.carschool_fabu_queren);
		carschool_huifu_et_top=(RelativeLayout) findViewById(R.id.carschool_huifu_et_top);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard on as the screen opens.
		totleShowSoftInput();
		carschool_huifu_et_top.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Makes both fields focusable, takes focus off the title and gives it to the body,
				// then forces the keyboard up for the body. A tap on this top area therefore
				// always sends typing to the body text.
				carschool_fabu_content.setFocusable(true);
				carschool_fabu_content.setFocusableInTouchMode(true);
				carschool_fabu_biaoti_et.setFocusable(true);
				carschool_fabu_biaoti_et.setFocusableInTouchMode(true);
				carschool_fabu_biaoti_et.clearFocus();
				carschool_fabu_content.requestFocus();
				imm.showSoftInput(carschool_fabu_content, InputMethodManager.SHOW_FORCED);
			}
		});
		carschool_fabu_toupian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Log.i("cjn","点击了上传图片");
				shangchuan();
			}
		});
		carschool_fabu_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both title and body must be non-empty; otherwise only a prompt is shown and
				// nothing is sent.
				if(!carschool_fabu_biaoti_et.getText().toString().equals("")&&!carschool_fabu_content.getText().toString().equals("")){
					Log.i("cjn","帖子标题："+carschool_fabu_biaoti_et.getText().toString()+"帖子内容"+carschool_fabu_content.getText().toString());
					// The username default is "", so a missing key fails the equals check and
					// blocks the post.
					if(MyApplication.shared.getString("username", "")!=null&&!MyApplication.shared.getString("username", "").equals("")){
						fragment = AbDialogUtil.showLoadDialog(CarSchool_Fabu.this,R.drawable.jiazai, "加载中");
						// The dialog cannot be cancelled; only the request callbacks in initData
						// dismiss it.
						fragment.setCancelable(false);
						initData();
					}else{
						promptdiaog=new Promptdiaog(CarSchool_Fabu.this, "发布失败,没有用户名");
						promptdiaog.show();
					}
				}else{
					promptdiaog=new Promptdiaog(CarSchool_Fabu.this, "请填写完整内容");
					promptdiaog.show();
				}
			}
		});
	}
	public void initData(){
		AbRequestParams params = new AbRequestParams();
		params.put("uid", MyApplication.shared.getString("userid", ""));
		params.put("d_title",carschool_fabu_biaoti_et.getText().toString());
		params.put("d_content",carschool_fabu_content.getText().toString());
		// With no cropped photo, "photo" is sent as an empty string instead of a file part.
		if(file==null){
			params.put("photo", "");
		}else{
			params.put("photo", file);
		}
		Request.Post(URL.release, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("cjn","请求成功+content"+content.toString());
				try {
					JSONObject jsonobject=new JSONObject(content);
					// status is read through toString, so a numeric 1 and a string "1" both count
					// as success. A missing key throws JSONException, and the catch still
					// dismisses the dialog.
					if(jsonobject.get("status").toString().equals("1")){
						fragment.dismiss();
						showkuang();
					}
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.i("cjn","请求失败");
				fragment.dismiss();
			}
			@Override
			public void onFinish() {
			}
		});
	}
	public void showkuang() {
		promptdiaog=new Promptdiaog(CarSchool_Fabu.this, "发布成功");
		// Only confirming the success dialog finishes the activity; cancelling it leaves the
		// filled form on screen.
		promptdiaog.setpromtOnClickListener(new promtOnClickListener() {
			@Override
			public void onYesClick() {
				finish();
				System.gc(); 
			}
			@Override
			public void onCancel() {
			}
		});
		promptdiaog.show();
	}
	public void shangchuan(){
		// Inflated again on each tap, so every call shows a fresh three-button sheet at the
		// bottom.
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		Button choose = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button cam = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancel= (Button) mAvatarView.findViewById(R.id.choose_cancel);
		choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each button first removes the sheet, so it never stays open over the picker or
				// camera.
				AbDialogUtil.removeDialog(CarSchool_Fabu.this);
				try {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(CarSchool_Fabu.this, "没有找到照片");
				}
			}
		});
		cam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(CarSchool_Fabu.this);
				doPickPhotoAction();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(CarSchool_Fabu.this);
			}
		});
		AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
	}
	private void doPickPhotoAction() {
		// The camera path is taken only when external storage is mounted, since the shot is
		// written there.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}
	protected void doTakePhoto() {
		try {
			// The file name is the current time in milliseconds plus ".jpg", so each shot gets its
			// own file.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write into mCurrentPhotoFile. That is why the
			// CAMERA_WITH_DATA case reads the path from the field and not from the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, shot or crop is ignored and leaves any earlier photo in place.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				if (data != null) {
					Uri originalUri = data.getData();
					// The MediaStore lookup comes first. If it yields nothing (for example, a URI
					// with no authority), the URI's own path is used below.
					String path = getPath(originalUri);
					if (!AbStrUtil.isEmpty(path)) {
						Intent intent = new Intent(CarSchool_Fabu.this,CropImageActivity.class);
						intent.putExtra("PATH", path);
						this.startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						String picPath = originalUri.getPath();
						Intent intent = new Intent(CarSchool_Fabu.this,CropImageActivity.class);
						intent.putExtra("PATH", picPath);
						this.startActivityForResult(intent, CAMERA_CROP_DATA);
					}
				} else {
					AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
				}
				break;
			case CAMERA_WITH_DATA:
				// Every source goes through CropImageActivity with the "PATH" extra; only the crop
				// result sets file.
				String photoPath = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(CarSchool_Fabu.this,CropImageActivity.class);
				intent.putExtra("PATH", photoPath);
				this.startActivityForResult(intent, CAMERA_CROP_DATA);
				break;
			case CAMERA_CROP_DATA:
				// The crop screen returns its output path under the same "PATH" key. That path
				// becomes the upload file and is shown in the 116 by 116 thumbnail via Photo.pho.
				String path = data.getStringExtra("PATH");
				file=new File(path);
				bitmap = new Photo(CarSchool_Fabu.this, 116, 116).pho(path, carschool_fabu_toupian);
				AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + path);
				break;
			}
		}
	}
	public String getPath(Uri uri) {
		// URIs without an authority are not queried; null sends the caller to its uri.getPath()
		// fallback.
		if (AbStrUtil.isEmpty(uri.getAuthority())) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// A missing DATA column or an empty cursor also yields null, leading to the same fallback.
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}
	public void showSoftInput() {
		// Toggles the keyboard only when the input method manager reports no active view.
		if (!imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	public void totleShowSoftInput() {
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
