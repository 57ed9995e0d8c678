package com.obvivio.addactivity;

import android.app.Activity;
import android.widget.Toast;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a form the add-customer, blacklist and device-binding screens submit: a loading
 * dialog while it is on its way; status "0" toasts the done text and closes the screen, any other
 * status shows the server's msg (or the failed text).
 */
class SubmitListener extends AbStringHttpResponseListener {

    private final Activity activity;
    private final String done;
    private final String failed;
    private final AbLoadDialogFragment fragment;

    SubmitListener(Activity activity, String loading, String done, String failed) {
        this.activity = activity;
        this.done = done;
        this.failed = failed;
        fragment = AbDialogUtil.showLoadDialog(activity, R.drawable.jiazai, loading);
        fragment.setCancelable(false);
    }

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
                Toast.makeText(activity, done, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                new Promptdiaog(activity, jb.optString("msg", failed)).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "服务器异常！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        fragment.dismiss();
        Toast.makeText(activity, "网络连接超时", Toast.LENGTH_SHORT).show();
    }
}
