/*
 * Runs a full-screen camera scanner and sends each decoded code to one of four server lookups,
 * chosen by the saomiao integer in MyApplication.shared. onScanQRCodeSuccess stops spotting,
 * vibrates, then dispatches the code. Each request callback then restarts spotting so the next
 * code is read, opens a detail screen, or finishes the activity. The public static fields carry
 * bill, stock-take and storage context that the stock-take and bill handlers here and in InputMa
 * read; nothing in this class assigns them. The title-bar text opens InputMa so the user can type
 * a code instead of scanning it.
 */
package com.obvivio.saoyisao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.addactivity.JXC2Activity;
import com.obvivio.addactivity.JXCActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.ImportDetailsActivity;
import com.obvivio.modular.about.sql.ImportGoods;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.obvivio.tool.ImmersionBar;
import com.mob.bbssdk.gui.views.MainView;

import httptools.Request;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the scanner's result delegate and as the listener handed to MessageDialogFragment; the
 * positive-click callback it receives does nothing.
 */
public class FullScreenScannerFragmentActivity extends FragmentActivity implements QRCodeView.Delegate, MessageDialogFragment.MessageDialogListener {
    /**
     * Held as the QRCodeView interface but created as the ZXingView from the layout; the lifecycle
     * methods and every request callback drive it by starting and stopping the camera and
     * spotting.
     */
    private QRCodeView mQRCodeView;

    TextView tv_input;

    LinearLayout ll_saoyisaofinsh;
    /**
     * Bill record whose getBill_id supplies bill_id in getgoods3; it is dereferenced there, so in
     * modes 12 to 15 it has to be set before a code arrives.
     */
    public static JXCActivity.JXC jxc;
    /**
     * Bill-line record supplying billDetailId and userGoodsId to getgoods3, and it likewise has to
     * be set before a code arrives in those modes.
     */
    public static JXC2Activity.JXC2 jxc2;
    /**
     * Stock-take bill number, sent as pdBillNo by getgoods2 in mode 11.
     */
    public static String pdNo;
    public static String storageId;
    /**
     * Sent as billType by getgoods3; it stays 0 unless other code assigns it.
     */
    public static int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.indd);
        ImmersionBar.Bar(this);
        // The delegate is set right after lookup so that decoded results arrive in
        // onScanQRCodeSuccess.
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot();
        tv_input = (TextView) findViewById(R.id.tv_input);
        // Opens InputMa for typing a code; this scanner is not finished, so on return onStart
        // reopens the camera and resumes spotting.
        tv_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FullScreenScannerFragmentActivity.this, InputMa.class);
                startActivity(intent);
            }
        });
        tv_input.setVisibility(View.VISIBLE);
        tv_input.setText("输入");

        ll_saoyisaofinsh = (LinearLayout) findViewById(R.id.ll_saoyisaofinsh);
        // The close area only finishes the activity; onStop and onDestroy then release the camera
        // and the scanner view.
        ll_saoyisaofinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        // The camera is reopened on every start because onStop closes it; startSpot here also
        // resumes decoding after a result stopped it before another screen came to the front.
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before super.onStop so it is free while another screen is in
        // front.
        mQRCodeView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Lets the scanner view free its own resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Spotting stops first so no second code is decoded while the request below is in flight;
        // each handler later restarts it or leaves the screen.
        mQRCodeView.stopSpot();
        vibrate();
        Log.e("qr", result);
        // Mode dispatch on saomiao, which reads as 0 when unset: 1 goes to getgoodss, 11 to
        // getgoods2, 12 through 15 to getgoods3, and any other value, such as 0 or 3, to getgoods.
        if (MyApplication.shared.getInt("saomiao", 0) == 1) {
            getgoodss(result);
        } else if (MyApplication.shared.getInt("saomiao", 0) == 11) {
            getgoods2(result);
        } else if (MyApplication.shared.getInt("saomiao", 0) == 12
                || MyApplication.shared.getInt("saomiao", 0) == 13
                || MyApplication.shared.getInt("saomiao", 0) == 14
                || MyApplication.shared.getInt("saomiao", 0) == 15) {
            getgoods3(result);
        } else {
            getgoods(result);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("qr", "打开相机出错");
    }

    /**
     * 盘点扫描
     *
     * @param num
     */
    private void getgoods2(String num) {
        // Records one scan against a stock-take bill: pdNo and storageId come from the static
        // fields, the decoded text is sent as prodId, and MainView.userTel is sent as tel.
        AbRequestParams params = new AbRequestParams();
        params.put("pdBillNo", FullScreenScannerFragmentActivity.pdNo);
        params.put("prodId", num);
        params.put("storageId", FullScreenScannerFragmentActivity.storageId);
        params.put("tel", MainView.userTel);
        Request.Post("http://www.scanshop.example/jxc/index.php/scm/appAction/appUpdatePdQty", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // The server's msg text is shown as is; a reply that is not JSON or has no msg
                    // throws into the catch below. Continuing dismisses the dialog and restarts
                    // spotting, while returning finishes the scanner.
                    final Promptdiaog promptdiaog = new Promptdiaog(FullScreenScannerFragmentActivity.this, jsonObject.get("msg").toString(), true);
                    promptdiaog.setBtnText("继续扫描", "返回");
                    promptdiaog.show();
                    promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                        @Override
                        public void onYesClick() {
                            promptdiaog.dismiss();
                            mQRCodeView.startSpot();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                } catch (Exception e) {
                    // A parse failure keeps the user on the scanner and resumes spotting rather
                    // than closing the screen.
                    Toast.makeText(FullScreenScannerFragmentActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    mQRCodeView.startSpot();
                }

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Any transport failure is reported with the same toast, and scanning resumes.
                Toast.makeText(FullScreenScannerFragmentActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                mQRCodeView.startSpot();
            }
        });
    }

    /**
     * 出库单进销存
     *
     * @param num
     */
    private void getgoods3(String num) {
        // Attaches the scanned code to a bill line: billDetailId and userGoodsId come from jxc2,
        // bill_id from jxc and billType from the static type, so these have to be filled in by
        // whoever opened the scanner in modes 12 to 15.
        AbRequestParams params = new AbRequestParams();
        params.put("billDetailId", FullScreenScannerFragmentActivity.jxc2.getBillDetailId());
        params.put("prodId", num);
        params.put("billType", type);
        params.put("userGoodsId", FullScreenScannerFragmentActivity.jxc2.getUserGoodsId());
        params.put("bill_id", FullScreenScannerFragmentActivity.jxc.getBill_id());
        params.put("tel", MainView.userTel);
        Request.Post("http://www.scanshop.example/jxc/index.php/scm/appAction/setBillGoodsInfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    final Promptdiaog promptdiaog = new Promptdiaog(FullScreenScannerFragmentActivity.this, jsonObject.get("msg").toString(), true);
                    promptdiaog.setBtnText("继续扫描", "返回");
                    promptdiaog.show();
                    promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                        @Override
                        public void onYesClick() {
                            promptdiaog.dismiss();
                            mQRCodeView.startSpot();
                        }

                        @Override
                        public void onCancel() {
                            // Here the dialog is dismissed before finishing, unlike the return
                            // button in getgoods2.
                            promptdiaog.dismiss();
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FullScreenScannerFragmentActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    mQRCodeView.startSpot();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Toast.makeText(FullScreenScannerFragmentActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                mQRCodeView.startSpot();
            }
        });
    }


    /**
     * Product lookup for mode 1: the decoded text is posted as goodsid and, on a match, the
     * product detail screen opens and replaces this scanner.
     */
    private void getgoodss(String number) {
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", number);
        Request.Post(URL.goods, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    System.out.println("=======商品===========" + content);
                    // JSONObject.get throws JSONException when a key is absent, so a reply without
                    // goodsName or goodsId, or one that is not JSON, ends in the not-found dialog
                    // in the catch block rather than at the if test.
                    JSONObject json = new JSONObject(content);
                    // 正确返回
                    if (json.get("goodsName") != null) {

                        //设置参数
                        Bundle bundle = new Bundle();
                        bundle.putString("id", json.get("goodsId").toString());
                        bundle.putString("jifen", "0");
                        Intent intent = new Intent(FullScreenScannerFragmentActivity.this, Product_details.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing here means pressing back on the detail screen does not return
                        // to the scanner.
                        finish();
                    }

                } catch (JSONException e) {
                    // Both buttons of this not-found dialog close the scanner, so in this mode a
                    // miss ends the scan session.
                    final Promptdiaog promptdiaog = new Promptdiaog(FullScreenScannerFragmentActivity.this, "没查询到你扫描的商品");
                    promptdiaog.show();
                    promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                        @Override
                        public void onYesClick() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Toast.makeText(FullScreenScannerFragmentActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                mQRCodeView.startSpot();
            }
        });
    }


    /**
     * 跳出正常提示信息
     *
     * @param message
     */
    public void showMessageDialog(String message) {
        // Builds the result dialog with this activity as its listener and shows it under the tag
        // scan_results; its positive button lands in onDialogPositiveClick below.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", message, this);
        dialog.show(getSupportFragmentManager(), "scan_results");
    }


    /**
     * The positive click takes no action, and scanning is not restarted from here.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
    }

    /**
     * 进销存
     *
     * @param num
     */
    private void getgoods(String num) {
        // Stock lookup for every mode not matched above: the scanned text is sent as number, with
        // the location id from the jxcid setting (an empty string when unset). A status of "1"
        // means a product was found.
        AbRequestParams params = new AbRequestParams();
        params.put("number", num);
        params.put("locationId", MyApplication.shared.getString("jxcid", ""));
        Request.Post(URL.getgoods, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // status is compared as text after toString, so both a numeric 1 and the
                    // string "1" pass.
                    if (jsonObject.get("status").toString().equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The found product is copied into an ImportGoods, which putSerializable
                        // requires to be Serializable, and handed to ImportDetailsActivity under
                        // "key"; any missing field throws and lands in the catch below.
                        ImportGoods importGoods = new ImportGoods();
                        importGoods.setGoodsid(data.getString("id"));  //商品ID
                        importGoods.setGoodsname(data.getString("name"));  //商品名称
                        importGoods.setGoodsno(data.getString("number")); //商品编号
                        // The raw scanned text is stored as the code, separately from the server's
                        // own number field.
                        importGoods.setGoodsbianma(num);
                        // Mode 3 takes the purchase price field and every other mode here takes
                        // the sale price; for example, saomiao 0 stores salePrice.
                        if (MyApplication.shared.getInt("saomiao", 0) == 3) {
                            importGoods.setGoodsplice(data.getString("purPrice"));  //商品价格
                        } else {
                            importGoods.setGoodsplice(data.getString("salePrice"));
                        }

                        importGoods.setGoodsnumber(data.getString("num")); //商品数量
                        importGoods.setGoodsjh(data.getString("spec"));
                        importGoods.setGoodsxh(data.getString("barCode"));

                        Bundle bundle = new Bundle();//创建Bundle对象
                        bundle.putSerializable("key", importGoods);//装入我们的自定义类
                        Intent intent = new Intent(FullScreenScannerFragmentActivity.this, ImportDetailsActivity.class);
                        intent.putExtras(bundle);//将Bundle传给intent
                        // The scanner is not finished, so back returns here; spotting, stopped in
                        // onScanQRCodeSuccess, restarts when onStart runs again.
                        startActivity(intent);
                    } else {
                        // A miss closes the scanner whichever button is pressed.
                        final Promptdiaog promptdiaog = new Promptdiaog(FullScreenScannerFragmentActivity.this, "没查询到你扫描的产品");
                        promptdiaog.show();
                        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error spotting resumes, so the user can scan again.
                    Toast.makeText(FullScreenScannerFragmentActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    mQRCodeView.startSpot();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Toast.makeText(FullScreenScannerFragmentActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                mQRCodeView.startSpot();
            }
        });
    }

}
