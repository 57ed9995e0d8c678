/*
 * Lets the user type a feedback message and submit it while a blocking loader is shown. The send
 * button trims the text and either warns about empty input or passes it to initData, which posts
 * the user id and text. On a success status the server's message is shown in a prompt whose
 * confirmation closes the loader and the hosting activity. The loader field is shared between
 * initData and its callbacks, and each submission replaces it with a new dialog.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;

import httptools.Request;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助反馈
 */
public class HelpFeedbackFragment extends Fragment {
    Context context;
    View view;
    EditText help_feedback_et;
    Button help_feedback_bt;
    Promptdiaog promptdiaog;
    private AbLoadDialogFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.help_feedback, container, false);
        context = getActivity();
        initView(view);
        return view;
    }

    //初始化组件
    public void initView(View view) {
        help_feedback_et = (EditText) view.findViewById(R.id.help_feedback_et);
        help_feedback_bt = (Button) view.findViewById(R.id.help_feedback_bt);
        help_feedback_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and shows the warning
                // prompt instead of sending a request.
                String str = help_feedback_et.getText().toString().trim();
                if (str.toString().trim().equals("")) {
                    promptdiaog = new Promptdiaog(context, "内容不能为空");
                    promptdiaog.show();
                } else {
                    // The trimmed text is passed on, so leading and trailing spaces are never
                    // sent.
                    initData(str);
                }
            }
        });
    }

    //请求网络
    public void initData(String str) {
        // Non-cancelable loader. It is dismissed in onFailure, on a non-success or unreadable
        // reply, or when the user confirms the success prompt.
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        AbRequestParams params = new AbRequestParams();
        // The user id comes from shared preferences and is sent as an empty string when none is
        // stored.
        params.put("uid", MyApplication.shared.getString("userid", ""));
        // The entered text is posted under the title field; no separate content field is sent.
        params.put("ftitle", str);
        Request.Post(URL.HelpFeedback, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    // Status is compared as text, so a numeric 1 and the string "1" both count as
                    // success; on success the loader stays up beneath the prompt.
                    if (object.get("status").toString().equals("1")) {
                        // The prompt text comes from "msg1"; if that key is absent optString
                        // yields an empty string and the prompt shows no message.
                        String str = object.optString("msg1").toString();
                        promptdiaog = new Promptdiaog(context, str);
                        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {

                            @Override
                            public void onYesClick() {
                                fragment.dismiss();
                                // finish closes the whole hosting activity, not just this
                                // fragment, so the user leaves the feedback screen after
                                // confirming.
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        promptdiaog.show();

                    } else {
                        fragment.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.dismiss();
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                fragment.dismiss();
            }
        });
    }
}
