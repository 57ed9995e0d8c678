package com.obvivio.addactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定vdi检测仪串号到本服务站（登录手机号，与checkVdiSerialNo的servicetel相同）。
 */
public class AddSerialNoActivity extends AbActivity implements View.OnClickListener {

    private EditText et_serialno;
    private AbLoadDialogFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_addserialno);
        ImmersionBar.Bar(this);
        ((TextView) findViewById(R.id.base_title)).setText("绑定vdi检测仪");
        et_serialno = (EditText) findViewById(R.id.ed_input_ma);
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_confirm_addserialno)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.btn_confirm_addserialno:
                String serialNo = et_serialno.getText().toString().trim();
                if (TextUtils.isEmpty(serialNo)) {
                    Toast.makeText(this, "请输入vdi检测仪串号", Toast.LENGTH_SHORT).show();
                } else {
                    bind(serialNo);
                }
                break;
        }
    }

    private void bind(String serialNo) {
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "绑定中");
        fragment.setCancelable(false);
        AbRequestParams params = new AbRequestParams();
        params.put("servicetel", ShareUtils.isGetPhoneId(this));
        params.put("serialNo", serialNo);
        Request.Post(URL.vdiUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                fragment.dismiss();
                try {
                    JSONObject jb = new JSONObject(content);
                    if (jb.getString("status").equals("0")) {
                        Toast.makeText(AddSerialNoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        new Promptdiaog(AddSerialNoActivity.this, jb.optString("msg", "绑定失败")).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(AddSerialNoActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                Toast.makeText(AddSerialNoActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
