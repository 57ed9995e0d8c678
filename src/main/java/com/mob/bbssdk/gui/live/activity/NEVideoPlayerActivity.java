/*
 * Plays a live stream in a video view and shows a group chat and a reward dialog beside it.
 * onCreate wires the views and registers phone-call and screen-state observers. It also starts a
 * background thread that logs in to an XMPP server and joins a chat room, starts playback, and
 * requests live broadcast details over HTTP. Chat messages arrive on the XMPP thread and are
 * handed to the main thread, which appends them to chatList and refreshes the adapter. The flags
 * isScreenOff, isBackground and mBackPressed are shared by the lifecycle callbacks and the screen
 * observer, so each transition stops or restores playback only once.
 */
package com.mob.bbssdk.gui.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.bbssdk.gui.R;
import com.mob.bbssdk.gui.dialog.RewardDialog;
import com.mob.bbssdk.gui.live.RewardInfo;
import com.mob.bbssdk.gui.live.adapter.CommonObjectAdapter;
import com.mob.bbssdk.gui.live.media.NEMediaController;
import com.mob.bbssdk.gui.live.media.NEVideoView;
import com.mob.bbssdk.gui.live.receiver.NEPhoneCallStateObserver;
import com.mob.bbssdk.gui.live.receiver.NEScreenStateObserver;
import com.mob.bbssdk.gui.live.receiver.Observer;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.InvitationRejectionListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

import xmpp.listener.MyParticipantStatusListener;
import xmpp.manager.XmppConnectionManager;
import xmpp.model.LoginConfig;

public class NEVideoPlayerActivity extends Activity implements InvitationRejectionListener, InvitationListener {
    public static final String TAG = "NEVideoPlayerActivity";
    /**
     * Not assigned in this class and static, so shared by every instance. userNike prefixes each
     * sent chat line, and username is the XMPP login name.
     */
    public static String userNike;
    public static String username;
    private boolean mHardware = true;
    private String mVideoPath;
    private String mMediaType;
    /**
     * Set by onBackPressed so that onStop and onResume skip the background stop and restore path
     * while the activity is finishing.
     */
    private boolean mBackPressed;
    private Uri mUri;
    private View mBuffer;
    private NEMediaController mMediaController;
    public NEVideoView mVideoView;
    private String mDecodeType;
    private boolean mEnableBackgroundPlay = false;
    private NEScreenStateObserver mScreenStateObserver;
    /**
     * True between a SCREEN_OFF and the next SCREEN_ON event.
     */
    private boolean isScreenOff;
    /**
     * True after onStop stopped playback, until onResume restores it.
     */
    private boolean isBackground;

    private CommonObjectAdapter adapter;
    private List<Object> chatList;
    private ListView listView;
    private EditText ed_message;
    private ImageView img_send;
    private LinearLayout messageLayout;
    private RelativeLayout layout_2;
    private TextView dialotInfo;
    private TextView retry;
    /**
     * Used as both the XMPP host and the service name. It comes from the xmpp.host system
     * property, with a fallback address.
     */
    private String serverIp = System.getProperty("xmpp.host", "203.0.113.10");
    /**
     * Moves work from the XMPP listener thread onto the UI thread. The adapter must only be
     * refreshed there.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable listRun = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };
    //打赏
    private RewardDialog dialog;
    /**
     * Stays null until a getLiveInfo response arrives, then is updated in place and handed to the
     * reward dialog.
     */
    private RewardInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "on create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Registered with true here and unregistered with false in onDestroy.
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        mScreenStateObserver = new NEScreenStateObserver(this);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, true);

        listView = (ListView) findViewById(R.id.lv_chat_player);
        ed_message = (EditText) findViewById(R.id.ed_message_player);
        img_send = (ImageView) findViewById(R.id.img_send_player);
        messageLayout = (LinearLayout) findViewById(R.id.layout_message);

        chatList = new ArrayList<>();
        // The adapter reads chatList directly, so the list is only changed on the main thread,
        // right before notifyDataSetChanged.
        adapter = new CommonObjectAdapter<Object>(chatList);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> date, int position, View convertView, ViewGroup parent) {
                // A new TextView is built on each call and convertView is never reused.
                TextView textView = new TextView(NEVideoPlayerActivity.this);
                textView.setTextSize(15);
                textView.setPadding(10, 5, 10, 5);
                // Items are strings split at the first colon. For example, "alice:hi:there" shows
                // a red "alice:" followed by a white "hi:there". Both parts are HTML-encoded, so
                // markup typed into the chat shows as plain text. A line without a colon is shown
                // unstyled.
                String s = (String) date.get(position);
                if (s.contains(":")) {
                    String nick = TextUtils.htmlEncode(s.substring(0, s.indexOf(":")));
                    String ms = TextUtils.htmlEncode(s.substring(s.indexOf(":") + 1));
                    String info = String.format("<font color='#ff0000'>%s:</font><font color='#ffffff'>%s</font>", nick, ms).toString();
                    textView.setText(Html.fromHtml(info));
                } else {
                    textView.setText(s);
                }
                return textView;
            }
        });
        listView.setAdapter(adapter);
        //发送
        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = "";
                if (ed_message.getText() != null) {
                    s = ed_message.getText().toString();
                }
                // muc is set by the background XMPP thread. Until the room is joined, a click does
                // nothing and the text stays in the box. Lines go out as "nick:text", which is the
                // format getItemView splits on.
                if (!s.equals("") && muc != null) {
                    try {
                        muc.sendMessage(userNike + ":" + s);
                        ed_message.setText("");
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //初始化聊天
        new Thread() {
            @Override
            public void run() {
                super.run();
                initXmpp();
            }
        }.start();

        layout_2 = (RelativeLayout) findViewById(R.id.layout_dialog_player);
        dialotInfo = (TextView) findViewById(R.id.tv_dialog_player);
        retry = (TextView) findViewById(R.id.tv_retry_player);
        retry.setVisibility(View.GONE);
        // Only hides itself and restores the status text; it does not restart the player.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                dialotInfo.setText("加载中......");
            }
        });

        // With these fixed values, mHardware becomes false and buffer strategy 1 is chosen below.
        mMediaType = "livestream";
        mDecodeType = "software";
        mVideoPath = "rtmp://live.example/live/STREAM_ID_PLACEHOLDER";
        if (mMediaType.equals("localaudio")) {
            mDecodeType = "software";
        }
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        // An ACTION_VIEW intent replaces the default stream path with its data string.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Intent.ACTION_VIEW)) {
                mVideoPath = intent.getDataString();
                Log.i(TAG, "videoPath = " + mVideoPath);
            }
        }
        // Any other decode type leaves mHardware at its initial true.
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }
        mUri = Uri.parse(mVideoPath);
        mBuffer = findViewById(R.id.buffering_prompt);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        if (mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(1);
        } else {
            mVideoView.setBufferStrategy(3);
        }
        mVideoView.setActivity(this);
        mVideoView.setBufferingIndicator(mBuffer);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setEnableBackgroundPlay(mEnableBackgroundPlay);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.setOnErrorListener(mErrorListener);
        mVideoView.setOnStartListener(mOnStartListener);
        mVideoView.requestFocus();
        mVideoView.start();
        findViewById(R.id.snapShot).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mVideoView.getSnapshot();
            }
        });
        findViewById(R.id.reward_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              showRewardDialog();
            }
        });
        // Created early so that a getLiveInfo response arriving before the user taps reward can
        // already set its info.
        dialog=new RewardDialog(this);
        getLiveInfo();
    }

    /**
     * Each tap replaces the dialog field with a fresh dialog. If info is still null, the dialog is
     * shown empty and a new request is made; its response then calls setInfo on this dialog
     * through the field.
     */
    private void showRewardDialog(){
        dialog=new RewardDialog(this);
        if (info==null){
            getLiveInfo();
        }else{
            dialog.setInfo(info);
        }
        dialog.show();
    }
    /**
     * Hides the loading overlay on first start. Overlay visibility also tells mErrorListener
     * whether playback has started yet.
     */
    NEVideoView.OnStartListener mOnStartListener = new NEVideoView.OnStartListener() {
        @Override
        public void onStart() {
            if (layout_2 != null && layout_2.getVisibility() == View.VISIBLE) {
                layout_2.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Errors are only reported while the overlay is still showing. After playback has started,
     * they cause no UI change.
     */
    NELivePlayer.OnErrorListener mErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer player, int what, int extra) {
            if (layout_2.getVisibility() == View.VISIBLE) {
                dialotInfo.setText("加载错误或主播不在线，请点击重试");
                retry.setVisibility(View.VISIBLE);
            }
            return true;
        }
    };

    /**
     * State 0 restores playback and state 1 stops it. Any other value is only logged.
     */
    Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(final Integer state) {
            if (state == 0) {
                mVideoView.restorePlayWithCall();
            } else if (state == 1) {
                mVideoView.stopPlayWithCall();
            } else {
                Log.i(TAG, "localPhoneObserver onEvent " + state);
            }
        }
    };

    /**
     * Screen off stops playback unless onStop has already done so (isBackground). Screen on
     * restores only when a screen-off was recorded. For example, screen off in the foreground
     * stops playback and sets isScreenOff; the next screen on restores it and clears the flag.
     */
    Observer<NEScreenStateObserver.ScreenStateEnum> screenStateObserver = new Observer<NEScreenStateObserver.ScreenStateEnum>() {
        @Override
        public void onEvent(final NEScreenStateObserver.ScreenStateEnum screenState) {
            if (screenState == NEScreenStateObserver.ScreenStateEnum.SCREEN_ON) {
                Log.i(TAG, "onScreenOn ");
                if (isScreenOff) {
                    mVideoView.restorePlayWithForeground();
                }
                isScreenOff = false;
            } else if (screenState == NEScreenStateObserver.ScreenStateEnum.SCREEN_OFF) {
                Log.i(TAG, "onScreenOff ");
                isScreenOff = true;
                if (!isBackground) {
                    mVideoView.stopPlayWithBackground();
                }
            } else {
                Log.i(TAG, "onUserPresent ");
            }
        }
    };

    //初始化xmpp
    XMPPConnection con;
    /**
     * Written by the XMPP thread and read by the send button and onDestroy.
     */
    MultiUserChat muc;

    /**
     * Connect and login failures are only printed, and the room join is attempted anyway. The
     * result is stored in con and muc for sending and for cleanup in onDestroy.
     */
    private void initXmpp() {
        LoginConfig loginConfig = new LoginConfig();
        loginConfig.setXmppHost(serverIp);
        loginConfig.setXmppPort(5222);
        loginConfig.setUsername(username);
        loginConfig.setPassword("XMPP_PASSWORD_PLACEHOLDER");
        loginConfig.setXmppServiceName(serverIp);
        loginConfig.setNovisible(false);
        loginConfig.setRemember(true);
        loginConfig.setFirstStart(false);
        XmppConnectionManager.getInstance().init(loginConfig);
        con = XmppConnectionManager.getInstance().getConnection();
        try {
            con.connect();
            con.login(username, "XMPP_PASSWORD_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The room name is fixed. When joining returns null, createRoom is called with the same
        // name, and only a joined room is registered with the manager.
        muc = XmppConnectionManager.getInstance().joinRoom(con.getUser(), "11111111");
        if (muc != null) {
            XmppConnectionManager.getInstance().setMuc(muc);
        } else {
            muc = XmppConnectionManager.getInstance().createRoom("11111111", "");
        }

        muc.addInvitationRejectionListener(this);
        MultiUserChat.addInvitationListener(con, this);
        muc.addParticipantStatusListener(new MyParticipantStatusListener());
        muc.addMessageListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                // Packets without a body are ignored, and only the first body is shown.
                if (message.getBodies().isEmpty()) {
                    return;
                }
                final Message.Body body = message.getBodies().iterator().next();
                // Handler runs posted tasks in order, so the add runs before listRun and the
                // refresh sees the new item. chatList is therefore only touched on the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        chatList.add(body.getMessage());
                    }
                });
                mainHandler.post(listRun);
            }
        });
    }

    /**
     * Required by InvitationListener; invitations are ignored.
     */
    @Override
    public void invitationReceived(Connection conn, String room, String inviter,
                                   String reason, String password, Message message) {

    }

    /**
     * Required by InvitationRejectionListener; declines are ignored.
     */
    @Override
    public void invitationDeclined(String invitee, String reason) {

    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        // Set before finish so the following onStop does not take the background stop path.
        mBackPressed = true;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "NEVideoPlayerActivity onPause");
        super.onPause();

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "NEVideoPlayerActivity onDestroy");
        // The player is released first. Then the invitation listener is removed, the room is left
        // and the connection is closed, each guarded against a null left by a failed XMPP setup.
        mVideoView.destroy();
        MultiUserChat.removeInvitationListener(con, this);
        if (muc != null) {
            muc.leave();
        }
        if (con != null) {
            con.disconnect();
        }
        super.onDestroy();
        // Observers are unregistered with false, matching the registration in onCreate.
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, false);
        mScreenStateObserver = null;
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "NEVideoPlayerActivity onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "NEVideoPlayerActivity onResume");
        super.onResume();
        // Restarts playback stopped by onStop and clears isBackground, so a later screen-off
        // stops playback again.
        if (!mBackPressed) {
            if (!isScreenOff) {
                if (isBackground) {
                    mVideoView.restorePlayWithForeground();
                    isBackground = false;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "NEVideoPlayerActivity onStop");
        super.onStop();
        // When the screen is already off, the screen observer has stopped playback. isBackground
        // then stays false, and the later screen-on event restores playback instead of onResume.
        if (!mBackPressed) {
            if (!isScreenOff) {
                mVideoView.stopPlayWithBackground();
                isBackground = true;
            }
        }
    }

    @Override
    protected void onRestart() {
        Log.i(TAG, "NEVideoPlayerActivity onRestart");
        super.onRestart();
    }


    /**
     * Sends a GET with no parameters, and errors are ignored. The response must contain status,
     * msg, id and authorTel; if any is missing, JSONException is printed and info is left
     * unchanged. Only contentid, authortel and rewardtype "10" are set on info.
     */
    private void getLiveInfo() {
        OkHttpUtils.get().url("https://www.app.example/index.php/home/app/getLiveBroadcastId").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject j = new JSONObject(response);
                    String status = j.getString("status");
                    String msg = j.getString("msg");
                    String cindex = j.getString("id");
                    String authorTel = j.getString("authorTel");
                    if (info==null){
                        info=new RewardInfo();
                    }
                    info.setContentid(cindex);
                    info.setAuthortel(authorTel);
                    info.setRewardtype("10");
                    // Passes the info to whichever dialog the field holds at response time,
                    // including one created later by showRewardDialog.
                    if (dialog!=null){
                        dialog.setInfo(info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
