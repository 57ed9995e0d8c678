/*
 * Lets the user type a code instead of scanning it and sends it to the same server lookups the
 * scanner uses, chosen by the same saomiao mode. onCreate sets the field label from the mode, and
 * the confirm button dispatches: 11 to the stock-take update, 12 to 15 to the bill-line update,
 * and anything else to the product lookup. The stock-take and bill requests read pdNo, storageId,
 * type, jxc and jxc2 from FullScreenScannerFragmentActivity's static fields, so those have to be
 * set before this screen is used in those modes. Mode 1 falls to the product lookup, not the
 * goodsid lookup the scanner uses.
 */
package com.obvivio.saoyisao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.ImportDetailsActivity;
import com.obvivio.modular.about.sql.ImportGoods;
import com.mob.bbssdk.gui.views.MainView;

import httptools.Request;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InputMa extends AbActivity {
    TextView tv_inputma_sr;
    EditText ed_input_ma;

    LinearLayout ll_inputsaofinsh;
    Button button_queren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.input_saoma);
        tv_inputma_sr = (TextView) findViewById(R.id.tv_inputma_sr);
        System.out.println("进销存id" + MyApplication.shared.getString("jxcid", ""));
        // Labels are applied in order, so later checks override earlier ones: any mode but 3 first
        // gets one label, then 11 and 12 replace it with their own. Modes 13 to 15 keep the first
        // label, and mode 3 keeps the layout's text.
        if (MyApplication.shared.getInt("saomiao", 0) != 3) {
            tv_inputma_sr.setText("出库编号");
        }
        if (MyApplication.shared.getInt("saomiao", 0) == 11) {
            tv_inputma_sr.setText("商品编号");
        }
        if (MyApplication.shared.getInt("saomiao", 0) == 12) {
            tv_inputma_sr.setText("入库编号");
        }


        button_queren = (Button) findViewById(R.id.button_queren);
        button_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mode split as the scanner's onScanQRCodeSuccess, except that mode 1 has no
                // branch of its own and falls to getgoods.
                if (MyApplication.shared.getInt("saomiao", 0) == 11) {
                    getgoods2();
                } else if (MyApplication.shared.getInt("saomiao", 0) == 12
                        || MyApplication.shared.getInt("saomiao", 0) == 13
                        || MyApplication.shared.getInt("saomiao", 0) == 14
                        || MyApplication.shared.getInt("saomiao", 0) == 15) {
                    getgoods3();
                } else {
                    getgoods();
                }

            }
        });


        ed_input_ma = (EditText) findViewById(R.id.ed_input_ma);
        ll_inputsaofinsh = (LinearLayout) findViewById(R.id.ll_inputsaofinsh);
        ll_inputsaofinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 盘点扫描
     */
    private void getgoods2() {
        AbRequestParams params = new AbRequestParams();
        params.put("pdBillNo", FullScreenScannerFragmentActivity.pdNo);
        // The typed text is sent as prodId exactly as entered; an empty field is posted as an
        // empty string.
        params.put("prodId", ed_input_ma.getText().toString());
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
                    // Continuing clears the field for the next code; returning closes only this
                    // screen and goes back to the scanner.
                    final Promptdiaog promptdiaog = new Promptdiaog(InputMa.this, jsonObject.get("msg").toString(), true);
                    promptdiaog.setBtnText("继续输入", "返回");
                    promptdiaog.show();
                    promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                        @Override
                        public void onYesClick() {
                            promptdiaog.dismiss();
                            ed_input_ma.setText("");
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                } catch (Exception e) {
                    // This catch covers replies that are not JSON and replies that lack the msg
                    // key.
                    Toast.makeText(InputMa.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            // onFailure is empty here, so a failed request leaves the field and the screen
            // unchanged with no message.
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }
        });


    }

    /**
     * 进销存出库
     */
    private void getgoods3() {
        AbRequestParams params = new AbRequestParams();
        // jxc2 and jxc are dereferenced here, so this path needs the scanner's static bill fields
        // to have been set.
        params.put("billDetailId", FullScreenScannerFragmentActivity.jxc2.getBillDetailId());
        params.put("prodId", ed_input_ma.getText().toString());
        params.put("billType", FullScreenScannerFragmentActivity.type);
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
                    final Promptdiaog promptdiaog = new Promptdiaog(InputMa.this, jsonObject.get("msg").toString(), true);
                    promptdiaog.setBtnText("继续输入", "返回");
                    promptdiaog.show();
                    promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                        @Override
                        public void onYesClick() {
                            promptdiaog.dismiss();
                            ed_input_ma.setText("");
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                } catch (Exception e) {
                    Toast.makeText(InputMa.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            // As in getgoods2, a failed request shows nothing and keeps the typed text.
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }
        });


    }

    /**
     * Product lookup for every mode other than 11 to 15: the typed number and the jxcid location
     * id are posted to the same endpoint as the scanner's getgoods.
     */
    private void getgoods() {
        AbRequestParams params = new AbRequestParams();
        params.put("number", ed_input_ma.getText().toString());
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
                    if (jsonObject.get("status").toString().equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        ImportGoods importGoods = new ImportGoods();
                        importGoods.setGoodsid(data.getString("id"));  //商品ID
                        importGoods.setGoodsname(data.getString("name"));  //商品名称
                        importGoods.setGoodsno(data.getString("number")); //商品编号
                        importGoods.setGoodsbianma(ed_input_ma.getText().toString());
                        // Mode 3 reads purPrice and any other mode reads salePrice; for example,
                        // with saomiao 0 the sale price is stored.
                        importGoods.setGoodsplice(data.getString(MyApplication.shared.getInt("saomiao", 0) == 3 ? "purPrice" : "salePrice"));  //商品价格
                        importGoods.setGoodsnumber(data.getString("num")); //商品数量
                        importGoods.setGoodsjh(data.getString("spec"));
                        importGoods.setGoodsxh(data.getString("barCode"));
                        Bundle bundle = new Bundle();//创建Bundle对象
                        bundle.putSerializable("key", importGoods);//装入我们的自定义类
                        Intent intent = new Intent(InputMa.this, ImportDetailsActivity.class);
                        intent.putExtras(bundle);//将Bundle传给intent
                        // This screen stays open under ImportDetailsActivity, so back returns to
                        // the typed code.
                        startActivity(intent);
                    } else {
                        // The yes button closes this input screen, while the empty onCancel leaves
                        // it open so the code can be corrected.
                        final Promptdiaog promptdiaog = new Promptdiaog(InputMa.this, "没查询到你扫描的产品");
                        promptdiaog.show();
                        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON errors are caught here, and the typed text is left in place.
                    Toast.makeText(InputMa.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Toast.makeText(InputMa.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
