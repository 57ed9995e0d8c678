/*
 * Shows the points rules text, fetched once from the server when the screen is created, with a
 * back button that closes the screen. The request carries no parameters, and the reply's "message"
 * field goes into the single text view.
 */
package com.obvivio.modular.about.activity;

import android.os.Bundle;
import android.view.View;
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
 * 规则: how points are earned and used, including for recommending friends; the text is the
 * server's rules text (URL.jiFenGuiZe, field "message").
 */
public class RecommendationRules extends AbActivity {

    /**
     * Filled only by the request in onCreate; it keeps whatever the layout set if the request
     * fails.
     */
    private TextView rr_tv_intergel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.recommendationrules);
        ImmersionBar.Bar(this);
        rr_tv_intergel = (TextView) findViewById(R.id.rr_tv_intergel);
        findViewById(R.id.tuijianguize_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sent on every onCreate, so the text is fetched again each time the screen is created.
        Request.Post(URL.jiFenGuiZe, new AbRequestParams(), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // optString gives an empty string when "message" is absent, so a missing field
                    // shows blank text; only a body that is not JSON reaches the catch.
                    rr_tv_intergel.setText(new JSONObject(content).optString("message"));
                } catch (JSONException e) {
                    Toast.makeText(RecommendationRules.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // There is no retry: the text stays unset until the screen is created again.
                Toast.makeText(RecommendationRules.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
