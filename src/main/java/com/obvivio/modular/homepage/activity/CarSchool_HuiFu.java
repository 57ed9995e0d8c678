/*
 * Lets the user write a reply to a topic, optionally attach a cropped picture, and post both to
 * the reply endpoint. The user id comes from shared preferences and the topic id from the
 * launching intent. Tapping the thumbnail opens a bottom dialog with album, camera and cancel. An
 * album pick is resolved to a file path through getPath, while a camera shot is written to a
 * timestamped file under PHOTO_DIR, and both then go to CropImageActivity. The cropped path
 * returned there becomes `file`, which initdata uploads. Across activity recreation the camera
 * target survives via onSaveInstanceState and onCreate.
 */
package com.obvivio.modular.homepage.activity;

import android.content.ActivityNotFoundException;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class CarSchool_HuiFu  extends AbActivity {
	TextView Text;
	RelativeLayout carschool_huifu_fanhui, carschool_huifu_top,
			carschool_huifu_queren;
	EditText carschool_huifu_content ;
	InputMethodManager imm;
	Promptdiaog promptdiaog;
	int jianpan = 1;
	private String url;
	Bitmap bitmap=null;
	// 提问的内容
	String content;
	private String tupianlujing;
	// 保存提问的话题ID
	private String id;
	// 加载框
	private AbLoadDialogFragment fragment;

	String pathurl;

	MyApplication application;

	/**
	 * Request codes that onActivityResult switches on: 3021 for an album pick, 3023 for a camera
	 * shot, 3022 for a crop result. The three values must stay distinct.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	// 照相机
	private static final int CAMERA_WITH_DATA = 3023;
	// 裁剪
	private static final int CAMERA_CROP_DATA = 3022;
	// 图片存储
	private File PHOTO_DIR = null;
	// 调用照相机返回图片文件
	private File mCurrentPhotoFile;
	/**
	 * Timestamped name of the latest camera shot, used to build mCurrentPhotoFile.
	 */
	private String mFileName;
	private View mAvatarView = null;
	private Object qidu;
	ImageView carschool_hufu_toupian;
/**
 * The cropped image chosen for the reply. While it stays null, initdata sends an empty "photo"
 * value, so a reply can be posted without a picture.
 */
private File file=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app can run long enough for this activity to be recreated. The path saved in
		// onSaveInstanceState is restored here so the CAMERA_WITH_DATA branch still knows where
		// the photo was written.
		if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}
		setAbContentView(R.layout.carschool_huifu);
		ImmersionBar.Bar(this);
		Intent intent = getIntent();
		// Topic id from the caller, sent as the "ans" parameter of the reply.
		id = intent.getStringExtra("id");
		// 初始化ui
		initView();
		application = (MyApplication) abApplication;
		// PHOTO_DIR stays null when no download directory is available, and the toast is the only
		// feedback the user gets.
		String storageDirectory = null;
		storageDirectory = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(storageDirectory)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR =  new File (storageDirectory);
		}
	}
	private void initView() {
		// 返回
		carschool_huifu_fanhui = (RelativeLayout) findViewById(R.id.carschool_huifu_fanhui);
		carschool_huifu_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
		// 点击键盘弹起
		carschool_huifu_top = (RelativeLayout) findViewById(R.id.carschool_huifu_top);
		// 确认
		carschool_huifu_queren = (RelativeLayout) findViewById(R.id.carschool_huifu_queren);
		// 回复内容
		carschool_huifu_content = (EditText) findViewById(R.id.carschool_huifu_content);
		// 图片
		carschool_hufu_toupian=(ImageView) findViewById(R.id.carschool_hufu_toupian);
        // The input manager must be fetched before totleShowSoftInput, which uses it right away.
        imm = (InputMethodManager) getSystemService(CarSchool_HuiFu.this.INPUT_METHOD_SERVICE);
		totleShowSoftInput();
		// 显示键盘
		carschool_huifu_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.showSoftInput(carschool_huifu_content, InputMethodManager.SHOW_FORCED);
			}
		});
		// 图片
		carschool_hufu_toupian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh view is inflated on every tap, so each dialog gets its own set of button
				// listeners.
				mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
				Button choosePhoto = (Button) mAvatarView
						.findViewById(R.id.choose_album);
				Button takePhoto = (Button) mAvatarView
						.findViewById(R.id.choose_cam);
				Button cancel = (Button) mAvatarView
						.findViewById(R.id.choose_cancel);
				// 图库选择图片
				choosePhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 从对话框那返回来之后，让那对话框显示和消失
						AbDialogUtil.removeDialog(CarSchool_HuiFu.this);
						// 图库
						try {

							Intent pickIntent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(pickIntent,
									PHOTO_PICKED_WITH_DATA);
						} catch (ActivityNotFoundException e) {

							AbToastUtil.showToast(CarSchool_HuiFu.this,
									"没有找到照片");
						}
					}
				});
				// 照相机拍照
				takePhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AbDialogUtil.removeDialog(CarSchool_HuiFu.this);
						doPickPhotoAction();
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AbDialogUtil.removeDialog(CarSchool_HuiFu.this);
					}
				});
				// 将得到的view显示在对话框中
				AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);

			}
		});

		// 确认
		carschool_huifu_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取回复的内容
				if (carschool_huifu_content.getText().toString()
						.equals("")) {
					promptdiaog = new Promptdiaog(CarSchool_HuiFu.this,
							"请填写回复内容");
					promptdiaog.show();
				} else {
					// The loading dialog cannot be cancelled, which keeps the user on this screen
					// while the request runs. The success, error and failure branches dismiss it.
					fragment = AbDialogUtil.showLoadDialog(
							CarSchool_HuiFu.this, R.drawable.jiazai,
							"加载中");
					fragment.setCancelable(false);
					initdata();
				}
			}

		
			// Builds the form fields from the current state and posts them. It is reached only
			// after the empty-text check.
			public void initdata() {
                // 回复数据
				AbRequestParams params = new AbRequestParams();
				params.put("userid", MyApplication.shared.getString(
						"userid", ""));

			// A null file sends an empty string, and otherwise the File object itself is passed to
			// the request params.
			if(file==null) {
				params.put("photo","");
}else{
	params.put("photo",file);
}
				params.put("ans", id);
				params.put("ans2",
						carschool_huifu_content.getText().toString());
				// 提交回复
				Request.Post(URL.CARSCHOOL_HUIFU, params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject object = new JSONObject(content);
							// status is compared through toString, so both numeric 1 and string
							// "1" count as success. For example, {"status":1} gives "1".
							if (object.get("status").toString().equals("1")) {
								fragment.dismiss();
							promptdiaog = new Promptdiaog(
										CarSchool_HuiFu.this, "回复成功");
							promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                                    @Override
                                    public void onYesClick() {
                                        // Confirming the success prompt closes this screen and tells the post page to reload.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                promptdiaog.show();
                            } else  {
								// 错误对话框的提示
								fragment.dismiss();
								promptdiaog = new Promptdiaog(CarSchool_HuiFu.this,
										"回复失败,没有用户名");
								promptdiaog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							fragment.dismiss();
							Toast.makeText(CarSchool_HuiFu.this, "回复失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Every transport failure shows the timeout text, whatever the status
						// code.
						fragment.dismiss();
						Toast.makeText(CarSchool_HuiFu.this, "网络连接超时",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {

					}
				});

			}
		});

	}
	/** 检查存储卡后拍照 */
	private void doPickPhotoAction() {

		// 判断是否有内存卡
		String status = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted, because the shot is written
		// to a file there.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(CarSchool_HuiFu.this, "没有可用的存储卡");

		}

	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {
			// The millisecond timestamp gives each shot a new file name.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the image to this file. That is why the
			// CAMERA_WITH_DATA branch reads mCurrentPhotoFile rather than the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(CarSchool_HuiFu.this, "未找到系统相机程序");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target path so onCreate can restore it after recreation.
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent imageReturnIntent) {
        // Cancelled pickers, camera or crop return early, so an earlier attachment in `file` stays
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case PHOTO_PICKED_WITH_DATA:
            if (imageReturnIntent != null) {
                Uri selectedImage = imageReturnIntent.getData();
                String path = getPath(selectedImage);
                if (!AbStrUtil.isEmpty(path)) {
                    Intent cropImageIntent = new Intent(this, CropImageActivity.class);
                    cropImageIntent.putExtra("PATH", path);
                    startActivityForResult(cropImageIntent, CAMERA_CROP_DATA);
                } else {
                    String filePath = selectedImage.getPath();
                    Intent cropImageIntent = new Intent(this, CropImageActivity.class);
                    cropImageIntent.putExtra("PATH", filePath);
                    startActivityForResult(cropImageIntent, CAMERA_CROP_DATA);
                }
            } else {
                AbToastUtil.showToast(CarSchool_HuiFu.this, "未在存储卡中找到这个文件");
            }
            break;
          case CAMERA_CROP_DATA:
              // The crop screen hands back the cropped file's path in its "PATH" extra. That path
              // is kept both as a string and as the File to upload.
              final String fileName=imageReturnIntent.getStringExtra("PATH");
              tupianlujing=fileName;
              file=new File (fileName);
              Log.i("cjn","==="+url+"这是图片地址");
              // Shows the cropped image in the thumbnail view at the 116 by 116 size passed in.
              bitmap=new Photo(CarSchool_HuiFu.this, 116, 116).pho(fileName, carschool_hufu_toupian);
              AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + fileName);
              break;
        case CAMERA_WITH_DATA:
            // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
            String path = mCurrentPhotoFile.getPath();
            Intent cameraCropImageIntent = new Intent(this, CropImageActivity.class);
            cameraCropImageIntent.putExtra("PATH", path);
            startActivityForResult(cameraCropImageIntent, CAMERA_CROP_DATA);
            break;
        default:
            break;
        }

    }
	/**
     * 获取文件路径的通用方法，Uri没有authority时返回null
     */
    public String getPath(Uri uri) {
        // With no authority there is no content provider to query, so the caller falls back to the
        // raw Uri path.
        if (AbStrUtil.isEmpty(uri.getAuthority())) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery hands the cursor to the activity to manage, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // A missing DATA column or an empty result returns null, which sends the caller to its
        // fallback.
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }
	/**
	 * 点击文本框之后键盘弹起
	 */
	public void totleShowSoftInput() {
	// This toggles the keyboard, so it is used only once, when the screen is built.
	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY); // 显示输入法
	}

	/**
	 * 开启软键盘
	 */
	public void showSoftInput() {
		// The toggle runs only when the input method reports inactive.
		if (!imm.isActive()) {
imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput(EditText editext) {

		// 隐藏软键盘
		if (imm.isActive()) {
			// Hides the keyboard attached to the given field's window.
			imm.hideSoftInputFromWindow(editext.getWindowToken(), 0);
		}
	}
}
