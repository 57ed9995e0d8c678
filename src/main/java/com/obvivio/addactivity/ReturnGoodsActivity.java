/*
 * Collects a return request on one screen and posts it to the server. initView wires the views, a
 * radio group that sets the type code held in strnum, and a watcher that normalizes the price
 * field as it is typed. onClick checks the six text fields in a fixed order and stops at the first
 * empty one with a toast. Only when all six are filled does it call shangpinleibiao, which builds
 * the form parameters, posts them, and closes the screen when the reply's success text matches the
 * expected message.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货
 */
public class ReturnGoodsActivity extends AbActivity implements View.OnClickListener{

    private TextView tv_title;
    private RelativeLayout rl_back;
    private Button btn_confirm;

    private EditText et_businesstel;
    private EditText et_indentnum;
    private EditText et_tips;
    private EditText et_count;
    private EditText et_price;
    private EditText et_usertel;
    RadioGroup confirm_order_danxuan1,confirm_order_danxuan2;
    RadioButton confirm_order_zhifubao,confirm_order_weixin;
    /**
     * Type code sent as the "type" parameter. It starts at the same value the first radio option
     * assigns, so a submission made without touching the group still sends a code; only the
     * group's listener changes it.
     */
    private String strnum="150502";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_returngoods);
        //去掉信息栏
        ImmersionBar.Bar(this);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.base_title);
        tv_title.setText("申请退货");
        rl_back = (RelativeLayout) findViewById(R.id.base_fanhui);
        et_businesstel = (EditText) findViewById(R.id.et_businesstel);
        et_indentnum = (EditText) findViewById(R.id.et_indentnum);
        et_tips = (EditText) findViewById(R.id.et_tips);
        et_count = (EditText) findViewById(R.id.et_count);
        et_price = (EditText) findViewById(R.id.et_buyprice);
        et_usertel = (EditText) findViewById(R.id.et_usertel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm_return);

        confirm_order_zhifubao= (RadioButton) findViewById(R.id.confirm_order_in);
        confirm_order_weixin= (RadioButton) findViewById(R.id.confirm_order_out);

        confirm_order_danxuan1= (RadioGroup) findViewById(R.id.confirm_order_danxuan1);
        confirm_order_danxuan1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These are two separate ifs, not else-if; a checked id matching neither button
                // leaves strnum unchanged.
                if (confirm_order_zhifubao.getId() == checkedId) {
                    strnum="150502";
                }
                if (confirm_order_weixin.getId() == checkedId) {
                    strnum="150602";
                }

            }
        });
        btn_confirm.setOnClickListener(this);
        rl_back.setOnClickListener(this);

        // Only the price field gets the normalizing watcher; every other field is sent exactly as
        // typed.
        addNumberCorrect(et_price);
    }
    /**
     * Attaches a watcher that rewrites the field through NumberCorrect after every edit and moves
     * the cursor to the end of the corrected text.
     */
    public static void addNumberCorrect(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The listener is removed before setText because setText fires afterTextChanged
                // again; without this the watcher would re-enter itself on every rewrite.
                editText.removeTextChangedListener(this);
                editText.setText(NumberCorrect(s.toString()));
                // The selection index equals the corrected length, so the cursor always lands at
                // the end, even when the user edited in the middle.
                editText.setSelection(NumberCorrect(s.toString()).length());
                editText.addTextChangedListener(this);
            }
        });
    }
    /**
     * Strips leading zeros recursively and fixes a leading point, leaving all other text
     * unchanged. For example, "007" becomes "07" and then "7". "0.5" is kept because its second
     * character is ".", and "0" alone is kept because its length is 1. ".3" becomes "0." and loses
     * the digits after the point. Non-numeric characters pass through untouched.
     */
    private static String NumberCorrect(String str) {
        if (str.length() > 1 && str.startsWith("0") && !(str.substring(1, 2).equals("."))) {
            return NumberCorrect(str.substring(1));
        } else if (str.startsWith(".")) {
            return "0.";
        }
        return str;
    }
    //提交退货申请
    private void shangpinleibiao(String businesstel, String indentnum, String price,String usertel,String count,String tips){
        // onClick passes every argument already checked non-empty. strnum is read here at call
        // time, so the radio choice at the moment of submitting is what gets sent.
        AbRequestParams params = new AbRequestParams();
        params.put("butel", businesstel);
        params.put("billno", indentnum);
        params.put("type", strnum);

        params.put("deseription", tips);
        params.put("totalQty",count);
        // A trailing point left while typing is trimmed before sending, so "12." is sent as "12"
        // and "0." as "0". Only one trailing character is removed.
        if (price.endsWith(".")) {
            price = price.substring(0, price.length() - 1);
        }
        params.put("rpAmount", price);
        params.put("tel", usertel);
        Request.Post(URL.returngoods, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jb = new JSONObject(content);
                    System.out.println("获取的数据结果"+jb);
                    // Success is decided by comparing the nested "tuihuo"."success" string with
                    // the exact message text. Any other text in that field is shown as a toast and
                    // the screen stays open. A missing "tuihuo" object or "success" key throws
                    // JSONException and leads to the retry toast.
                    if (jb.getJSONObject("tuihuo").getString("success").equals("提交成功！")) {
                        Toast.makeText(ReturnGoodsActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReturnGoodsActivity.this, jb.getJSONObject("tuihuo").getString("success"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ReturnGoodsActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The failure toast shows the raw content string handed to the listener.
                Toast.makeText(ReturnGoodsActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.btn_confirm_return:
                // The checks run in this order, so only the first empty field is reported per tap.
                // The arguments passed below follow shangpinleibiao's parameter order, not this
                // check order.
                if (TextUtils.isEmpty(et_businesstel.getText().toString())) {
                    Toast.makeText(ReturnGoodsActivity.this, "请输入商户手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_indentnum.getText().toString())) {
                    Toast.makeText(ReturnGoodsActivity.this, "请输入订单号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_price.getText().toString())) {
                    Toast.makeText(ReturnGoodsActivity.this, "请输入购买价格", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_usertel.getText().toString())) {
                    Toast.makeText(ReturnGoodsActivity.this, "请输入用户手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_tips.getText().toString())) {
                    Toast.makeText(ReturnGoodsActivity.this, "请输入备注", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_count.getText().toString())) {
                    Toast.makeText(ReturnGoodsActivity.this, "请输入商品数量", Toast.LENGTH_SHORT).show();
                } else {
                    shangpinleibiao(et_businesstel.getText().toString(), et_indentnum.getText().toString(), et_price.getText().toString(),et_usertel.getText().toString(),et_count.getText().toString(), et_tips.getText().toString());
                }
                break;
        }
    }
}
