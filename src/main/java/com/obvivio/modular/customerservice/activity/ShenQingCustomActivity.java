/*
 * Collects an after-sales request for one order. onCreate fills the part, station, phone, address
 * and region fields from the first map in the "map" extra. A photo grid lets the user add or
 * replace pictures from the album or camera. Each chosen image goes through CropImageActivity, and
 * onActivityResult stores the cropped path in both the grid adapter and filelist, using panduan to
 * choose between appending and replacing. On submit with at least six files, uploadFile posts them
 * one at a time and collects the returned "pic" values in imageUrl; the last success calls
 * maintain, which sends the form with those values joined by "|".
 */
package com.obvivio.modular.customerservice.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obvivio.modular.customerservice.adp.ImageShowAdapter;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.GridViewForScrollView;

import httptools.Request;
import httptools.URL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//客户申请
public class ShenQingCustomActivity extends AbActivity implements View.OnClickListener {
	/**
	 * Album and camera results are both routed to CropImageActivity under CAMERA_CROP_DATA, and
	 * only the crop result changes the grid.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 相册选择
	private static final int CAMERA_CROP_DATA = 3022;// 裁剪图片
	private static final int CAMERA_WITH_DATA = 3023;// 拍照
	Button bt_sanbao_tijiao;
	TextView tv_custom_part;
	TextView tv_custom_region;
	TextView tv_custom_detial_addres;
	TextView tv_custom_service_station;
	EditText et_custom_nubmer;
	EditText tv_custom_sales_reason;
	Map<String, Object> map;
	Promptdiaog prompt;
	LinearLayout ll_custom_finsh;
	ImageView custom_reco;
	String orderid;
	private AbLoadDialogFragment fragment;
	private View mAvatarView = null;
	List<File> filelist;
	String goodsid;

	/**
	 * Stays null when AbFileUtil reports no image download directory; doTakePhoto creates the
	 * camera output file inside it.
	 */
	private File PHOTO_DIR = null;

	private GridViewForScrollView customGrid = null;

	private ImageShowAdapter mImagePathAdapter = null;
	/**
	 * Backing list of the grid. Its first entry is the upload button's drawable resource id as a
	 * string, and it stays the last item while fewer than six photos are shown.
	 */
	private ArrayList<String> mPhotoList = null;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	private String mFileName;

	int clickedGridIndex;
	/**
	 * Index into filelist of the file currently uploading; imageUrl fills in the same order
	 * because uploads run one after another.
	 */
	private int where = 0;// 标识当前上传的图片
	private List<String> imageUrl;
	ImageView img_custom;
	/**
	 * Grid position of the upload button, which equals the number of appended photos; tapping that
	 * position adds a photo, and tapping any other position replaces one.
	 */
	private int camIndex = 0;
	private int selectIndex = 0;
	String goodsName;
	/**
	 * 0 means append and 1 means replace the item at clickedGridIndex. It is set on each grid tap
	 * and read when the crop result arrives.
	 */
	int panduan = 0;
	private AbHttpUtil mAbHttpUtil = null;
	ArrayList list = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app may run while this activity is recreated, so the target file path is
		// restored here for the CAMERA_WITH_DATA branch.
		if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}
		this.setAbContentView(R.layout.custom_list);
		ImmersionBar.Bar(this);
		filelist = new ArrayList<File>();
		initView();
		
		QUbianma ubianma = new QUbianma(this);
		Bundle extras = getIntent().getExtras();
		// Requires a parcelable list whose first element is a Map with keys goodsPart,
		// custom_tv_zhan, custom_tv_phone, userAddress and areaId1..3; maintain later also reads
		// goodsid, orderId and serviceId from it.
		list = extras.getParcelableArrayList("map");
		map = (Map<String, Object>) list.get(0);
		tv_custom_part.setText(map.get("goodsPart").toString());
		tv_custom_service_station.setText(map.get("custom_tv_zhan").toString());
		et_custom_nubmer.setText(map.get("custom_tv_phone").toString());
		tv_custom_detial_addres.setText(map.get("userAddress").toString());
		// Region text is set only when at least one area id is non-empty; each id is looked up in
		// the dictionary built by QUbianma, and the three names are joined with spaces.
		if(!map.get("areaId1").equals("")|| !map.get("areaId2").equals("")||!map.get("areaId3").equals("")){
			Map<String, String> dic = ubianma.initProvinceDatas();
			String province = dic.get(map.get("areaId1"));
			String city = dic.get(map.get("areaId2"));
			String area = dic.get(map.get("areaId3"));
			tv_custom_region.setText(province+" "+city+" "+area);
		}
		
		imageUrl = new ArrayList<String>();
		mPhotoList = new ArrayList<String>();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Seeds the grid with the upload button as its only item.
		mPhotoList.add(String.valueOf(R.drawable.up_bt_shangchaun));

		customGrid = (GridViewForScrollView) findViewById(R.id.customGrid);
		mImagePathAdapter = new ImageShowAdapter(this, mPhotoList,200,200);
		customGrid.setAdapter(mImagePathAdapter);

		String imageDownloadDir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(imageDownloadDir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(imageDownloadDir);
		}

		customGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectIndex = position;
				clickedGridIndex = position;
				// After two photos, positions 0 and 1 hold photos and 2 holds the button: tapping
				// 2 appends, tapping 0 replaces the first photo.
				if (selectIndex == camIndex) {
					panduan=0;
					mAvatarView = mInflater.inflate(R.layout.choose_avatar,
							null);
					Button select_album = (Button) mAvatarView
							.findViewById(R.id.choose_album);
					Button select_cam = (Button) mAvatarView
							.findViewById(R.id.choose_cam);
					Button select_cancel = (Button) mAvatarView
							.findViewById(R.id.choose_cancel);
					select_album.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							try {
								Intent mIntent = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(mIntent,
										PHOTO_PICKED_WITH_DATA);
							} catch (ActivityNotFoundException e) {

								AbToastUtil.showToast(
										ShenQingCustomActivity.this, "没有找到照片");
							}
						}
					});
					select_cam.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							doPickPhotoAction();

						}
					});
					select_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
						}
					});
					// 显示对话框
					AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
				} else {
					panduan = 1;
					mAvatarView = mInflater.inflate(R.layout.choose_avatar,
							null);
					Button select_album = (Button) mAvatarView
							.findViewById(R.id.choose_album);
					Button select_cam = (Button) mAvatarView
							.findViewById(R.id.choose_cam);
					Button select_cancel = (Button) mAvatarView
							.findViewById(R.id.choose_cancel);
					select_album.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							try {
								Intent mIntent = new Intent(
										Intent.ACTION_GET_CONTENT, null);
								mIntent.setType("image/*");
								startActivityForResult(mIntent,
										PHOTO_PICKED_WITH_DATA);
							} catch (ActivityNotFoundException e) {

								AbToastUtil.showToast(
										ShenQingCustomActivity.this,
										"没有找到照片");
							}
						}
					});
					select_cam.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							doPickPhotoAction();
						}
					});
					select_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
						}
					});
					// 显示对话框
					AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
				}
			}
		});
		bt_sanbao_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// filelist grows only through crop results, so six cropped photos are needed
				// before anything is uploaded.
				if (filelist.size()<6) {
					prompt = new Promptdiaog(ShenQingCustomActivity.this,"照片不足6张!");
					prompt.show();
				}else {
					fragment = AbDialogUtil.showLoadDialog(
							ShenQingCustomActivity.this, R.drawable.jiazai,
							"加载中");
					// The dialog cannot be cancelled and is dismissed only from the upload or
					// submit callbacks.
					fragment.setCancelable(false);
					//上传图片
					where = 0;
					imageUrl.clear();
					// Resetting where and imageUrl just above lets a resubmission after a failed
					// upload start again from the first file without keeping earlier URLs.
					uploadFile();
				}
			}
		});
	}

	private void initView() {
		bt_sanbao_tijiao = (Button) findViewById(R.id.bt_sanbao_tijiao);
		tv_custom_part = (TextView) findViewById(R.id.tv_custom_part);
		tv_custom_region = (TextView) findViewById(R.id.tv_custom_region);
		tv_custom_detial_addres = (TextView) findViewById(R.id.tv_custom_detial_addres);
		tv_custom_service_station = (TextView) findViewById(R.id.tv_custom_service_station);
		et_custom_nubmer = (EditText) findViewById(R.id.et_custom_nubmer);
		tv_custom_sales_reason = (EditText) findViewById(R.id.tv_custom_sales_reason);
		ll_custom_finsh = (LinearLayout) findViewById(R.id.ll_custom_finsh);
		custom_reco = (ImageView) findViewById(R.id.custom_reco);
		ll_custom_finsh.setOnClickListener(this);
		custom_reco.setOnClickListener(this);
	}

	/**
	 * The camera is started only when external storage is mounted, since the photo is written to a
	 * file there.
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}

	protected void doTakePhoto() {
		try {

			// A millisecond timestamp becomes the file name, without an extension. EXTRA_OUTPUT
			// makes the camera write the full image to that file, so the result branch reads the
			// file instead of the returned intent.
			mFileName = System.currentTimeMillis() + "";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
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

		// A cancelled or failed pick, capture or crop leaves the grid and filelist unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA: {
			if(data!=null){
			Uri uri = data.getData();
			// getPath returns null for URIs with no authority or no DATA column, and then the
			// URI's own path is passed to the crop screen instead.
			String currentFilePath = getPath(uri);
			if (!AbStrUtil.isEmpty(currentFilePath)) {
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			} else {
				currentFilePath = uri.getPath();
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
			}else{
				AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
			}
			break;
		}
		case CAMERA_WITH_DATA: {
			// Depends on mCurrentPhotoFile from doTakePhoto or from the state restored in
			// onCreate.
			String currentFilePath = mCurrentPhotoFile.getPath();
			AbLogUtil.d(ShenQingCustomActivity.class, "将要进行裁剪的图片的路径是 = "
					+ currentFilePath);
			String path = mCurrentPhotoFile.getPath();
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("PATH", path);
			startActivityForResult(intent, CAMERA_CROP_DATA);
			break;
		}
		case CAMERA_CROP_DATA: {
			String path = data.getStringExtra("PATH");
			AbLogUtil.d(ShenQingCustomActivity.class, "裁剪后得到的图片的路径是 = "
					+ path);
			// With five photos plus the button (6 items), addItem at index 5 inserts before the
			// button, giving 7. Because 7 > 6, the last item (the button) is removed, leaving six
			// photos. camIndex becomes 6, which is no longer a grid position, so later taps all
			// replace.
			if (panduan==0) {
					mImagePathAdapter.addItem(mImagePathAdapter.getCount()-1, path);
					if (mImagePathAdapter.getCount()>6) {
						mImagePathAdapter.clearItem(mImagePathAdapter.getCount()-1);
					}
					File file = new File(path);
					filelist.add(file);
					camIndex++;
			}else if (panduan == 1) {
				// Inserting at the tapped index pushes the old photo to clickedGridIndex+1, which
				// clearItem then removes. filelist is overwritten at the same index, or appended
				// when that index is past its end.
				mImagePathAdapter.addItem(clickedGridIndex, path);
				File file = new File(path);
				if (filelist.size()<=clickedGridIndex) {
					filelist.add(file);
				}else {
					filelist.set(clickedGridIndex, file);
				}
				mImagePathAdapter.clearItem(clickedGridIndex+1);
				mImagePathAdapter.notifyDataSetChanged();
			}
			break;
		}
		}
	}
	public String getPath(Uri uri) {
		// Returns the file-system path of a content URI from its DATA column, or null when there
		// is no authority, no cursor, no such column or no row.
		if (AbStrUtil.isEmpty(uri.getAuthority())) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifetime to this activity, so it is not closed here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping custom_reco does nothing; only ll_custom_finsh closes the screen.
		case R.id.custom_reco:
			break;
		case R.id.ll_custom_finsh:
			finish();
			break;
		}
	}
	// 逐张上传图片，全部上传后提交售后申请
		private void uploadFile() {
			System.out.println("=========================="+where+filelist.size());
			// Posts filelist[where] as "uploadfile". Its success callback either starts the next
			// upload or calls maintain, so only one request is in flight at a time.
			AbRequestParams params = new AbRequestParams();
			params.put("uploadfile", filelist.get(where));

			Request.Post(URL.updata,params,
					new AbStringHttpResponseListener() {
						public void onStart() {
						}

						public void onSuccess(int statusCode, String content) {
							try {
								JSONObject object = new JSONObject(content);
								imageUrl.add(object.get("pic").toString());
								System.out.println("========="+object.get("pic").toString());
								// With six files, where runs from 0 to 5, and the success at 5
								// calls maintain. A JSON error or network failure dismisses the
								// loading dialog and ends the chain; imageUrl then holds only the
								// files already uploaded.
								if (where < filelist.size() - 1) {
									where++;
									uploadFile();
								} else {
									maintain();
								}
							} catch (JSONException e) {
								fragment.dismiss();
								e.printStackTrace();
							}

						}

						// 失败，调用
						public void onFailure(int statusCode, String content,
								Throwable error) {
							fragment.dismiss();
							Toast.makeText(ShenQingCustomActivity.this,
									"网络连接超时请重试", Toast.LENGTH_LONG).show();
						}

						public void onFinish() {
						}
					});
		}
		//售后
		private void maintain() {
			AbRequestParams params = new AbRequestParams();
			// The user id comes from the application's shared preferences and is empty when none
			// is stored.
			params.put("userid", MyApplication.shared.getString("userid", ""));
			params.put("goodsid", map.get("goodsid").toString());
			params.put("orderid", map.get("orderId").toString());
			params.put("shopid", map.get("serviceId").toString());
			params.put("phone", et_custom_nubmer.getText().toString());
			params.put("content", tv_custom_sales_reason.getText().toString());
			params.put("address", map.get("userAddress").toString());
			StringBuffer path = new StringBuffer();
			String url = "";
			// Joins the uploaded URLs in upload order: ["a","b","c"] becomes "a|b|c", and an empty
			// list sends "".
			if (imageUrl.size() > 0) {
				url = imageUrl.get(0);
			}
			for (int i = 1; i < imageUrl.size(); i++) {
				url = url + "|" + imageUrl.get(i);
			}
			params.put("newFilePath", url);

			Request.Post(URL.maintain,params,
					new AbStringHttpResponseListener() {
						public void onStart() {
						}

						public void onSuccess(int statusCode, String content) {
							try {
								JSONObject object = new JSONObject(content);
								// Status "1" shows a success prompt whose confirm button finishes
								// the activity. Status "0" shows the server's msg1 text. No other
								// status value has a branch.
								if (object.get("status").toString().equals("1")) {
									fragment.dismiss();
					        		prompt = new Promptdiaog(ShenQingCustomActivity.this, "提交成功");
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
								} else if (object.get("status").toString()
										.equals("0")) {
									fragment.dismiss();
									prompt = new Promptdiaog(ShenQingCustomActivity.this,
											object.get("msg1").toString());
									prompt.show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								fragment.dismiss();
							}

						}

						// 失败，调用
						public void onFailure(int statusCode, String content,
								Throwable error) {
							// Network failure on submit keeps the form and photos, so the user can
							// tap submit again and re-upload every file.
							fragment.dismiss();
							Toast.makeText(ShenQingCustomActivity.this,
									"网络连接超时请重试", Toast.LENGTH_LONG).show();
						}

						public void onFinish() {
						}
					});
		}
	
}
