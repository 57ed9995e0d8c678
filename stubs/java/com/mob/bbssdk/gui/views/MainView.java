// Stand-in for the forum service's main forum view: a title bar with the signed-in forum user
// and an empty-forum text, as no forum service answers. Also holds the signed-in phone number.
package com.mob.bbssdk.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.GUIManager;
import com.mob.bbssdk.model.User;

public class MainView extends LinearLayout {

    /** Phone number of the signed-in app user; the app's own requests send it as "tel". */
    public static String userTel;

    private ImageView avatar;
    private TextView title;
    private TextView empty;

    public MainView(Context context) {
        super(context);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        avatar = new ImageView(context);
        bar.addView(avatar, new LayoutParams(pad * 3, pad * 3));
        title = new TextView(context);
        title.setTextSize(18);
        title.setPadding(pad, 0, 0, 0);
        bar.addView(title);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无帖子");
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        loadData();
    }

    public void onCreate() {
    }

    /** Shows the current forum user; the forum itself has no posts to list. */
    public void loadData() {
        User user = BBSSDK.getApi(UserAPI.class).getCurrentUser();
        title.setText(user == null ? "论坛（未登录）" : "论坛 - " + user.nickname);
        Bitmap bm = GUIManager.getInstance().getCurrentUserAvatar();
        avatar.setImageBitmap(bm);
        avatar.setVisibility(bm == null ? View.GONE : View.VISIBLE);
    }

    public void onDestroy() {
        avatar.setImageBitmap(null);
    }
}
