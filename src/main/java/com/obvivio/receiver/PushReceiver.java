/*
 * Handles broadcasts that carry an int "action" extra. For 10001 it reads a byte payload, picks a
 * prompt by keyword in its text, shows that prompt as an overlay dialog when the overlay
 * permission check passes, and then posts a notification. For 10002 it saves the "clientid" extra
 * under "cid" in the app's shared preferences. The dialog and its click listeners share the diaog
 * field, and the context field is set at the start of onReceive so isShow can read it. Yes actions
 * open a target screen when a user id is stored and the login screen otherwise, while the
 * mode-change prompt may instead start ReceiveActivity.
 */
package com.obvivio.receiver;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obvivio.addactivity.AddAuditActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.IntegralMallfenlei;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.login.activity.LoginActivity;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of each onReceive, before any dialog is built, because isShow reads it
	 * instead of taking a parameter.
	 */
	private Context context;
	/**
	 * Holds the current prompt; the anonymous listeners read it through the enclosing instance, so
	 * their dismiss calls act on the dialog the field holds when the button is clicked.
	 */
	TooPromptdiaog diaog;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		// The action code picks the branch: 10001 carries the pushed payload, 10002 the client id,
		// and any other code does nothing.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			
			if (payload != null) {
				// The bytes are decoded with the platform default charset. The keyword checks
				// below use contains and run in order, so the first match wins: a payload holding
				// both the points and the rescue keyword takes the points branch.
				String data = new String(payload);
				if (data.contains("积分消息")) {
					diaog = new TooPromptdiaog(context, "恭喜你获得推荐积分，快去查看一下积分吧");
					// The receiver has no activity window, so the dialog needs an overlay window
					// type, set before show(). API 26 and up get the application overlay type, older releases
					// the deprecated system-alert type.
					if(Build.VERSION.SDK_INT > 25){
						diaog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					}else{
						@SuppressWarnings("deprecation")
						int i = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						diaog.getWindow().setType(i);
					}
					diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

						@Override
						public void onYesClick() {
							diaog.dismiss();
							// A user counts as logged in when the stored userid is non-empty;
							// otherwise Yes sends them to LoginActivity.
							if (MyApplication.shared.getString("userid", "") != null
									&& !MyApplication.shared.getString("userid", "").equals("")) {
								Intent intent = new Intent(context, IntegralMallfenlei.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// NEW_TASK is required because the receiver's context is not an
								// activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

						@Override
						public void onNoClick() {
						}
					});
					// The dialog is built and configured either way, but it is shown only when
					// isShow reports the overlay permission.
					if (isShow()) {
						diaog.show();
					}
				} else if (data.contains("救援消息")) {
					// Rescue prompt: for a logged-in user, Yes opens MainActivity with the extra
					// key set to "1".
					diaog = new TooPromptdiaog(context, "附近有人申请救援是否去救援？");
					if(Build.VERSION.SDK_INT > 25){
						diaog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					}else{
						@SuppressWarnings("deprecation")
						int i = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						diaog.getWindow().setType(i);
					}
					
					diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

						@Override
						public void onYesClick() {
							diaog.dismiss();
							if (MyApplication.shared.getString("userid", "") != null
									&& !MyApplication.shared.getString("userid", "").equals("")) {
								Intent intent = new Intent(context, MainActivity.class);
								intent.putExtra("key", "1");
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

						@Override
						public void onNoClick() {
						}
					});
					if (isShow()) {
						diaog.show();
					}
				} else if (data.contains("个人消息") || data.contains("付款成功") || data.contains("平台消息") || data.contains("到货消息") || data.contains("收货消息")) {
					// Five message kinds share one prompt, which leads to MessageActivity.
					diaog = new TooPromptdiaog(context, "有您的新消息，是否去查看？");
					if(Build.VERSION.SDK_INT > 25){
						diaog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					}else{
						@SuppressWarnings("deprecation")
						int i = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						diaog.getWindow().setType(i);
					}
					diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

						@Override
						public void onYesClick() {
							diaog.dismiss();
							if (MyApplication.shared.getString("userid", "") != null
									&& !MyApplication.shared.getString("userid", "").equals("")) {
								Intent intent = new Intent(context, MessageActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

						@Override
						public void onNoClick() {
						}
					});
					if (isShow()) {
						diaog.show();
					}
				} else if (data.contains("审核消息")) {
					diaog = new TooPromptdiaog(context, "您有新的审核信息，是否去查看？");
					if(Build.VERSION.SDK_INT > 25){
						diaog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					}else{
						@SuppressWarnings("deprecation")
						int i = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						diaog.getWindow().setType(i);
					}
					diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

						@Override
						public void onYesClick() {
							diaog.dismiss();

							if (MyApplication.shared.getString("userid", "") != null
									&& !MyApplication.shared.getString("userid", "").equals("")) {
								// Unlike the other branches, this start sets only NEW_TASK and not
								// CLEAR_TOP.
								context.startActivity(new Intent(context, AddAuditActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							} else {
								Intent intent = new Intent(context, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}

						}

						@Override
						public void onNoClick() {

						}
					});
					if (isShow()) {
						diaog.show();
					}
				} else if (data.contains("模式") && data.split(":").length > 5) {
					// The length check above guarantees at least six parts, so ec[5] exists. ec[2]
					// names the mode, ec[3] is sent as pin, ec[4] prefixes the value, and ec[5] is
					// the reply shown in the prompt.
					final String[] ec = data.split(":");
					diaog = new TooPromptdiaog(context, "模式修改请求：" + ec[5]);
					if(Build.VERSION.SDK_INT > 25){
						diaog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					}else{
						@SuppressWarnings("deprecation")
						int i = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						diaog.getWindow().setType(i);
					}
					diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

						@Override
						public void onYesClick() {

							// Only the reply 同意 starts ReceiveActivity; any other reply just
							// closes the dialog.
							if (ec[5].equals("同意")) {
								Intent intent = new Intent(context, ReceiveActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								String eqa = "";
								// The mode name maps to a suffix from 1 to 4 after a "|". For
								// example, a payload a:b:动力模式1:P1:X:同意 gives eqa "X|2" and pin
								// "P1"; an unlisted mode leaves eqa empty.
								switch (ec[2]) {
								case "常规模式":
									eqa = ec[4]+"|1";
									break;
								case "动力模式1":
									eqa = ec[4]+"|2";
									break;
								case "动力模式2":
									eqa = ec[4]+"|3";
									break;
								case "动力模式3":
									eqa = ec[4]+"|4";
									break;

								default:
									break;
								}
								intent.putExtra("pin", ec[3]);
								intent.putExtra("eqa", eqa);
								context.startActivity(intent);
							} else {
								diaog.dismiss();
							}
							diaog.dismiss();
						}

						@Override
						public void onNoClick() {
							diaog.dismiss();
						}
					});
					if (isShow()) {
						diaog.show();
					}

				}
				// Runs after show() has been called: it sets the dialog window's width to 700
				// pixels and centres it.
				if (diaog != null) {
					Window dialogWindow = diaog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					lp.width = 700;
					dialogWindow.setAttributes(lp);
					dialogWindow.setGravity(Gravity.CENTER);
				}
				
				// The notification is posted whether or not a dialog was shown, including for
				// payloads that matched no prompt.
				NotificationManager manager = (NotificationManager) context
						.getSystemService(context.NOTIFICATION_SERVICE);
				Notification notification;

				Intent intent2;
				PendingIntent pIntent;
				// The notification's target mirrors the dialog targets. Payloads matching none of
				// the keywords, mode requests included, open MainActivity with key "0", or
				// LoginActivity when no user id is stored.
				if (data.contains("积分消息")) {
					if (MyApplication.shared.getString("userid", "") != null
							&& !MyApplication.shared.getString("userid", "").equals("")) {
						intent2 = new Intent(context, IntegralMallfenlei.class);
					} else {
						intent2 = new Intent(context, LoginActivity.class);
					}
				} else if (data.contains("救援消息")) {
					if (MyApplication.shared.getString("userid", "") != null
							&& !MyApplication.shared.getString("userid", "").equals("")) {
						intent2 = new Intent(context, MainActivity.class);
					} else {
						intent2 = new Intent(context, LoginActivity.class);
					}
					// The key extra is added even when the target is LoginActivity.
					intent2.putExtra("key", "1");
				} else {
					if (data.contains("个人消息") || data.contains("付款成功") || data.contains("平台消息") || data.contains("到货消息") || data.contains("收货消息")) {
						if (MyApplication.shared.getString("userid", "") != null
								&& !MyApplication.shared.getString("userid", "").equals("")) {
							intent2 = new Intent(context, MessageActivity.class);
						} else {
							intent2 = new Intent(context, LoginActivity.class);
						}

					} else {
						if (MyApplication.shared.getString("userid", "") != null
								&& !MyApplication.shared.getString("userid", "").equals("")) {
							intent2 = new Intent(context, MainActivity.class);
						} else {
							intent2 = new Intent(context, LoginActivity.class);
						}
						intent2.putExtra("key", "0");
					}
				}
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Every message uses request code 0 and no flags.
				pIntent = PendingIntent.getActivity(context, 0, intent2, 0);
				// The content text is the payload's first four characters at most: a 10-character
				// payload shows 4, and a 2-character one shows both.
				notification = new Notification.Builder(context)
						.setAutoCancel(true)// 自动消失
						.setContentTitle("您有一条新的消息")
						.setContentText(data.substring(0, Math.min(4, data.length())))
						.setContentIntent(pIntent)
						.setSmallIcon(R.drawable.kaishishangjia)
						// 设置小图标
						.setWhen(System.currentTimeMillis())
						// 通知产生的时间，会在通知信息里显示
						.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131492866"))
						.setOngoing(true)
						.build();
				// Because the id is fixed at 1, each new notification replaces the previous one.
				manager.notify(1, notification);
			}
			break;

		case 10002:
			// commit writes synchronously, so the value read back for logging is the one just
			// stored.
			MyApplication.editor.putString("cid", bundle.getString("clientid"));
			MyApplication.editor.commit();
			System.out.println("=============cid" + MyApplication.shared.getString("cid", ""));
			Log.i("cjn", "cid" + MyApplication.shared.getString("cid", ""));
			Log.e("--------------", bundle.getString("clientid"));
			System.out.println(bundle.getString("clientid"));
			break;
		default:
			break;
		}
	}

	// 判断是否有开启悬浮窗权限
	public boolean isShow() {
		// Only MODE_ALLOWED counts as permitted. Below API 26 the check is skipped and dialogs
		// always show. A null AppOpsManager suppresses only the dialog, and the notification still
		// posts.
		if (Build.VERSION.SDK_INT >= 26) {
			AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			if (ops == null)
				return false;
			// Checks the system-alert-window op for this app's own uid and package name.
			int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(),
					context.getPackageName());
			return mode == AppOpsManager.MODE_ALLOWED;
		} else {
			return true;
		}
	}

}
